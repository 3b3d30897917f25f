/*
 * Gson fills the fields by name from the JSON, and toString writes them back with a new Gson, so
 * an account can round-trip through a string. user_id, session_token and user_name have no
 * setters, so only parsing sets them.
 */
package cc.qualevex.falvsdk.user;

import com.google.gson.Gson;

/**
 * The account as the login, register and users/&lt;id&gt; answers give it (Gson, field names as in
 * the JSON). mobile_verified and email_verified are 1 when verified.
 */
public class UserEntity {
    private String user_id;
    private String session_token;
    private String user_name;
    private String nick_name;
    private String mobile;
    /**
     * Gson leaves this int at 0, unverified, when the key is missing; email_verified behaves the
     * same.
     */
    private int mobile_verified;
    private String email;
    private int email_verified;
    /**
     * Spelled as the JSON key; renaming the field would leave the avatar URL null after parsing.
     */
    private String avater_url;
    /**
     * Kept as the raw string from the answer; nothing here parses it.
     */
    private String updated_at;

    public String getUser_id() {
        return user_id;
    }

    /** Never null, "" when the answer had no token. */
    public String getSession_token() {
        return session_token == null ? "" : session_token;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getMobile_verified() {
        return mobile_verified;
    }

    public void setMobile_verified(int mobile_verified) {
        this.mobile_verified = mobile_verified;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getEmail_verified() {
        return email_verified;
    }

    public void setEmail_verified(int email_verified) {
        this.email_verified = email_verified;
    }

    public String getAvater_url() {
        return avater_url;
    }

    public void setAvater_url(String avater_url) {
        this.avater_url = avater_url;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    @Override
    public String toString() {
        // Gson skips nulls by default, so a field absent from the answer is absent from this JSON
        // too.
        return new Gson().toJson(this);
    }
}
