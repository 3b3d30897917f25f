/*
 * Ways of taking the text out of the editor; DEFAULT is the only one.
 */
package cc.qualevex.group.richedit.text.extract;

/**
 * How the editor's text is taken out; DEFAULT is the whole text.
 */
public enum ExtractOption {
	DEFAULT
}
