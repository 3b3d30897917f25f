/*
 * Builds a complete HTML page for a forum thread from a list of rich-content blocks, writes it to
 * a local file and returns that file's path. buildThreadPage assembles the head, the title and
 * author block, the tag box and an inline script, and calls buildContentHtml for the body.
 * buildContentHtml emits one CSS rule per block and then one paragraph per block. MODE_LIST and
 * MODE_DETAIL choose where the cover image goes and which image field each block uses. The
 * remaining static helpers encode, check or parse URLs, format today's date and escape plain text.
 */
package cc.qualevex.group.tag;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cc.qualevex.group.entity.RichContentEntity;
import cc.qualevex.group.richedit.util.FontSizes;
import cc.qualevex.group.richedit.util.url.UrlChecker;
import cc.qualevex.group.richedit.media.MediaFiles;
import cc.qualevex.library.utils.FileUtils;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static members and keeps no state between calls, so each build depends only on its
 * arguments and the current date.
 */
public class ThreadHtml {

    /**
     * List mode draws the cover image before the content, uses each block's local imagePath and
     * adds margin and overflow rules to every block.
     */
    public static final int MODE_LIST = 1;
    /**
     * Detail mode draws the cover inside the content as p.xj_thread_title and uses each block's
     * imageUrl instead of imagePath.
     */
    public static final int MODE_DETAIL = 2;

    /**
     * These replacements are used only by escapeHtml and are written exactly as they appear in the
     * generated page.
     */
    private static final String BR_TAG = "<br/>";
    private static final String LT_ENTITY = "&lt;";
    private static final String GT_ENTITY = "&gt;";
    private static final String AMP_ENTITY = "&amp;";
    private static final String NBSP_ENTITY = "&nbsp;";

