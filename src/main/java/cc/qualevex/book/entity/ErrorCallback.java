/*
 * Single-method callback that is handed an ErrorInfo describing a failure.
 */
package cc.qualevex.book.entity;

public interface ErrorCallback {
    void onError(ErrorInfo error);
}
