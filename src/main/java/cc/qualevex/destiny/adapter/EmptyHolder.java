/*
 * Declares an empty package-private class with no fields or methods.
 */
package cc.qualevex.destiny.adapter;

class EmptyHolder {
}
