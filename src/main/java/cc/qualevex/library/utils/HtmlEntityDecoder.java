package cc.qualevex.library.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlEntityDecoder {

        public static Pattern numericEntityPattern = Pattern.compile("\\&\\#(\\d+)");

        public static String decodeNumericEntities (String s) {
            Matcher m = numericEntityPattern.matcher(s);
            StringBuilder builder = new StringBuilder();
            while (m.find()) {
                String entity = m.group(1);
                char c = (char) Integer.valueOf(entity).intValue();
                builder.append(c);
            }
            return builder.toString();
        }

}
