/*
 * Holds the fields of one version-check result as plain mutable state. The six-argument
 * constructor fills every field, each getter returns its field unchanged, and each setter
 * overwrites it with no checks, so null or empty values pass straight through. toString renders
 * all six fields on one line, quoting the five strings and leaving action bare.
 */
package cc.qualevex.library.entity;

public class CheckVersionEntity
{
    private int action;
    private String created_at;
    private String pkg_link;
    private String app_version;
    private String fix_log;
    private String support_version;

    /**
     * Parameters arrive in a different order from the field declarations: action, then
     * app_version, created_at, fix_log, pkg_link and support_version. Five of them are Strings, so
     * swapping two at a call site still compiles, and callers must match this order exactly.
     */
    public CheckVersionEntity(int action,String app_version,String created_at,String fix_log,String pkg_link,String support_version)
    {
        this.action = action;
        this.app_version = app_version;
        this.created_at = created_at;
        this.fix_log =fix_log;
        this.pkg_link = pkg_link;
        this.support_version = support_version;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder("CheckVersionEntity{");
        sb.append("action=").append(action);
        sb.append(", created_at='").append(created_at).append('\'');
        sb.append(", pkg_link='").append(pkg_link).append('\'');
        sb.append(", app_version='").append(app_version).append('\'');
        sb.append(", fix_log='").append(fix_log).append('\'');
        sb.append(", support_version='").append(support_version).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public int getAction()
    {
        return action;
    }

    public void setAction(int action)
    {
        this.action = action;
    }

    public String getApp_version()
    {
        return app_version;
    }

    public void setApp_version(String app_version)
    {
        this.app_version = app_version;
    }

    public String getCreated_at()
    {
        return created_at;
    }

    public void setCreated_at(String created_at)
    {
        this.created_at = created_at;
    }

    public String getFix_log()
    {
        return fix_log;
    }

    public void setFix_log(String fix_log)
    {
        this.fix_log = fix_log;
    }

    public String getPkg_link()
    {
        return pkg_link;
    }

    public void setPkg_link(String pkg_link)
    {
        this.pkg_link = pkg_link;
    }

    public String getSupport_version()
    {
        return support_version;
    }

    public void setSupport_version(String support_version)
    {
        this.support_version = support_version;
    }
}
