/*
 * Holds the css of one text block as six strings that start empty, which means not set. Only code
 * in this package can fill the fields, and everything else reads them through the getters. Being
 * Serializable, the whole item can be written out as one object.
 */
package cc.qualevex.group.richedit;

import java.io.Serializable;

/**
 * The css of a text block as the editor holds it: font size ("NNpx"), colour ("#rrggbb"),
 * font-weight, font-style, text-decoration and text-align; an empty value is not set.
 */
public class RichEditItem implements Serializable {

	String fontSize = "";
	String color = "";
	String fontWeight = "";
	String fontStyle = "";
	String textDecoration = "";
	String textAlign = "";

	public String getFontSize() {
		return fontSize;
	}

	public String getColor() {
		return color;
	}

	public String getFontWeight() {
		return fontWeight;
	}

	public String getFontStyle() {
		return fontStyle;
	}

	public String getTextDecoration() {
		return textDecoration;
	}

	public String getTextAlign() {
		return textAlign;
	}
}
