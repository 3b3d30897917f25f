/*
 * Carries an id, a name and a save path as one mutable record. The constructor sets all three
 * together, after which each can be read or replaced through its getter and setter, and toString
 * prints all three on one line.
 */
package cc.qualevex.library.entity;

public class  ClearCacheEntity
{
    private int id;
    private String name;

    public ClearCacheEntity(int id,String name,String savePath)
    {
        this.id = id;
        this.name = name;
        this.savePath =savePath;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("ClearCacheEntity{");
        sb.append("id=").append(id);
        sb.append(", name='").append(name).append('\'');
        sb.append(", savePath='").append(savePath).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public String getSavePath()
    {

        return savePath;
    }

    public void setSavePath(String savePath)
    {
        this.savePath = savePath;
    }

    /**
     * Declared below its accessors, which Java allows. It has no initializer, so it holds whatever
     * the constructor or setSavePath last stored.
     */
    private String savePath;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }


}
