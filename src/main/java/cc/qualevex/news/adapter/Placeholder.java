/*
 * Declares an empty package-private class with no members or behavior.
 */
package cc.qualevex.news.adapter;

class Placeholder {
}
