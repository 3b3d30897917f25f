/*
 * Serializable record for one shared ritual item: file id, titles, reader, recycle and sort
 * markers as strings, plus a page range and a file size. Fields are public and also reachable
 * through getters and setters, so callers may change them either way. The ten-argument constructor
 * also sets the page range and file size, while the seven-argument one leaves page_to and
 * page_from at zero and file_size null.
 */
package cc.qualevex.book.datebase;

import java.io.Serializable;

public class CourseShareRitualEntity implements Serializable {
    public int id;
    public String file_id;
    public String title;
    public String book_title;
    public String reader;
    public String recycle;
    public String sort;
    /**
     * page_to comes before page_from here and in the ten-argument constructor's parameters, so the
     * end page is passed first; passing 12 then 3 gives page_to 12 and page_from 3.
     */
    public int page_to;
    public int page_from;
    public String file_size;

    public int getPage_to() {
        return page_to;
    }

    public void setPage_to(int page_to) {
        this.page_to = page_to;
    }

    public int getPage_from() {
        return page_from;
    }

    public void setPage_from(int page_from) {
        this.page_from = page_from;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRecycle() {
        return recycle;
    }

    public void setRecycle(String recycle) {
        this.recycle = recycle;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReader() {
        return reader;
    }

    public void setReader(String reader) {
        this.reader = reader;
    }

    public String getBook_title() {
        return book_title;
    }

    public void setBook_title(String book_title) {
        this.book_title = book_title;
    }

    public String getFile_id() {
        return file_id;
    }

    public CourseShareRitualEntity(int id, String file_id, String title, String book_title, String reader, String recycle, String sort, int page_to, int page_from, String file_size) {
        this.id = id;
        this.file_id = file_id;
        this.title = title;
        this.book_title = book_title;
        this.reader = reader;
        this.recycle = recycle;
        this.sort = sort;
        this.page_to = page_to;
        this.page_from = page_from;
        this.file_size = file_size;
    }


    public CourseShareRitualEntity(int id, String file_id, String title, String book_title, String reader, String recycle, String sort) {
        this.id = id;
        this.file_id = file_id;
        this.title = title;
        this.book_title = book_title;
        this.reader = reader;
        this.recycle = recycle;
        this.sort = sort;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    /**
     * Every value, the ints included, is wrapped in quotes, and null strings print as null inside
     * quotes. file_size, page_from and page_to come before sort, which is not the order the fields
     * are declared in.
     */
    @Override
    public String toString() {
        return "{" +
                "\"id\":\"" + id + "\"," +
                "\"file_id\":\"" + file_id + "\"," +
                "\"title\":\"" + title + "\"," +
                "\"book_title\":\"" + book_title + "\"," +
                "\"reader\":\"" + reader + "\"," +
                "\"recycle\":\"" + recycle + "\"," +
                "\"file_size\":\"" + file_size +  "\"," +
                "\"page_from\":\"" + page_from +  "\"," +
                "\"page_to\":\"" + page_to +  "\"," +
                "\"sort\":\"" + sort + "\"" +
                "}";
    }
}
