/*
 * Single-method listener that reports a chosen position as an int.
 */
package cc.qualevex.news.interfaces;

public interface IndexCallback {

    /**
     * 回调第几个
     */
    void onIndexSelected(int number);
}
