/*
 * Gson fills link; with no setter, the parsed answer is its only source.
 */
package cc.qualevex.falvsdk.user;

/**
 * Answer of images/&lt;md5&gt;: the link of a picture the server already holds.
 */
public class UploadEntity {
    private String link;

    public String getLink() {
        return link;
    }
}
