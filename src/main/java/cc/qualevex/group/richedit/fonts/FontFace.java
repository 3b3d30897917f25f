package cc.qualevex.group.richedit.fonts;

/**
 * A typeface of the editor's text; the editor keeps the system's one.
 */
public class FontFace {
}
