/*
 * One block, carried between the editors and the posting screen inside intents and drafts, which
 * is why it is Serializable. Each stored value has a second getter under another name (getText and
 * getAuthor, getVideoUrl and getLastReply, getEmbedUrl and getSummary, getImagePath and getName,
 * getImageUrl and getTitle), both reading the same field, so one setter changes what both return.
 * DragItemAdapter switches the three view flags as rows are selected, opened or sorted.
 */
package cc.qualevex.group.entity;

import java.io.Serializable;

import cc.qualevex.group.richedit.RichEditItem;

/**
 * One block of a new thread: text, a picture, a video link or an audio link. The editors write
 * it under one set of names and the page builder (ThreadHtml) reads it under another: the text is
 * author (plain) with url (rich, for the editor) and createdAt (html); a video is lastReply
 * (videoUrl), an audio link summary (embedUrl), a local picture name (imagePath), the uploaded
 * picture title (imageUrl), and the style is the rich text's css. pinned: the row shows as a plain
 * row (false in sort mode); locked: the row is selected, with its menu open; favorite: its swipe
 * menu is open.
 */
public class RichContentEntity implements Serializable {

	/**
	 * Shared across all blocks and static, so it is not serialized; it starts at 0 again in each
	 * new process.
	 */
	private static int lastId;

	/**
	 * Example: the third block made in a process gets "b3_" followed by the current milliseconds,
	 * and the time part tells apart blocks from runs where the counter restarted.
	 */
	private String id = "b" + (++lastId) + "_" + System.currentTimeMillis();
	private String author;
	private String url;
	private String createdAt;
	/**
	 * getStyle returns this value; there is no separate style field.
	 */
	private RichEditItem richText;
	private String lastReply;
	private String summary;
	private String name;
	private String title;
	/**
	 * New blocks start pinned, showing as plain rows; updateItemState(false) turns on their
	 * handles for sort mode.
	 */
	private boolean pinned = true;
	private boolean locked;
	private boolean favorite;

	public String getId() {
		return id;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * The plain text is null for picture, video and audio blocks, and DragItemAdapter uses that to
	 * choose between the text editor and the media editor.
	 */
	public String getText() {
		return author;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public void setRichText(RichEditItem richText) {
		this.richText = richText;
	}

	public RichEditItem getStyle() {
		return richText;
	}

	public String getLastReply() {
		return lastReply;
	}

	public void setLastReply(String lastReply) {
		this.lastReply = lastReply;
	}

	public String getVideoUrl() {
		return lastReply;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getEmbedUrl() {
		return summary;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImagePath() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return title;
	}

	public boolean isPinned() {
		return pinned;
	}

	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}
}
