/*
 * Built in code rather than parsed: the constructor sets four values, which only getters expose
 * afterwards. toString joins those four, for example "type=3 title=lamp url=a urlShow=b", and
 * leaves out selected.
 */
package cc.qualevex.fotang.entity;

/**
 * 供品列表的一行: 服务器的编号、名字、大图和缩略图。
 */
public class GongPin {
	private int type;
	private String title;
	private String url;
	private String urlShow;
	private boolean selected;

	public GongPin(int type, String title, String url, String urlShow) {
		this.type = type;
		this.title = title;
		this.url = url;
		this.urlShow = urlShow;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getUrlShow() {
		return urlShow;
	}

	public boolean isSelected() {
		return selected;
	}

	@Override
	public String toString() {
		return "type=" + type + " title=" + title + " url=" + url + " urlShow=" + urlShow;
	}
}
