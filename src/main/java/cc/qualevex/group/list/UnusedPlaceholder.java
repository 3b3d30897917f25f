/*
 * Declares an empty package-private class with no members.
 */
package cc.qualevex.group.list;

class UnusedPlaceholder {}
