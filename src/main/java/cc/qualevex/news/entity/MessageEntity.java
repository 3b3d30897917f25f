/*
 * Read-only holder: the private fields are set by name when the JSON is read and only getters
 * expose them, so each field name must match its JSON key. toString gives id, type, title and
 * link.
 */
package cc.qualevex.news.entity;

/**
 * One message of the user's message list (message_list), filled by Gson: a reply to the user's
 * post or comment, or a system notice. extra is a JSON text holding thread_id or ritual_id.
 */
public class MessageEntity {
    private String msg_id;
    private String msg_type;
    private String title;
    private String content;
    private String quote;
    private String reply_nick_name;
    private String reply_user_id;
    /**
     * created_at stays the text received; no date parsing happens in this class.
     */
    private String created_at;
    private String link;
    /**
     * extra is kept as raw JSON text; nothing here parses it.
     */
    private String extra;

    public String getMsg_id() {
        return msg_id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getQuote() {
        return quote;
    }

    public String getReply_nick_name() {
        return reply_nick_name;
    }

    public String getReply_user_id() {
        return reply_user_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getLink() {
        return link;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MessageEntity{msg_id=" + msg_id + ", msg_type=" + msg_type + ", title=" + title + ", link=" + link + "}";
    }
}
