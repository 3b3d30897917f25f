/*
 * Empty package-private class; it declares no fields, methods or behaviour.
 */
package cc.qualevex.book.widget;

class PlaceholderS {
}
