/*
 * Empty package-private class with no fields, constructors or methods.
 */
package cc.qualevex.book;

class PlaceholderStub {}
