/*
 * Carries one book's catalogue fields as plain getters and setters, with snake_case names kept in
 * both fields and accessors. It is Serializable, so a whole book can go into an intent extra or be
 * written with Java serialization.
 */
package cc.qualevex.library.entity;

import java.io.Serializable;

/**
 * One book of the catalogue, as the books_all answer and the books table hold it.
 */
public class BooksEntity implements Serializable
{
    private int id;
    private String title;
    private String intro;
    private int type;
    private int pages;
    private int chapter_number;
    private String teacher;
    private String publish;
    private String image;

    /**
     * Leaves numbers at 0 and strings null until the setters fill them.
     */
    public BooksEntity()
    {
    }

    /**
     * Takes all nine values in the order the fields are declared.
     */
    public BooksEntity(int id, String title, String intro, int type, int pages, int chapter_number, String teacher, String publish, String image)
    {
        this.id = id;
        this.title = title;
        this.intro = intro;
        this.type = type;
        this.pages = pages;
        this.chapter_number = chapter_number;
        this.teacher = teacher;
        this.publish = publish;
        this.image = image;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getIntro()
    {
        return intro;
    }

    public void setIntro(String intro)
    {
        this.intro = intro;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public int getPages()
    {
        return pages;
    }

    public void setPages(int pages)
    {
        this.pages = pages;
    }

    /**
     * Keeps the underscore, so the bean property name matches the field, chapter_number.
     */
    public int getChapter_number()
    {
        return chapter_number;
    }

    public void setChapter_number(int chapter_number)
    {
        this.chapter_number = chapter_number;
    }

    public String getTeacher()
    {
        return teacher;
    }

    public void setTeacher(String teacher)
    {
        this.teacher = teacher;
    }

    public String getPublish()
    {
        return publish;
    }

    public void setPublish(String publish)
    {
        this.publish = publish;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }
}
