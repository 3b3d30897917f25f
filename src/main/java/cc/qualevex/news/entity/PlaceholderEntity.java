/*
 * Declares an empty package-private class with no fields or behavior.
 */
package cc.qualevex.news.entity;

class PlaceholderEntity {
}
