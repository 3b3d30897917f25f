/*
 * Represents one entry as eleven fields: two ints, id and readId, plus nine Strings including
 * msg_type, created_at, link and extra. The fields are public and also have getters and setters;
 * since the accessors add no logic, direct writes and setter calls have the same effect. Instances
 * come either empty from the no-argument constructor and are filled later, or complete from the
 * eleven-argument one, and they are Serializable.
 */
package cc.qualevex.library.entity;

import java.io.Serializable;

/**
 * 消息中心列表
 */
public class NotifyNewItem implements Serializable{

    /**
     * These fields are public, so any code can change them without going through setters, and
     * nothing here keeps them consistent with each other.
     */
    public int id;
    public String userObjId;
    public String title;
    public String content;
    public String msg_type;
    public String created_at;
    public String img;
    public String msg_id;
    public String link;
    public int readId;
    public String extra;

    /**
     * Leaves id and readId at 0 and all nine Strings null until the fields are assigned.
     */
    public NotifyNewItem(){}

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getUserObjId()
    {
        return userObjId;
    }

    public void setUserObjId(String userObjId)
    {
        this.userObjId = userObjId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getMsg_type()
    {
        return msg_type;
    }

    public void setMsg_type(String msg_type)
    {
        this.msg_type = msg_type;
    }

    public String getCreated_at()
    {
        return created_at;
    }

    public void setCreated_at(String created_at)
    {
        this.created_at = created_at;
    }

    public String getImg()
    {
        return img;
    }

    public void setImg(String img)
    {
        this.img = img;
    }

    public String getMsg_id()
    {
        return msg_id;
    }

    public String getExtra()
    {
        return extra;
    }

    public void setExtra(String extra)
    {
        this.extra = extra;
    }

    public void setMsg_id(String msg_id)
    {
        this.msg_id = msg_id;
    }

    public String getLink()
    {
        return link;
    }

    public void setLink(String link)
    {
        this.link = link;
    }

    public int getReadId()
    {
        return readId;
    }

    public void setReadId(int readId)
    {
        this.readId = readId;
    }

    /**
     * readId comes before extra in the argument list. The nine String arguments can be swapped
     * without a compile error, so call sites must follow this order exactly.
     */
    public NotifyNewItem(int id, String userObjId, String title, String content, String msg_type, String created_at, String img, String msg_id, String link,int readId,String extra)
    {
        this.id = id;
        this.userObjId = userObjId;
        this.title = title;
        this.content = content;
        this.msg_type = msg_type;
        this.created_at = created_at;

        this.img = img;
        this.msg_id = msg_id;
        this.link = link;
        this.extra = extra;
        this.readId = readId;

    }
    @Override
    public String toString()
    {
        // The printed label is NotifyItem rather than the class name, so log searches must look
        // for that prefix.
        final StringBuilder sb = new StringBuilder("NotifyItem{");
        sb.append("id=").append(id);
        sb.append(", userObjId='").append(userObjId).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", content='").append(content).append('\'');
        sb.append(", msg_type=").append(msg_type);
        sb.append("', created_at=").append(created_at);
        sb.append(", img='").append(img).append('\'');
        sb.append(", msg_id='").append(msg_id).append('\'');
        sb.append(", link='").append(link).append('\'');
        sb.append(", readId=").append(readId);
        sb.append("', extra=").append(extra);
        sb.append('}');
        return sb.toString();
    }
}
