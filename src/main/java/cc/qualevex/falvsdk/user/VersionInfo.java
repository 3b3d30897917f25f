/*
 * Holds one software-update record as strings: the platform, an action, the offered and supported
 * versions, a change log, a package link and a creation time. VersionCheckResponseListener fills
 * it from the reply with a default Gson instance, and the constructor and setters allow building
 * or editing one directly.
 */
package cc.qualevex.falvsdk.user;

public class VersionInfo {

    /**
     * Under Gson's default naming, each field is read from a JSON key spelled exactly like it, for
     * example appVersion, so renaming a field changes the key it reads.
     */
    private String osType;
    private String action;
    private String appVersion;
    private String supportVersion;
    private String fixLog;
    private String pkgLink;
    private String createdAt;

    /**
     * Gson does not need this constructor: when there is no no-argument constructor it allocates
     * the object without running one, so fields missing from the reply stay null.
     */
    public VersionInfo(String osType, String action, String appVersion, String supportVersion,
                       String fixLog, String pkgLink, String createdAt) {
        this.osType = osType;
        this.action = action;
        this.appVersion = appVersion;
        this.supportVersion = supportVersion;
        this.fixLog = fixLog;
        this.pkgLink = pkgLink;
        this.createdAt = createdAt;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getSupportVersion() {
        return supportVersion;
    }

    public void setSupportVersion(String supportVersion) {
        this.supportVersion = supportVersion;
    }

    public String getFixLog() {
        return fixLog;
    }

    public void setFixLog(String fixLog) {
        this.fixLog = fixLog;
    }

    public String getPkgLink() {
        return pkgLink;
    }

    public void setPkgLink(String pkgLink) {
        this.pkgLink = pkgLink;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public String toString() {
        // The labels printed here use underscore names, which differ from the field names Gson
        // reads.
        return "VersionInfo{" +
                "os_type='" + osType + '\'' +
                ", action='" + action + '\'' +
                ", app_version='" + appVersion + '\'' +
                ", support_version='" + supportVersion + '\'' +
                ", fix_log='" + fixLog + '\'' +
                ", pkg_lin='" + pkgLink + '\'' +
                ", created_at='" + createdAt + '\'' +
                '}';
    }
}
