/*
 * Holds one playable chapter as public fields that the play service reads and sets directly, and
 * lets it pass between components as a Parcelable. writeToParcel writes title, description,
 * chapterId and images in that order. audioPath, loopTimes and playedTimes are not written, so a
 * received copy has their defaults. Two chapters are equal when chapter id, title and audio path
 * all match.
 */
package cc.qualevex.library.play.service;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * One chapter of the play list: its title, the .mp3 in its folder, the pictures shown while it
 * plays, and how often it is played. Across a process only title, description, chapter id and
 * the picture paths travel, in the order PlayChapterCreator reads them.
 */
public class PlayChapter implements Parcelable {

    public static final Parcelable.Creator<PlayChapter> CREATOR = new PlayChapterCreator();

    public String title;
    public String description;
    public int chapterId;
    public String audioPath;
    public List<String> images;
    public int loopTimes;
    /** The play under way counts as the first, so a chapter with loopTimes 3 plays three times. */
    public int playedTimes = 1;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setUrls(List<String> urls) {
        this.images = urls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(chapterId);
        dest.writeStringList(images);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayChapter)) {
            return false;
        }
        PlayChapter other = (PlayChapter) o;
        return chapterId == other.chapterId && TextUtils.equals(title, other.title)
                && TextUtils.equals(audioPath, other.audioPath);
    }

    @Override
    public int hashCode() {
        // This agrees with equals: equal chapters share audioPath, and when audioPath is null they
        // share chapterId, so they always hash alike.
        return audioPath == null ? chapterId : audioPath.hashCode();
    }
}
