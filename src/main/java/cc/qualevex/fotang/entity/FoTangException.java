/*
 * Only text has a setter; code is filled by Gson alone.
 */
package cc.qualevex.fotang.entity;

/**
 * 佛堂图片接口的错误: 返回码不为0时的整个返回体,或网络错误时只有文字。
 */
public class FoTangException {
	private int code;
	private String text;

	public void setText(String text) {
		this.text = text;
	}
}
