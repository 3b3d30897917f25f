/*
 * Serves player control calls for the single course held on the PlayerService it wraps, sharing
 * the media player, playState and chapter index with that service. Chapter indices are positions
 * in that course's chapter list, and loading a chapter goes through the service's startPlayback.
 * The logic follows the multi-course binder with the course loop removed.
 */
package cc.qualevex.library.play.service;

import android.content.Intent;
import android.os.RemoteException;

import cc.qualevex.library.utils.Logger;

import java.util.List;

class PlayerServiceBinder extends IPlayerService.PlayerServiceStub {

    final PlayerService service;

    PlayerServiceBinder(PlayerService service) {
        this.service = service;
    }

    @Override
    public void stop() throws RemoteException {
        Logger.debug(PlayerService.TAG, "mPlayer.stop()");

        // stopped
        service.playState = 0;

        // Listeners are notified and playState becomes 0 before the player is released, and even
        // when no player exists.
        service.sendBroadcast(new Intent("player_state_changed"));

        if (service.mediaPlayer != null) {
            service.mediaPlayer.stop();
            service.mediaPlayer.release();
            service.mediaPlayer = null;

            service.chapterIndex = 0;
            service.courseIndex = 0;
        }
    }

    @Override
    public void seekTo(int msec) throws RemoteException {
        Logger.debug(PlayerService.TAG, "mPlayer.seekTo()");
    }

    @Override
    public void play() throws RemoteException {
        Logger.debug(PlayerService.TAG, "mPlayer.start()");
        // With no player, play goes through startPlayback; an existing player resumes only when
        // ready, and other states are left untouched.
        if (service.mediaPlayer == null) {
            service.startPlayback();
        } else if (isReady()) {
            service.mediaPlayer.start();
            // started
            service.playState = 3;
        }
    }

    @Override
    public void playChapter(int index) throws RemoteException {

        // With one course the running total equals the chapter count, so chapterIndex =
        // chapterSize - (chapterSize - index) = index; for 5 chapters, index 2 plays chapter 2 and
        // index 5 or more does nothing.
        int chapterSize = service.course.chapters.size();
        int totalSize = 0 + chapterSize;

        if (index < totalSize) {
            service.chapterIndex = chapterSize - (totalSize - index);
            service.startPlayback();
        }

    }

    @Override
    public void pause() throws RemoteException {
        Logger.debug(PlayerService.TAG, "mPlayer.pause()");

        if (isReady() && service.mediaPlayer.isPlaying()) {
            service.mediaPlayer.pause();
            // paused
            service.playState = 4;
        }
    }

    @Override
    public boolean isReady() {
        // Same readiness rule as the multi-course binder: a player exists and playState is none of
        // -1, 0 or 1.
        return service.mediaPlayer != null && service.playState != -1 && service.playState != 0 && service.playState != 1;
    }

    @Override
    public void next() throws RemoteException {
        Logger.debug(PlayerService.TAG, "mPlayer.next()");

        if (this.isReady()) {
            // stop player.
            if (this.isPlaying()) {
                service.mediaPlayer.stop();
            }

            if (service.chapterIndex < service.course.chapters.size() - 1) {
                service.chapterIndex++;
            } else {
                // Past the last chapter playback wraps to chapter 0; with 3 chapters, index 2
                // advances to 0.
                service.courseIndex = 0;
                service.chapterIndex = 0;
            }

            Logger.debug(PlayerService.TAG, "mPlayCourseIndex=" + service.courseIndex + " mPlayChapterIndex=" + service.chapterIndex);

            service.startPlayback();
        }
    }

    @Override
    public boolean isPlaying() throws RemoteException {
        Logger.debug(PlayerService.TAG, "mPlayer.isPlaying() = " + (service.mediaPlayer != null && service.mediaPlayer.isPlaying()));
        return isReady() && service.mediaPlayer.isPlaying();
    }

    @Override
    public boolean isPaused() throws RemoteException {
        Logger.debug(PlayerService.TAG, "mPlayer.isPlaying() = " + (service.mediaPlayer != null && service.mediaPlayer.isPlaying()));
        return isReady() && service.playState == 4;
    }

    @Override
    public List<String> getChapterUrls() throws RemoteException {
        return service.course.chapters.get(service.chapterIndex).images;
    }

    @Override
    public int getChapterIndex() throws RemoteException {
        return service.chapterIndex;
    }

    @Override
    public int getCurrentPosition() throws RemoteException {
        return isReady() ? service.currentCourseId : -1;
    }

    @Override
    public void restart() throws RemoteException {
        // Rewinds only a ready player, so calls while playState is -1, 0 or 1 are ignored.
        if (isReady()) {
            service.mediaPlayer.seekTo(0);
        }
    }

    @Override
    public List<PlayChapter> getChapters() throws RemoteException {
        // In-process callers get the course's own list object; remote callers receive a parcelled
        // copy.
        return service.course.chapters;
    }

    @Override
    public String getChapterTitle() throws RemoteException {
        return service.course.chapters.get(service.chapterIndex).title;
    }

    @Override
    public boolean isLastChapter() throws RemoteException {

        Logger.debug(PlayerService.TAG, "mPlayChapterIndex = " + service.chapterIndex + ", mCurrentCourse.chapters.size() = " + service.course.chapters.size());

        // An empty chapter list makes the right side -1, which a non-negative index never equals.
        return service.chapterIndex == service.course.chapters.size() - 1;
    }

}
