/*
 * Two-way contract between the editor and a toolbar. The editor pushes the state of the text under
 * the cursor into the toolbar through the setters, and the toolbar reports choices to the
 * RichTextPanel it was given. setToolbarContainer is called before setToolbarListener when a
 * manager binds it.
 */
package cc.qualevex.group.richedit;

import android.text.Layout;
import android.view.ViewGroup;

import cc.qualevex.group.richedit.fonts.FontFace;

/**
 * A toolbar of the rich text editor (view.HorizontalRTToolbar): it shows the effects of the text
 * under the cursor and reports the effects chosen to its RichTextPanel.
 */
public interface RichToolbar {

	void setToolbarContainer(ViewGroup toolbarContainer);

	ViewGroup getToolbarContainer();

	void setToolbarListener(RichTextPanel listener);

	/**
	 * Undoes setToolbarListener, so the toolbar stops reporting choices.
	 */
	void removeToolbarListener();

	int getId();

	void setBold(boolean value);

	void setItalic(boolean value);

	void setUnderline(boolean value);

	void setStrikethrough(boolean value);

	void setSuperscript(boolean value);

	void setSubscript(boolean value);

	void setBullet(boolean value);

	void setNumber(boolean value);

	/**
	 * Shows the alignment of the text under the cursor as one of Layout.Alignment's values.
	 */
	void setAlignment(Layout.Alignment align);

	void setFont(FontFace face);

	void setTextSize(int textSize);

	void setFontSize(int font);

	void setFontColor(int value);

	void setBGColor(int value);

	/**
	 * Clears the shown colour, for text that has none set, instead of passing a colour int.
	 */
	void removeFontColor();

	void removeBGColor();
}