    /**
     * thread_title must be non-null because its length is read for escapeHtml. A null author or id
     * is rendered as the text "null", because each passes through String.valueOf first.
     */
    public static String buildThreadPage(List<RichContentEntity> list, Context context, String thread_id, String thread_title, 
            String thread_author, String author_id, String thread_source, String cover, String thread_tags, int mode){
        // Each comma-separated tag becomes its own HTML-encoded div. For "a,b" this gives two
        // divs. Inner empty segments still produce a div, so "a,,b" gives three, but trailing
        // empties are dropped by split, so "a,b," gives two.
        String tagHtml = "";
        if(!TextUtils.isEmpty(thread_tags)){
            if(thread_tags.contains(",")){
                int sum = thread_tags.split(",").length;
                StringBuilder sb = new StringBuilder();
                for(int i=0;i<sum;i++){
                    sb.append("            <div class=\"thread tag\">"+TextUtils.htmlEncode(thread_tags.split(",")[i])+"</div>\n");
                }
                tagHtml = sb.toString();
            }else {
                // A tag string without a comma yields a single div, which is the same output the
                // loop would give.
                tagHtml =  "            <div class=\"thread tag\">"+TextUtils.htmlEncode(thread_tags)+"</div>\n";
            }
        }

        // The title goes through escapeHtml rather than htmlEncode, so newlines in it become br
        // tags and runs of spaces keep their width. The author name and avatar id are htmlEncoded.
        // In list mode the cover is inserted before the block content; in detail mode
        // buildContentHtml draws it.
        String page = "<!DOCTYPE HTML>\n" +
                "<html>\n" +
                "<head>\n" +
                "    <meta charset=\"UTF-8\">\n" +
                "    <meta name=\"init_thread\" content='{\"id\":\""+TextUtils.htmlEncode(String.valueOf(thread_id))+"\",\"image\":"+TextUtils.htmlEncode(encodeUrl(cover))+",\"thread_reply\":1,\"allow_reply\":1,\"is_favor\":0}'>\n" +
                "    <title>"+escapeHtml(thread_title,0,thread_title.length())+"</title>\n" +
                "    <meta name=\"author\" content=\""+TextUtils.htmlEncode(String.valueOf(thread_author))+"\" />\n"+
                "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n" +
                "    <meta name=\"format-detection\" content=\"telephone=no\">\n" +
                "    <meta name=\"viewport\"\n" +
                "          content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0,user-scalable=no\">\n" +
                "    <meta name=\"apple-mobile-web-app-capable\" content=\"yes\">\n" +
                "    <meta name=\"apple-mobile-web-app-status-bar-style\" content=\"black\">\n" +
                "    <link rel=\"stylesheet\" type=\"text/css\" href=\"http://static.example/css/frozen.css\" />\n" +
                "    <script src=\"http://static.example/js/zepto.min.js\"></script>\n" +
                "    <script src=\"http://static.example/js/frozen.js\"></script>\n" +
                "    <link rel=\"stylesheet\" type=\"text/css\" href=\"http://static.example/css/thread.css?ver=3.1\" />\n" +
                "</head>\n" +
                "<body style=\"font-family: 'Helvetica Neue',Helvetica,STHeiTi,sans-serif;line-height: 1.5;font-size: 16px;color: #000;background-color: #f8f8f8;-webkit-user-select: none;-webkit-text-size-adjust: 100%;-webkit-tap-highlight-color: transparent;outline: 0;-moz-user-select: text;-ms-user-select: text;user-select: text;\" onload=\"init_video();\">\n" +
                "    <section class=\"ui-container\">\n" +
                "        <div style=\"margin: 10px auto 0;text-overflow: ellipsis; overflow: hidden;\" class=\"thread box thread-title zangwen\">\n" +
                "            "+escapeHtml(thread_title,0,thread_title.length())+"\n" +
                "        </div>\n" +
                "        <div class=\"thread box author-info\">\n" +
                "            <span class=\"ui-avatar-tiled \" style=\"float:left;position: relative;margin-right: 10px;overflow: inherit;\"\">\n" +
                "                <span style=\"background-image:url(http://images.example/userfaces/"+TextUtils.htmlEncode(String.valueOf(author_id))+".png@50w)\"></span>\n" +
                "            </span>\n" +
                "            <div class=\"thread tag-and-author author zangwen\">\n" +
                "                <div style=\"text-overflow:ellipsis; white-space:nowrap; overflow:hidden;height: 16px;\">"+TextUtils.htmlEncode(String.valueOf(thread_author))+"</div>\n" +
                "                <div style=\"color: #b3b3b3;font-size: 12px;margin-top: 5px;\">"+currentDate()+"</div>\n" +
                "            </div>\n" +
                "            <div class=\"thread read-and-time\">0 阅读</div>\n" +
                "            <div class=\"thread clear\"></div>\n" +
                "        </div>\n" +
                "        <div class=\"thread box thread-content zangwen img_content_arr\" id=\"thread_content\">\n" +
                (mode==MODE_DETAIL ? "" : "            <p><img align=\"middle\" src=\""+encodeUrl(cover)+"\" width=\"100%\" alt=\"\" /></p>\n") +
                "            "+buildContentHtml(list, context, encodeUrl(cover), mode)+"\n" +
                "        </div>\n" +
                "        <div class=\"thread box tag-box\">\n" +
                tagHtml +
                "        <div class=\"thread clear\"></div>\n" +
                "        </div>             \n" +
                "    </section>\n" +
                "    <script type=\"text/javascript\">\n" +
                "    var userAgent=navigator.userAgent,el;\n" +
                "    var isMobile = {\n" +
                "        Android: function() {\n" +
                "            return userAgent.match(/Android/i) ? true : false;\n" +
                "        },\n" +
                "        BlackBerry: function() {\n" +
                "            return userAgent.match(/BlackBerry/i) ? true : false;\n" +
                "        },\n" +
                "        iOS: function() {\n" +
                "            return userAgent.match(/iPhone|iPad|iPod/i) ? true : false;\n" +
                "        },\n" +
                "        Windows: function() {\n" +
                "            return userAgent.match(/IEMobile/i) ? true : false;\n" +
                "        },\n" +
                "        any: function() {\n" +
                "            return (isMobile.Android() || isMobile.BlackBerry() || isMobile.iOS() || isMobile.Windows());\n" +
                "        }\n" +
                "    };\n" +
                "\n" +
                "    function connectWebViewJavascriptBridge(callback) {\n" +
                "        if (window.WebViewJavascriptBridge) {\n" +
                "            callback(WebViewJavascriptBridge);\n" +
                "        } else {\n" +
                "            document.addEventListener('WebViewJavascriptBridgeReady', function() {callback(WebViewJavascriptBridge);}, false);\n" +
                "        }\n" +
                "    }\n" +
                "\n" +
                "    var JavascriptBridge=null;\n" +
                "    if(isMobile.iOS()){\n" +
                "        connectWebViewJavascriptBridge(function(bridge) {\n" +
                "            JavascriptBridge=bridge;\n" +
                "        })\n" +
                "    }\n" +
                "\n" +
                " \n" +
                "    var imageObj = '[\""+encodeUrl(cover).replace("'", "\\'")+"\"]';\n" +
                "\n" +
                "    $(document).on('click','.img_content_arr img',function(e){\n" +
                "        var images = imageObj.replace(\"]\",',\"'+$(this).attr('src')+'\"]');\n" +
                "        images = JSON.parse(images);\n" +
                "        if(isMobile.Android()){\n" +
                "            window.thread.transferImages(images);\n" +
                "        }else if(isMobile.iOS()){\n" +
                "            e.preventDefault();\n" +
                "            JavascriptBridge.callHandler('transferImages',images, function(response) {\n" +
                "            })\n" +
                "        }\n" +
                "    });\n" +
                "\n" +
                "    var box = $('#thread_content');\n" +
                "    var html = box.html();\n" +
                "    box.css({'text-align':'justify'});\n" +
                "    box.html(html.replace(/([\\u4e00-\\u9fa5]+)/g,\" $1\"));\n" +
                "\n" +
                "    function init_video(){\n" +
                "        if($('iframe').hasClass('xj_video')){\n" +
                "            var width = document.getElementsByClassName('xj_video')[0].scrollWidth;\n" +
                "            $('.xj_video').css({'height':width*0.5625+\"px\"})\n" +
                "        }\n" +
                "    }\n" +
                "\n" +
                "    $(window).resize(function(){\n" +
                "        init_video();\n" +
                "    });\n" +
                "\n" +
                "    </script>\n" +
                "</body>\n" +
                "</html>";
        // The page is always saved under the fixed name forums.html in the app's "html" directory.
        // The returned absolute path is what the caller gets, not the HTML text.
        File file = MediaFiles.createFile(FileUtils.getDirectory(context, "html"),
                "forums.html", true);
        FileSaver.save(context, file, page);

        return file.getAbsolutePath();
    }
    
