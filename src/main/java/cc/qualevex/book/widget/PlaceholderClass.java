/*
 * An empty package-private class with no members or behaviour.
 */
package cc.qualevex.book.widget;

class PlaceholderClass {}
