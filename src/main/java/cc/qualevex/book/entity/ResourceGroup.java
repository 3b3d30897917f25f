/*
 * Groups ResourceItem entries under an id and title, with a count and a page index, all set
 * through setters. count is a separate field that is not kept equal to resources.size(), and
 * resources stays null until setResources is called.
 */
package cc.qualevex.book.entity;

import java.util.List;

public class ResourceGroup {
    private int id;
    private int count;
    private List<ResourceItem> resources;
    private int pageIndex;
    private String title;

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

    public List<ResourceItem> getResources() {
        return resources;
    }

    public void setResources(List<ResourceItem> resources) {
        this.resources = resources;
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
