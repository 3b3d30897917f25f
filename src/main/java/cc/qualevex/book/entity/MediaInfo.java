/*
 * Holds one media file's details for a chapter: id, type, reader, intro, start and end images,
 * file type, time span, size and checksum. The fields are private with no accessors, so toString,
 * which renders them as a JSON-like object with every value quoted, is the only way they come out.
 */
package cc.qualevex.book.entity;

public class MediaInfo {
    private int id;
    private int chapterId;
    private int type;
    private String reader;
    private String intro;
    private String startImage;
    private String endImage;
    private String fileType;
    private String timeSpan;
    private String fileSize;
    private String fileMd5;

    @Override
    public String toString() {
        return "{" +
                "\"id\":\"" + id + "\"," +
                "\"chapter_id\":\"" + chapterId + "\"," +
                "\"type\":\"" + type + "\"," +
                "\"reader\":\"" + reader + "\"," +
                "\"intro\":\"" + intro + "\"," +
                "\"start_iamge\":\"" + startImage + "\"," +
                "\"end_image\":\"" + endImage + "\"," +
                "\"file_type\":\"" + fileType + "\"," +
                "\"time_span\":\"" + timeSpan + "\"," +
                "\"file_size\":\"" + fileSize + "\"," +
                "\"file_md5\":\"" + fileMd5 + "\"" +
                "}";
    }
}
