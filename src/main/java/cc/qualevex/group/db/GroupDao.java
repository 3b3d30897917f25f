/*
 * Stores a user's groups in the SQLite table groups and reads them back, using an open
 * SQLiteDatabase supplied by the caller for every operation. Rows are found by group_id plus
 * userId. loadGroupIds and getGroupOrderIndexes build maps keyed by group_id, and these maps fit
 * the groupIds and indexes parameters that saveGroups uses to choose between insertGroup and
 * updateGroup. Favorite rows are read in orderIndex order by loadFavorGroups and renumbered by
 * moveFavorToFirst through updateFavorOrder.
 */
package cc.qualevex.group.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cc.qualevex.common.entity.GroupEntity;
import cc.qualevex.library.utils.CommonUtils;
import cc.qualevex.library.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupDao {

    private String tag = GroupDao.class.getSimpleName();
    private GroupDbHelper helper = null;

    public GroupDao(Context context) {
        helper = new GroupDbHelper(context, "group.db");
    }

    public GroupDbHelper getHelper() {
        return helper;
    }

    public void setHelper(GroupDbHelper helper) {
        this.helper = helper;
    }

    /**
     * Deletes every row for every user, not only one user's groups.
     */
    public void clearGroups(SQLiteDatabase db) {
        db.execSQL("DELETE FROM groups");
    }

    /**
     * Maps each group_id to its stored orderIndex for one user. A user with no rows yields an
     * empty map, and if two rows share a group_id, the row read later wins.
     */
    public HashMap<Integer, Integer> getGroupOrderIndexes(SQLiteDatabase db, String userId) {
        HashMap<Integer, Integer> indexes = new HashMap<Integer, Integer>();

        Cursor cursor = db.rawQuery("SELECT group_id,orderIndex FROM groups where userId=?", new String[]{userId});

        while (cursor != null && cursor.moveToNext()) {
            int orderId = cursor.getInt(cursor.getColumnIndex("group_id"));
            int orderIndex = cursor.getInt(cursor.getColumnIndex("orderIndex"));
            indexes.put(orderId, orderIndex);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return indexes;
    }

    /**
     * Writes all groups in one transaction. A group whose id is a key in groupIds is updated in
     * place; any other group is inserted with its order looked up in indexes. For example, with
     * groupIds {7=1} and groups 7 and 9, group 7 is updated and group 9 is inserted. The parentId
     * argument is written to the favor column either way.
     */
    public void saveGroups(SQLiteDatabase db, ArrayList<GroupEntity> groups,
                           HashMap<Integer, Integer> groupIds, String userId, int parentId, HashMap<Integer, Integer> indexes) {
        db.beginTransaction();
        int i=0;
        while (i<groups.size()) {
            Logger.debug(tag, "saveGroupAll saveGroupAll" + (groupIds.get(groups.get(i).getId()) == null));
            if (groupIds.get(groups.get(i).getId()) == null) {
                insertGroup(db, groups.get(i), userId, parentId,indexes);
                i++;
            } else {
                updateGroup(db, groups.get(i), userId, parentId);
                i++;
            }
        }

        // Marking success before endTransaction is what commits the writes; without it,
        // endTransaction rolls them all back.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Adds each stored group_id for the user as a key with marker value 1 into the map passed in,
     * then returns that same map, so keys already in it stay.
     */
    public HashMap<Integer, Integer> loadGroupIds(SQLiteDatabase db, HashMap<Integer, Integer> groupIds, String userId) {
        Cursor cursor = db.rawQuery("SELECT  group_id FROM groups where userId=?", new String[]{userId});

        while (cursor != null && cursor.moveToNext()) {
            int orderId = cursor.getInt(cursor.getColumnIndex("group_id"));
            groupIds.put(orderId, 1);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return groupIds;
    }

    /**
     * Appends one GroupEntity per matching row to the given list and returns it. isFavor is bound
     * as text and is also given to each built entity in place of reading the favor column.
     */
    public ArrayList<GroupEntity> loadFavorGroups(SQLiteDatabase db, ArrayList<GroupEntity> favorGroups, String uid, int isFavor) {
        Cursor cursor = db.rawQuery("SELECT * FROM groups where userId=? AND favor =? order by orderIndex asc", new String[]{uid, Integer.toString(isFavor)});

        while (cursor != null && cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("id"));
            int groupId = cursor.getInt(cursor.getColumnIndex("group_id"));
            String imageUrl = cursor.getString(cursor.getColumnIndex("image"));
            int orderIndex = cursor.getInt(cursor.getColumnIndex("orderIndex"));
            String intro = cursor.getString(cursor.getColumnIndex("intro"));
            int readingNum = cursor.getInt(cursor.getColumnIndex("readingNum"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            GroupEntity group = new GroupEntity(id, groupId, title, intro, readingNum, imageUrl, orderIndex, isFavor);
            Log.d(tag, "getFavorGroup groupEntity" + group);
            favorGroups.add(group);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return favorGroups;
    }

    /**
     * The row's group_id comes from group.getId(), and its orderIndex comes from indexs with a
     * fallback of 0. For example, indexs {9=4} gives 4 for id 9 and 0 for id 12.
     */
    public void insertGroup(SQLiteDatabase db, GroupEntity group, String uid, int isFavor, HashMap<Integer, Integer> indexs) {
        ContentValues values = new ContentValues();
        values.put("group_id", group.getId());
        values.put("favor", isFavor);
        values.put("userId", uid);
        values.put("image", CommonUtils.stripEscapes(group.getImage()));
        values.put("orderIndex", indexs.get(group.getId()) == null ? 0 : indexs.get(group.getId()));
        values.put("intro", group.getIntro());
        values.put("readingNum", group.getToday_threads());
        values.put("title", group.getTitle());
        db.insert("groups", null, values);
    }

    /**
     * Matches on group_id (the group's id, as a stored row holds it) and userId; group_id and orderIndex are left unchanged, so the saved
     * order is kept.
     */
    public void updateGroup(SQLiteDatabase db, GroupEntity group, String uid, int isFavor) {
        ContentValues values = new ContentValues();
        values.put("favor", isFavor);
        values.put("image", CommonUtils.stripEscapes(group.getImage()));
        values.put("intro", group.getIntro());
        values.put("readingNum", group.getToday_threads());
        values.put("title", group.getTitle());
        Log.d(tag, "updateGroup = " + uid + "  isFavor=" + isFavor + "groupEntity=" + group.toString());
        db.update("groups", values, "group_id= ? AND userId = ?", new String[]{Integer.toString(group.getGroupId()), uid});
    }

    /**
     * Changes only the favor flag, matching group_id against group.getId() for this user; order
     * and content stay as they are.
     */
    public void updateFavor(SQLiteDatabase db, GroupEntity group, String uid, int isFavor) {
        ContentValues values = new ContentValues();
        values.put("favor", isFavor);
        db.update("groups", values, "group_id= ? AND userId = ?", new String[]{Integer.toString(group.getId()), uid});
    }


    /**
     * Works on a copy, so the caller's list is unchanged. makeFavor gets orderIndex 0 and the rest
     * are numbered from 1 in list order: with [A, B, C] and B chosen, B gets 0, A gets 1 and C
     * gets 2. Removal uses equals, so a makeFavor not found in the list leaves A, B and C to take
     * 1, 2 and 3.
     */
    public void moveFavorToFirst(SQLiteDatabase db, ArrayList<GroupEntity> existFavorGroups, GroupEntity makeFavor, String uid) {
        ArrayList<GroupEntity> newFavorGroups = new ArrayList<GroupEntity>();
        newFavorGroups.addAll(existFavorGroups);

        updateFavorOrder(db, makeFavor, uid, 0);
        newFavorGroups.remove(makeFavor);
        int i = 0;
        while (i < newFavorGroups.size()) {
            Logger.debug(tag, "updateGroupIndex" + newFavorGroups.get(i).toString());
            updateFavorOrder(db, newFavorGroups.get(i), uid, i + 1);
            i++;
        }
    }

    /**
     * Always sets favor to 1 while rewriting content and order, matching group_id against
     * group.getGroupId(); nothing changes when no row matches.
     */
    public void updateFavorOrder(SQLiteDatabase db, GroupEntity group, String uid, int indexNumber) {
        ContentValues values = new ContentValues();
        values.put("favor", 1);
        values.put("image", CommonUtils.stripEscapes(group.getImage()));
        values.put("orderIndex", indexNumber);
        values.put("intro", group.getIntro());
        values.put("readingNum", group.getToday_threads());
        values.put("title", group.getTitle());
        db.update("groups", values, "group_id= ? AND userId = ?", new String[]{Integer.toString(group.getGroupId()), uid});
    }

    /**
     * Closing the helper closes its database, so any SQLiteDatabase obtained from it must not be
     * used afterwards.
     */
    public void close() {
        if (helper != null)
            helper.close();
    }
}
