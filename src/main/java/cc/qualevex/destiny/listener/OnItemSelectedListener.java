/*
 * A callback that receives the position of a chosen item as an int index.
 */
package cc.qualevex.destiny.listener;

public interface OnItemSelectedListener
{
    public void onItemSelected(int index);
}
