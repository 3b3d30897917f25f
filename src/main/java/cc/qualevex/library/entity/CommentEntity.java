/*
 * Holds the id, author, title and date of the item whose comments are shown. Only id and title
 * have getters, though all four go with the object when it is serialized.
 */
package cc.qualevex.library.entity;

import java.io.Serializable;

/**
 * The item whose comments are opened: a shared ritual (仪轨) with its author, title and date.
 * Passed to the comment screen as the "commentEntity" extra.
 */
public class CommentEntity implements Serializable
{
    private int id;
    private String user_id;
    private String title;
    private String created_at;

    public CommentEntity(int id, String user_id, String title, String created_at)
    {
        this.id = id;
        this.user_id = user_id;
        this.title = title;
        this.created_at = created_at;
    }

    public int getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }
}
