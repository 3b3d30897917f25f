/*
 * Callback from a toolbar to the editor side: it reports a chosen effect and asks for the current
 * selection.
 */
package cc.qualevex.group.richedit;

import cc.qualevex.group.richedit.effect.EditAttribute;

/**
 * What a toolbar tells the editor: an effect chosen with its value, and the text now selected.
 */
public interface RichTextPanel {

	void onEffectSelected(EditAttribute effect, Object value);

	String getSelectedText();
}
