/*
 * The effects a toolbar can send to onEffectSelected.
 */
package cc.qualevex.group.richedit.effect;

/**
 * The effects a toolbar applies to the selected text.
 */
public enum EditAttribute {
	BOLD, ITALIC, UNDERLINE, ALIGNMENT, FONT_SIZE, FONT_COLOR
}
