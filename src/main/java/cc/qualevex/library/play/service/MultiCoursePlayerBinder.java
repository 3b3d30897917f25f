/*
 * Serves player control calls over a list of courses, reading and writing state held on the
 * PlayerService_o it wraps: the player instance, playState, courseIndex and chapterIndex. Chapters
 * are addressed either as a course and chapter pair or as one flat index across all courses in
 * list order, which getChapters exposes and playChapter translates back. Pause, next and the state
 * queries gate on isReady, and loading a chapter is left to the service's startPlayback.
 */
package cc.qualevex.library.play.service;

import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Binder served by PlayerService_o over a list of courses. Every element of courseList must be a
 * Course, or reading it throws ClassCastException.
 */
class MultiCoursePlayerBinder extends IPlayerService.PlayerServiceStub {

    final PlayerService_o service;

    MultiCoursePlayerBinder(PlayerService_o service) {
        this.service = service;
    }

    @Override
    public void stop() throws RemoteException {
        Log.d(PlayerService_o.TAG, "mPlayer.stop()");

        // stopped
        service.playState = 0;

        // The broadcast goes out and playState becomes 0 even when there is no player, so
        // listeners hear of a stop on every call.
        service.sendBroadcast(new Intent("player_state_changed"));

        if (service.mPlayer != null) {
            service.mPlayer.stop();
            service.mPlayer.release();
            service.mPlayer = null;

            // Position resets to the first chapter of the first course only when a player was
            // actually released.
            service.chapterIndex = 0;
            service.courseIndex = 0;
        }
    }

    @Override
    public void seekTo(int msec) throws RemoteException {
        Log.d(PlayerService_o.TAG, "mPlayer.seekTo()");
    }

    @Override
    public void play() throws RemoteException {
        Log.d(PlayerService_o.TAG, "mPlayer.start()");
        if (service.mPlayer == null) {
            service.startPlayback();
        } else if (isReady()) {
            service.mPlayer.start();
            // started
            service.playState = 3;
        }
    }

    @Override
    public void playChapter(int index) throws RemoteException {

        // Walks courses in list order keeping a running chapter total; the first course whose
        // total passes index holds it. For chapter counts 3 and 4 and index 5: totals 3 then 7, so
        // courseIndex = 1 and chapterIndex = 4 - (7 - 5) = 2. An index at or beyond the grand
        // total matches no course and nothing plays; every course needs a non-null chapters list.
        int totalSize = 0;

        scanning:

        for (int i = 0; i < service.courseList.size(); i++) {

            int size = service.courseList.get(i).chapters.size();
            totalSize += size;

            if (index < totalSize) {
                service.courseIndex = i;
                service.chapterIndex = size - (totalSize - index);

                service.startPlayback();

                break scanning;
            }

        }

    }

    @Override
    public void pause() throws RemoteException {
        Log.d(PlayerService_o.TAG, "mPlayer.pause()");

        if (isReady() && service.mPlayer.isPlaying()) {
            service.mPlayer.pause();
            // paused
            service.playState = 4;
        }
    }

    @Override
    public boolean isReady() {
        // Ready means a player exists and playState is none of -1, 0 or 1, so 3 (started) and 4
        // (paused) both count.
        return service.mPlayer != null && service.playState != -1 && service.playState != 0 && service.playState != 1;
    }

    @Override
    public void next() throws RemoteException {
        Log.d(PlayerService_o.TAG, "mPlayer.next()");

        if (this.isReady()) {
            // stop player.
            if (this.isPlaying()) {
                // Only a playing player is stopped here; a paused one is left as is before
                // startPlayback.
                service.mPlayer.stop();
            }

            // At the end of the current course, playback moves to chapter 0 of the next course, and
            // after the last course wraps to course 0, chapter 0.
            if (service.chapterIndex < service.currentCourse.chapters.size() - 1) {
                service.chapterIndex++;
            } else {
                service.courseIndex = service.courseIndex < service.courseList.size() - 1 ? service.courseIndex + 1 : 0;
                service.chapterIndex = 0;
            }

            Log.d(PlayerService_o.TAG, "mCourseList.size()=" + service.courseList.size() + " mCurrentChapterList.size()=" + service.currentCourse.chapters.size());
            Log.d(PlayerService_o.TAG, "mPlayCourseIndex=" + service.courseIndex + " mPlayChapterIndex=" + service.chapterIndex);

            service.startPlayback();
        }
    }

    @Override
    public boolean isPlaying() throws RemoteException {
        Log.d(PlayerService_o.TAG, "mPlayer.isPlaying() = " + (service.mPlayer != null && service.mPlayer.isPlaying()));
        return isReady() && service.mPlayer.isPlaying();
    }

    @Override
    public boolean isPaused() throws RemoteException {
        Log.d(PlayerService_o.TAG, "mPlayer.isPlaying() = " + (service.mPlayer != null && service.mPlayer.isPlaying()));
        return isReady() && service.playState == 4;
    }

    @Override
    public List<String> getChapterUrls() throws RemoteException {
        return service.currentCourse.chapters.get(service.chapterIndex).images;
    }

    @Override
    public int getChapterIndex() throws RemoteException {
        return service.chapterIndex;
    }

    @Override
    public int getCurrentPosition() throws RemoteException {
        return isReady() ? service.courseIds[0] : -1;
    }

    @Override
    public void restart() throws RemoteException {
        if (service.mPlayer != null) {
            service.mPlayer.seekTo(0);
        }
    }

    @Override
    public List<PlayChapter> getChapters() throws RemoteException {

        // Flattens the chapters of every course in list order into a new list, so position i here
        // is the index playChapter expects.
        List<PlayChapter> list = new ArrayList<PlayChapter>();

        for (int i = 0; i < service.courseList.size(); i++) {
            list.addAll(service.courseList.get(i).chapters);
        }

        return list;
    }

    @Override
    public String getChapterTitle() throws RemoteException {
        return service.currentCourse.chapters.get(service.chapterIndex).title;
    }

    @Override
    public boolean isLastChapter() throws RemoteException {
        // Compares against the current course only, so the final chapter of any course reports
        // true, not just that of the last course.
        return service.chapterIndex == service.currentCourse.chapters.size() - 1;
    }

}
