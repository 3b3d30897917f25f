/*
 * Declares a public class with no members or behavior.
 */
package cc.qualevex.news;

public class EmptyPlaceholder {
}
