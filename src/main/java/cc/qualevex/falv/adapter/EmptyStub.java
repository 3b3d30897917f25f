/*
 * Declares an empty package-private class with no fields or methods.
 */
package cc.qualevex.falv.adapter;

class EmptyStub {
}
