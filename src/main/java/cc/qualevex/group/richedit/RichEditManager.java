/*
 * Connects toolbars and one text box. A toolbar's listener is set to this manager, which forwards
 * each chosen effect and its value to the RTEditText last passed to bindEditor. Until an editor is
 * bound, effects are dropped and the selected text reads as empty.
 */
package cc.qualevex.group.richedit;

import android.os.Bundle;
import android.view.ViewGroup;

import cc.qualevex.group.richedit.api.RichTextContext;
import cc.qualevex.group.richedit.effect.EditAttribute;

/**
 * Joins the editor's toolbars to its text box: an effect chosen on a toolbar goes onto the
 * bound RTEditText.
 */
public class RichEditManager implements RichTextPanel {

	final RichTextContext context;
	private RTEditText editor;

	/**
	 * Only the context is kept.
	 */
	public RichEditManager(RichTextContext context, Bundle savedInstanceState) {
		this.context = context;
	}

	/**
	 * The container is given to the toolbar before the listener, so the toolbar already has its
	 * container when it starts reporting.
	 */
	public void bindToolbar(ViewGroup container, RichToolbar toolbar) {
		toolbar.setToolbarContainer(container);
		toolbar.setToolbarListener(this);
	}

	/**
	 * A later call replaces the editor, and effects then go only to the new one.
	 */
	public void bindEditor(RTEditText editor, boolean rich) {
		this.editor = editor;
	}

	@Override
	public void onEffectSelected(EditAttribute effect, Object value) {
		if (editor != null) {
			editor.applyEffect(effect, value);
		}
	}

	@Override
	public String getSelectedText() {
		// Returns an empty string rather than null when no editor is bound, so callers need no
		// null check.
		return editor == null ? "" : editor.getSelectedText();
	}
}
