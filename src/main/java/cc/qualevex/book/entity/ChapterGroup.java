/*
 * Groups ChapterEntry items under an id and title, with a count and a page index. count and
 * chapters are set separately, so count need not equal chapters.size(), and chapters stays null
 * until setChapters is called.
 */
package cc.qualevex.book.entity;

import java.util.List;

public class ChapterGroup {
    private int id;
    private int count;
    private List<ChapterEntry> chapters;
    private int pageIndex;
    private String title;

    public List<ChapterEntry> getChapters() {
        return chapters;
    }

    public void setChapters(List<ChapterEntry> chapters) {
        this.chapters = chapters;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
