/*
 * Gson maps JSON keys straight onto these snake_case fields, so renaming a field stops its key
 * from parsing and changes the JSON that toString writes. Serializable lets a whole profile be put
 * into an Intent or a Bundle.
 */
package cc.qualevex.falvsdk.user;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * The user's profile from ucenter/v1/user_info. is_cert is 1 when certified; is_followed is -1 for
 * one's own page, 0 not followed, 1 followed. toString() is the JSON that UserPrefs keeps.
 */
public class FalvEntity implements Serializable {
    private String user_id;
    private String nick_name;
    private String bg_image;
    private int exp;
    /**
     * Gson leaves this at 0, uncertified, when is_cert is missing from the answer.
     */
    private int is_cert;
    /**
     * An int key absent from the answer stays 0, so a profile without is_followed reads as not
     * followed.
     */
    private int is_followed;
    private int level;
    private String level_name;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getBg_image() {
        return bg_image;
    }

    public void setBg_image(String bg_image) {
        this.bg_image = bg_image;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getIs_cert() {
        return is_cert;
    }

    public void setIs_cert(int is_cert) {
        this.is_cert = is_cert;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    @Override
    public String toString() {
        // Uses a new Gson on every call; Gson skips null fields by default, so an absent string is
        // absent from the stored JSON too.
        return new Gson().toJson(this);
    }
}
