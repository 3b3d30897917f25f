/*
 * Plain course record of title, id and chapters; hasChapters is false when chapters is null or
 * empty.
 */
package cc.qualevex.library.play.service;

import java.util.List;

public class Course {
    public String title;
    public int courseId;
    public List<PlayChapter> chapters;

    public boolean hasChapters() {
        return chapters != null && chapters.size() > 0;
    }

}
