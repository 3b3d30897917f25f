/*
 * Runnable that copies the activity's current course name into its title text view; it reads the
 * name when it runs, not when it is created.
 */
package cc.qualevex.book;

class CourseEditorRenameRunnable implements Runnable {
  final CourseEditorRenameListener listener;

  CourseEditorRenameRunnable(CourseEditorRenameListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.activity.courseNameTv.setText(listener.activity.courseName);
  }
}
