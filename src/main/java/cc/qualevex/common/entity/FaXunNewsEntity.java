/*
 * Plain data object for one FaXunNewsEntity item: author, image list, flag-like ints, link, title,
 * user id, view count and a click flag. Values come from one of two constructors and are then read
 * or replaced through getters and setters without checks. Unlike the list holder, it does not
 * implement Serializable, and it has no no-argument constructor.
 */
package cc.qualevex.common.entity;

import java.util.ArrayList;

public class FaXunNewsEntity {

	private String author;
	/**
	 * The getter returns this same list object, so a caller that changes it also changes this
	 * entity.
	 */
	private ArrayList<String> image;
	private int is_cert;
	private int is_hot;
	private int is_top;
	private String link;
	private String title;
	private String user_id;
	private int view_times;
	private int isClickable;//标志是否可以点击
	
	
	

	
	public int getIsClickable() {
		return isClickable;
	}

	public void setIsClickable(int isClickable) {
		this.isClickable = isClickable;
	}

	/**
	 * Apart from setIsClickable, this is the only way to give isClickable a value.
	 */
	public FaXunNewsEntity(String author, ArrayList<String> image,
			int is_cert, int is_hot, int is_top, String link, String title,
			String user_id, int view_times,int isClickable) {
		this.author = author;
		this.image = image;
		this.is_cert = is_cert;
		this.is_hot = is_hot;
		this.is_top = is_top;
		this.link = link;
		this.title = title;
		this.user_id = user_id;
		this.view_times = view_times;
		this.isClickable = isClickable;
	}

	/**
	 * This form leaves isClickable at the int default of 0.
	 */
	public FaXunNewsEntity(String author, ArrayList<String> image,
			int is_cert, int is_hot, int is_top, String link, String title,
			String user_id, int view_times) {
		this.author = author;
		this.image = image;
		this.is_cert = is_cert;
		this.is_hot = is_hot;
		this.is_top = is_top;
		this.link = link;
		this.title = title;
		this.user_id = user_id;
		this.view_times = view_times;
	}

	@Override
	public String toString() {
		// isClickable is left out of this output; ints are quoted like strings, and the image list
		// prints through ArrayList's toString.
		return "{\"author\":\"" + author + "\",\"user_id\":\"" + user_id
				+ "\",\"is_cert\":\"" + is_cert + "\",\"title\":\"" + title
				+ "\",\"image\":\"" + image + "\",\"is_hot\":\"" + is_hot
				+ "\",\"is_top\":\"" + is_top + "\",\"view_times\":\""
				+ view_times + "\",\"link\":\"" + link + "\"}";
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public ArrayList<String> getImage() {
		return image;
	}

	public void setImage(ArrayList<String> image) {
		this.image = image;
	}

	public int getIs_cert() {
		return is_cert;
	}

	public void setIs_cert(int is_cert) {
		this.is_cert = is_cert;
	}

	public int getIs_hot() {
		return is_hot;
	}

	public void setIs_hot(int is_hot) {
		this.is_hot = is_hot;
	}

	public int getIs_top() {
		return is_top;
	}

	public void setIs_top(int is_top) {
		this.is_top = is_top;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public int getView_times() {
		return view_times;
	}

	public void setView_times(int view_times) {
		this.view_times = view_times;
	}

}