    /** 生成html内容 */
    public static String buildContentHtml(List<RichContentEntity> list, Context mContext, String thread_cover, int mode){
        StringBuilder contentHtml = new StringBuilder();
        contentHtml.append("<style type=\"text/css\">");
        for(int i=0; i<list.size(); i++){
            // A rule is opened for every block, so a block whose style is null gets an empty rule
            // "#id{}".
            contentHtml.append("#" + list.get(i).getId() + "{");
            if(list.get(i).getStyle()!=null){
                if(!TextUtils.isEmpty(list.get(i).getStyle().getFontSize())){
                    try {
                        // pixel size relative to the base size of 18, expressed in em
                        int fontSize = FontSizes.toPx(18);
                        // Only the digits before "px" are parsed. If the parsed size equals
                        // FontSizes.toPx(18), em is 1.200. Each further 18 pixels adds one em, so
                        // a size 18 above that gives 2.200em. A value that fails to parse is
                        // caught below, and that block gets no font-size or line-height.
                        float em = 1.2f + (Integer.valueOf(list.get(i).getStyle().getFontSize().split("px")[0]) - fontSize)/18f;
                        contentHtml.append("font-size:" + String.valueOf(new DecimalFormat("0.000").format(em) + "em") + ";");
                        contentHtml.append("line-height:160%;");
                    }catch (Exception e){}
                }
                if(!TextUtils.isEmpty(list.get(i).getStyle().getColor())){
                    contentHtml.append("color:" + list.get(i).getStyle().getColor() + ";");
                }else {
                    // Blocks with a style but no colour fall back to a dark grey.
                    contentHtml.append("color: #303030;");
                }
                if(!TextUtils.isEmpty(list.get(i).getStyle().getFontWeight())){
                    contentHtml.append("font-weight:" + list.get(i).getStyle().getFontWeight() + ";");
                }
                if(!TextUtils.isEmpty(list.get(i).getStyle().getFontStyle())){
                    contentHtml.append("font-style:" + list.get(i).getStyle().getFontStyle() + ";");
                }
                if(!TextUtils.isEmpty(list.get(i).getStyle().getTextDecoration())){
                    contentHtml.append("text-decoration:" + list.get(i).getStyle().getTextDecoration() + ";");
                }
                if(!TextUtils.isEmpty(list.get(i).getStyle().getTextAlign())){
                    contentHtml.append("text-align:" + list.get(i).getStyle().getTextAlign() + ";");
                }

                if(mode==MODE_LIST){
                    contentHtml.append("margin: 20px auto 0;");
                    contentHtml.append("text-overflow: ellipsis;");
                    contentHtml.append("overflow: hidden;");
                }
            }
            contentHtml.append("}");
            // Video and embed blocks both get a rule for their iframe. If a block has both URLs,
            // two rules are written, and min-height comes only from the video one.
            if(!TextUtils.isEmpty(list.get(i).getVideoUrl())){
                contentHtml.append("#" + list.get(i).getId() + " iframe{");
                contentHtml.append("width: 100%;");
                contentHtml.append("min-height: 200px;");

                if(mode==MODE_LIST){
                    contentHtml.append("margin: 20px auto 0;");
                    contentHtml.append("text-overflow: ellipsis;");
                    contentHtml.append("overflow: hidden;");
                }

                contentHtml.append("}");
            }
            if(!TextUtils.isEmpty(list.get(i).getEmbedUrl())){
                contentHtml.append("#" + list.get(i).getId() + " iframe{");
                contentHtml.append("width: 100%;");

                if(mode==MODE_LIST){
                    contentHtml.append("margin: 20px auto 0;");
                    contentHtml.append("text-overflow: ellipsis;");
                    contentHtml.append("overflow: hidden;");
                }

                contentHtml.append("}");
            }
            // This image rule depends on imagePath alone, so in detail mode a block with only
            // imageUrl gets no width rule for its img.
            if(!TextUtils.isEmpty(list.get(i).getImagePath())){
                contentHtml.append("#" + list.get(i).getId() + " img{");
                contentHtml.append("width: 100%;");

                if(mode==MODE_LIST){
                    contentHtml.append("margin: 20px auto 0;");
                    contentHtml.append("text-overflow: ellipsis;");
                    contentHtml.append("overflow: hidden;");
                }

                contentHtml.append("}");
            }
        }
        contentHtml.append("</style>");
        // The cover is htmlEncoded here, while in list mode buildThreadPage passes it through
        // encodeUrl only.
        if(mode==MODE_DETAIL){
            contentHtml.append("<p class=\"xj_thread_title\">");
            contentHtml.append("<img align=\"middle\" width=\"100%\" alt=\"\" src=\""+TextUtils.htmlEncode(String.valueOf(thread_cover))+"\" />");
            contentHtml.append("</p>");
        }

        for (int j = 0; j < list.size(); j++) {
            contentHtml.append("<p id=\"" + TextUtils.htmlEncode(String.valueOf(list.get(j).getId())) + "\">");
            // A block shows at most one media element, in this order: embed, then video, then an
            // image. The image source depends on the mode, and imagePath is URL-encoded while
            // imageUrl is HTML-encoded.
            if(!TextUtils.isEmpty(list.get(j).getEmbedUrl())) {
                contentHtml.append("<iframe src=\"" + TextUtils.htmlEncode(String.valueOf(list.get(j).getEmbedUrl())) + "\" frameborder=\"0\"  allowfullscreen></iframe>");
            }else if(!TextUtils.isEmpty(list.get(j).getVideoUrl())) {
                // The xj_video class is what the page script's init_video looks for when it sizes
                // iframes.
                contentHtml.append("<iframe class=\"xj_video\" src=\"" + TextUtils.htmlEncode(String.valueOf(list.get(j).getVideoUrl())) + "\" frameborder=\"0\"  allowfullscreen></iframe>");
            }else if(mode==MODE_DETAIL && !TextUtils.isEmpty(list.get(j).getImageUrl())){
                contentHtml.append("<img src=\"" + TextUtils.htmlEncode(String.valueOf(list.get(j).getImageUrl())) + "\" />");
            }else if(mode==MODE_LIST && !TextUtils.isEmpty(list.get(j).getImagePath())){
                contentHtml.append("<img src=\"" + encodeUrl(list.get(j).getImagePath()) + "\" />");
            }

            if(!TextUtils.isEmpty(list.get(j).getText())){
                // The text is put on a new line only when any of the four media fields is set.
                // This check does not depend on the mode, so in detail mode a block with only an
                // imagePath still gets the br even though no img was written.
                if(TextUtils.isEmpty(list.get(j).getEmbedUrl())
                        && TextUtils.isEmpty(list.get(j).getVideoUrl())
                        && TextUtils.isEmpty(list.get(j).getImageUrl())
                        && TextUtils.isEmpty(list.get(j).getImagePath())){
                }else {
                    contentHtml.append("<br />");
                }
                // Text is HTML-encoded, so its newlines stay as raw newlines and are not turned
                // into br tags as happens with the title.
                contentHtml.append("<span>" + TextUtils.htmlEncode(String.valueOf(list.get(j).getText())) + "</span>");
            }
            contentHtml.append("</p>");
        }

        return contentHtml.toString();
    }

