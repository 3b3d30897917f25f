package cc.qualevex.calendar.widget.adapter;

/**
 * 空占位符
 */
class EmptyPlaceholder {
}
