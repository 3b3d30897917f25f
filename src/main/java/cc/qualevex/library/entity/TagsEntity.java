/*
 * Holds a tag's id and name. With no setters or constructor arguments, only reflection can fill
 * the fields.
 */
package cc.qualevex.library.entity;

import java.io.Serializable;

/**
 * One tag of a group, as the group answer lists it under "tags" (gson: id, name).
 */
public class TagsEntity implements Serializable
{
    private int id;
    private String name;

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }
}