    public static String encodeUrl(String url){
        return Uri.encode(url, "-![.:/,%?&=]");
    }

    public static boolean isUrl(String url){
        // A new UrlChecker is made on each call, and its isValid result is returned as it stands.
        UrlChecker urlChecker = new UrlChecker();
        return urlChecker.isValid(url);
    }

    public static String getHost(String source){
        URI URI = null;
        try {
            URI = new URI(source);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return null;
        }
        String host = null;
        if (URI.getHost() != null) {
            host = URI.getHost();
        }
        return host;
    }

    public static String extractDomain(String url) {
        String domain = "";
        String domain_pattern = "[\\w-]+\\.(com.cn|net.cn|gov.cn|org.cn|com|net|org|gov|cc|biz|info|cn|co)\\b()*";
        Pattern pattern = Pattern.compile(domain_pattern);
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()){
            domain = matcher.group();
        }
        // No match leaves domain empty, and that case is reported as null.
        if(domain == null || domain.trim().equals("")){
            return null;
        }
        return domain;
    }

    private static String currentDate(){
        // Uses the device's default time zone. The result is shown under the author's name as the
        // post date, formatted like 2000-01-31.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

    /** Escapes plain text for HTML; runs of spaces become non-breaking spaces. */
    private static String escapeHtml(String content, int start, int end){
        // Double and single quotes are left unchanged, so the result is only put in element text,
        // not in attribute values.
        StringBuilder cleaned = new StringBuilder();
        for(int i=start; i<end; i++){
            char c = content.charAt(i);
            if (c == '\n') {
                cleaned.append(BR_TAG);
            } else if(c == '<'){
                cleaned.append(LT_ENTITY);
            } else if(c == '>'){
                cleaned.append(GT_ENTITY);
            } else if(c == '&'){
                cleaned.append(AMP_ENTITY);
            } else if(c == ' '){
                // In a run of spaces, every space except the last becomes a non-breaking space and
                // the last stays an ordinary space. Three spaces become "&nbsp;&nbsp; ", and a
                // single space stays as it is.
                while ((i+1) < end && content.charAt(i+1) == ' ') {
                    cleaned.append(NBSP_ENTITY);
                    i++;
                }
                cleaned.append(' ');
            } else if(c < ' '){
                // Other control characters below the space character become decimal character
                // references. A tab becomes "&#9;", while a newline was already turned into a br
                // above.
                cleaned.append("&#" + (int) c + ";");
            } else {
                cleaned.append(c);
            }
        }

        return cleaned.toString();
    }
}
