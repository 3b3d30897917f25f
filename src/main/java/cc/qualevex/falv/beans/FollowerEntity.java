/*
 * Serializable record of a user id string, a nickname string and an int is_followed flag, all
 * given to the constructor and replaceable by setters; toString logs both strings before returning
 * the text.
 */
package cc.qualevex.falv.beans;

import cc.qualevex.library.utils.Logger;

import java.io.Serializable;

public class FollowerEntity implements Serializable {

    private String TAG = FollowerEntity.class.getSimpleName();

    private String user_id;
    private String nick_name;
    /**
     * A plain int with no range enforced anywhere in this class.
     */
    private int is_followed;

    public FollowerEntity(String user_id, String nick_name, int is_followed) {
        this.user_id = user_id;
        this.nick_name = nick_name;
        this.is_followed = is_followed;
    }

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

    public int getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    @Override
    public String toString() {
        // user_id and nick_name must be non-null when toString runs, since toString() is called on
        // each of them for these debug lines.
        Logger.debug(TAG, "FollowerEntity groups" + user_id.toString());
        Logger.debug(TAG, "FollowerEntity follower=" + nick_name.toString());

        // Both strings are wrapped in single quotes, so id abc, nickname Ann and flag 1 yield
        // FollowerEntity{user_id='abc', nick_name='Ann', is_followed=1}.
        return "FollowerEntity{" +
                "user_id='" + user_id + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", is_followed=" + is_followed +
                '}';
    }
}
