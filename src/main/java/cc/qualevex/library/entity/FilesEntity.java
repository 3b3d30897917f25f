/*
 * Describes one file record with three ints (id, chapter_id, updateId) and ten Strings (title,
 * type, reader, intro, start_image, end_image, file_type, time_span, file_size, file_md5). Every
 * value other than the three ints is kept as a String, so nothing here parses or checks sizes,
 * spans or checksums. Objects are built either all at once by the thirteen-argument constructor or
 * empty and then filled through setters. They are Serializable, so a whole instance can be written
 * out and read back with its fields.
 */
package cc.qualevex.library.entity;

import java.io.Serializable;

public class FilesEntity implements Serializable
{
    private int id;
    private int chapter_id;
    private String type;
    private String reader;
    private String intro;
    private String end_image;
    private String file_type;
    private String time_span;
    private String file_size;
    private String file_md5;
    private String title;
    private String start_image;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Argument order is id, chapter_id, title, then the Strings from type to file_md5, then
     * updateId. Ten of the thirteen arguments are Strings, so two swapped strings compile silently
     * and only show up later as wrong values.
     */
    public FilesEntity(int id, int chapter_id, String title ,String type, String reader, String intro, String start_image, String end_image, String file_type, String time_span, String file_size, String file_md5, int updateId)
    {
        this.id = id;
        this.chapter_id = chapter_id;
        this.title = title;
        this.type = type;
        this.reader = reader;
        this.intro = intro;
        this.start_image = start_image;
        this.end_image = end_image;
        this.file_type = file_type;
        this.time_span = time_span;
        this.file_size = file_size;
        this.file_md5 = file_md5;
        this.updateId = updateId;
    }
    /**
     * Leaves id, chapter_id and updateId at 0 and every String null until setters run, so code
     * reading such an object must allow for those defaults.
     */
    public FilesEntity(){}

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getChapter_id()
    {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id)
    {
        this.chapter_id = chapter_id;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getReader()
    {
        return reader;
    }

    public void setReader(String reader)
    {
        this.reader = reader;
    }

    public String getIntro()
    {
        return intro;
    }

    public void setIntro(String intro)
    {
        this.intro = intro;
    }

    public String getEnd_image()
    {
        return end_image;
    }

    public void setEnd_image(String end_image)
    {
        this.end_image = end_image;
    }

    public String getFile_type()
    {
        return file_type;
    }

    public void setFile_type(String file_type)
    {
        this.file_type = file_type;
    }

    public String getTime_span()
    {
        return time_span;
    }

    public void setTime_span(String time_span)
    {
        this.time_span = time_span;
    }

    public String getFile_size()
    {
        return file_size;
    }

    public void setFile_size(String file_size)
    {
        this.file_size = file_size;
    }

    public String getFile_md5()
    {
        return file_md5;
    }

    public void setFile_md5(String file_md5)
    {
        this.file_md5 = file_md5;
    }

    public int getUpdateId()
    {
        return updateId;
    }

    public void setUpdateId(int updateId)
    {
        this.updateId = updateId;
    }

    /**
     * Declared after its accessors. It is set by the full constructor or setUpdateId and is 0
     * otherwise.
     */
    private int updateId;
    public String getStart_image()
    {
        return start_image;
    }

    public void setStart_image(String start_image)
    {
        this.start_image = start_image;
    }

    @Override
    public String toString()
    {
        // Prints the other twelve fields in constructor order but not updateId, so two objects
        // that differ only in updateId log identically.
        final StringBuilder sb = new StringBuilder("FilesEntity{");
        sb.append("id=").append(id);
        sb.append(", chapter_id=").append(chapter_id);
        sb.append(", title='").append(title).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", reader='").append(reader).append('\'');
        sb.append(", intro='").append(intro).append('\'');
        sb.append(", start_image='").append(start_image).append('\'');
        sb.append(", end_image='").append(end_image).append('\'');
        sb.append(", file_type='").append(file_type).append('\'');
        sb.append(", time_span='").append(time_span).append('\'');
        sb.append(", file_size='").append(file_size).append('\'');
        sb.append(", file_md5='").append(file_md5).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
