/*
 * Serializable holder pairing a list of GroupsEntity items with a list of FollowerEntity items,
 * each alongside its own stored count. The single constructor sets all five fields, and setters
 * can replace any of them later. toString logs both lists before it builds the text it returns.
 */
package cc.qualevex.falv.beans;

import cc.qualevex.library.utils.Logger;

import java.io.Serializable;
import java.util.ArrayList;

public class FollowEntity implements Serializable {

    /**
     * An instance field rather than a static constant, so it is written out with the object when
     * serialized; it only tags the log lines in toString.
     */
    private String TAG = FollowEntity.class.getSimpleName();

    private String boundary;
    /**
     * Both counts are stored as passed and are never derived from or checked against groups.size()
     * or follower.size().
     */
    private int groups_count;
    private int follower_count;
    private ArrayList<GroupsEntity> groups;
    private ArrayList<FollowerEntity> follower;

    public FollowEntity(String boundary, int groups_count, int follower_count, ArrayList<GroupsEntity> groups, ArrayList<FollowerEntity> follower) {
        this.boundary = boundary;
        this.groups_count = groups_count;
        this.follower_count = follower_count;
        this.groups = groups;
        this.follower = follower;
    }

    public void setBoundary(String boundary) {
        this.boundary = boundary;
    }

    public void setGroups_count(int groups_count) {
        this.groups_count = groups_count;
    }

    public void setFollower_count(int follower_count) {
        this.follower_count = follower_count;
    }

    public String getBoundary() {
        return boundary;
    }

    public ArrayList<GroupsEntity> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<GroupsEntity> groups) {
        this.groups = groups;
    }

    public ArrayList<FollowerEntity> getFollower() {
        return follower;
    }

    public void setFollower(ArrayList<FollowerEntity> follower) {
        this.follower = follower;
    }


    public int getGroups_count() {
        return groups_count;
    }

    public int getFollower_count() {
        return follower_count;
    }

    @Override
    public String toString() {
        // groups and follower must be non-null when toString runs, because toString() is called on
        // each of them directly for these log messages before the returned text is built.
        Logger.debug(TAG, "FollowEntity groups" + groups.toString());
        Logger.debug(TAG, "FollowEntity follower=" + follower.toString());
        // Concatenating the lists calls each element's toString in turn, so every FollowerEntity
        // element writes its own debug lines again here, on top of those already written by the
        // follower log call above.
        return "FollowEntity{" +
                "boundary=" + boundary +
                ", groups_count=" + groups_count +
                ", follower_count=" + follower_count +
                ", groups=" + groups +
                ", follower=" + follower +
                '}';
    }
}
