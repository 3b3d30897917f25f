package cc.qualevex.news.entity;

public abstract class NewsEntity {
	
	public int id;
	/**
	 * 类型
	 * */
	public int type;
	/**标题*/
	public String title;
	/**内容*/
	public String content;
	/**添加时间*/
	public long addTime;
	/**文章链接地址*/
	public String linkUrl;
	/**发布人*/
	public String publisher;
	/**相关法讯等*/
	public String extra;
    /**
     * 显示时位置
     */
    public int position;

    /**
     * Subclasses return an independent instance of their own type.
     */
    public abstract NewsEntity copy();
}
