/*
 * Empty package-private class with only a no-argument constructor; it holds no state and defines
 * no behavior.
 */
package cc.qualevex.book.comment;

class CommentPlaceholder {
    CommentPlaceholder() {
    }
}
