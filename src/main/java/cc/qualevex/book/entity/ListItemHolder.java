/*
 * Pairs a list row's position and view type with its View. The empty constructor leaves position
 * and viewType at zero and view null until the setters fill them.
 */
package cc.qualevex.book.entity;

import android.view.View;

public class ListItemHolder {
    private int position;
    private int viewType;
    private View view;

    public ListItemHolder() {

    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public ListItemHolder(int position, int viewType, View view) {
        this.position = position;
        this.viewType = viewType;
        this.view = view;
    }
}
