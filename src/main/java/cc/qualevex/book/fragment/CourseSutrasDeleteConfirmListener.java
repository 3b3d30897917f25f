/*
 * Confirms deleting one course, given by id. It stops the player if it is playing and closes the
 * dialog. It then deletes the course row and all of its chapters from the database. Finally it
 * broadcasts the change, reloads the course list and refreshes the title.
 */
package cc.qualevex.book.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.RemoteException;

class CourseSutrasDeleteConfirmListener implements DialogInterface.OnClickListener {
    final CourseSutrasFragment fragment;
    final int id;

    CourseSutrasDeleteConfirmListener(CourseSutrasFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // A RemoteException from the player is only printed, and the deletion still goes
            // ahead.
            if (fragment.playerService.isPlaying()) {
                fragment.playerService.stop();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        dialog.dismiss();
        // The course row goes first, then every course_chapter row whose course_id matches the
        // same id.
        fragment.dbHelper.del("course",
                id);
        // 删除章节
        fragment.dbHelper.delete("course_chapter",
                "course_id=?",
                new String[]{String.valueOf(id)});
        // Receivers of player_list_changed get the deleted id as an int array and the from_buddha
        // flag set to true.
        Intent intent = new Intent("player_list_changed");
        intent.putExtra("_id", new int[]{id});
        intent.putExtra("from_buddha", true);
        fragment.getActivity().sendBroadcast(intent);
        fragment.new CourseLoadTask().execute();
        fragment.refreshTitle();
    }
}
