/*
 * Declares an empty package-private class with no members.
 */
package cc.qualevex.falv.adapter;

class UnusedPlaceholder {
}
