/*
 * Rebuilds a PlayChapter from a parcel and sizes arrays for typed-list unmarshalling.
 */
package cc.qualevex.library.play.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

final class PlayChapterCreator implements Parcelable.Creator<PlayChapter> {

    @Override
    public PlayChapter createFromParcel(Parcel source) {
        PlayChapter chapter = new PlayChapter();

        // Reads title, description, id, then the string list; the writer must use this exact order
        // or fields shift.
        String name = source.readString();
        String desc = source.readString();
        int chapterId = source.readInt();

        ArrayList<String> list = new ArrayList<String>();
        source.readStringList(list);

        chapter.setTitle(name);
        chapter.setDescription(desc);
        chapter.setChapterId(chapterId);
        chapter.setUrls(list);

        return chapter;
    }

    @Override
    public PlayChapter[] newArray(int size) {
        return new PlayChapter[size];
    }
}
