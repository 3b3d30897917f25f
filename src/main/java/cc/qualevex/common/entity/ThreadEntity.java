/*
 * Thread list record read through getters; title is the only field with a setter, so it can be
 * replaced after parsing. is_hot, is_digest and is_recommend are int flags, while is_cert is a
 * String, and image holds several links. It is Serializable with ArrayList fields, so a whole
 * entity can be passed in a Bundle.
 */
package cc.qualevex.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A thread of a group's list (gson: title, image[], link, author, is_cert, created_at, is_hot,
 * is_digest, is_recommend, view_times).
 */
public class ThreadEntity implements Serializable {

	private String title;
	private ArrayList<String> image;
	private String link;
	private String author;
	private String is_cert;
	private String created_at;
	private int is_hot;
	private int is_digest;
	private int is_recommend;
	private int view_times;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<String> getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}

	public String getAuthor() {
		return author;
	}

	public String getIs_cert() {
		return is_cert;
	}

	public String getCreated_at() {
		return created_at;
	}

	public int getIs_hot() {
		return is_hot;
	}

	public int getIs_digest() {
		return is_digest;
	}

	public int getIs_recommend() {
		return is_recommend;
	}

	public int getView_times() {
		return view_times;
	}
}
