/*
 * Empty package-private class that declares no fields or methods.
 */
package cc.qualevex.calendar.adapter;

class PlaceholderHelper {
}
