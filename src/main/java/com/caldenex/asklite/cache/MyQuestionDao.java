/*
 * Keeps a per-user local list of questions in the SQLite table named by tableName, and converts
 * its rows to and from PageState. A MyQuestionDao instance must be constructed once before any
 * static method runs, because the constructor is the only place the shared helper is created. Each
 * static method that touches the database does one insert, update, delete or query and then closes
 * the helper, so every call opens the database again. Rows are matched by qid together with
 * userid. markDeleted only sets the del flag: findByUser leaves those rows out, while
 * findByUserType still returns them.
 */
package com.caldenex.asklite.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.caldenex.asklite.model.PageState;
import com.caldenex.asklite.session.SessionStore;

import java.util.LinkedList;
import java.util.List;

public final class MyQuestionDao

{
    /**
     * Shared by all instances and by the static methods. It stays null until the first constructor
     * call.
     */
    private static MyQuestionDbHelper helper = null;
    /**
     * Used both as the database name passed to the helper and as the table name in every
     * statement. The helper's CREATE statement always names the table myquestion, so this value
     * has to stay equal to it.
     */
    public static String tableName = "myquestion";

    public MyQuestionDao()
    {
        if (helper == null)
            helper = new MyQuestionDbHelper(tableName);
    }

    /**
     * Closes the cursor only if it is still open. The cursor must not be null.
     */
    private static void closeCursor(Cursor cursor)
    {
        if (!cursor.isClosed())
            cursor.close();
    }

    /**
     * Returns true when at least one row matching qid, userid and type together was removed. Zero
     * matches gives false.
     */
    public static boolean deleteQuestion(String qid, String uid,String type) {
        boolean success = false;
        if (helper.getWritableDatabase().delete(tableName, "qid = ? AND userid =?AND type =?", new String[] { qid, uid, type }) > 0) {
            success = true;
            helper.close();
        }
        else {
            success = false;
            helper.close();
        }
        return success;
    }
    /**
     * Returns the user's rows whose del flag is 0 as PageState objects, newest first by the
     * datetime text. Because datetime is stored as text, DESC sorts by character order. That
     * matches time order only when every value uses one fixed-width format.
     */
    public static List findByUser(long uid){
        List list = new LinkedList();
        Cursor cursor = helper.getReadableDatabase().query(
                tableName,
                new String[] { "qid", "title", "datetime",
                        "isnew","del","isend","status","type" },
                "del = ? AND userid = ?",new String[] {"0",String.valueOf(uid)},
                null, null, "datetime DESC");

        if (cursor.getCount() > 0)
            while (cursor.moveToNext()) {
                PageState mPageState = new PageState();
                mPageState.setQuestionId(cursor.getLong(0));
                mPageState.setTitle(cursor.getString(1));
                mPageState.setDateTime(cursor.getString(2));

                // Only a stored 1 counts as new, or as deleted below. A 0 or any other value reads
                // as false.
                if (cursor.getShort(3) == 1) {
                    mPageState.setHaveNew(true);

                }else{
                    mPageState.setHaveNew(false);
                }
                if (cursor.getShort(4)==1) {
                    mPageState.setDeleted(true);
                }else {
                    mPageState.setDeleted(false);
                }
                // Status and type come from positions 6 and 7 of the projection, and position 5
                // holds isend. If the column array is reordered, these indexes must change with
                // it.
                mPageState.setStatus(cursor.getShort(6));
                mPageState.setType(cursor.getShort(7));

                list.add(mPageState);
            }
        closeCursor(cursor);
        helper.close();
        return list;
    }


    /**
     * haveNew is stored as 1 or 0 in isnew. del and isend are not given, so they take the table
     * default of 0, which makes the new row visible to findByUser. SQLiteDatabase.insert returns
     * -1 on failure, and that becomes false.
     */
    public static boolean insertQuestion(String qid, String uid, String title, String dateTime, boolean haveNew, long status, int type) {
        boolean success = false;
        ContentValues values = new ContentValues();
        values.put("qid", qid);
        values.put("title", title);
        values.put("datetime", dateTime);
        values.put("userid", uid);
        values.put("status", status);

        if (haveNew) {
            values.put("isnew", Integer.valueOf(1));
        }else {
            values.put("isnew", Integer.valueOf(0));
        }
        values.put("type", type);

        if (helper.getWritableDatabase().insert(tableName, null, values) == -1L) {
            success = false;
            helper.close();
        } else {
            success = true;
            helper.close();
        }
        return success;
    }

    /**
     * Clears isnew for one question of one user. Returns true only when exactly one row changed.
     * No match gives false, and so do two duplicate rows for the same qid and user, even though
     * both rows are still updated.
     */
    public static boolean markRead(String qid,String uid){
        boolean success = false;
        ContentValues values = new ContentValues();
        values.put("isnew", 0);
        if (helper.getWritableDatabase().update(tableName, values, "qid = ? AND userid = ?", new String[] {qid, uid}) == 1L) {
            success = true;
            helper.close();
        } else {
            success = false;
            helper.close();
        }
        return success;
    }

    /**
     * Sets del to 1 only on rows with type 1. A row of another type with the same qid and user
     * stays visible to findByUser.
     */
    public static void markDeleted(Long questionId,long uid){
        String qid = String.valueOf(questionId);
        String uId = String.valueOf(uid);
        ContentValues values = new ContentValues();
        values.put("del", 1);
        helper.getWritableDatabase().update(tableName, values, "qid = ? AND userid = ? AND type = ?", new String[] { qid, uId,"1"});
        helper.close();
    }

    /**
     * Writes status 3 to every row of this question for this user, whatever its type.
     */
    public static void setStatusClosed(Long questionId,long uid){
        String qid = String.valueOf(questionId);
        String uId = String.valueOf(uid);
        ContentValues values = new ContentValues();
        values.put("status", 3);
        helper.getWritableDatabase().update(tableName, values, "qid = ? AND userid = ?", new String[] { qid, uId});
        helper.close();
    }

    /**
     * The row is matched by getQuestionId as the qid and by the current session user. Returns true
     * whether or not any row changed.
     */
    public static boolean updateQuestion(PageState mPageState){
        ContentValues values = new ContentValues();
        long status = mPageState.getStatus();
        values.put("title", mPageState.getTitle());
        values.put("datetime", mPageState.getDateTime());
        values.put("status",status);
        if (mPageState.hasNew()) {
            values.put("isnew", Integer.valueOf(1));

        }else {
            values.put("isnew", Integer.valueOf(0));
        }
        values.put("type",mPageState.getType());
        // The user id comes from SessionStore, not from a parameter, so a row stored under any
        // other user id is never matched here.
        helper.getWritableDatabase().update(tableName, values, "qid = ? AND userid = ?",  new String[] { String.valueOf(mPageState.getQuestionId()),String.valueOf(SessionStore.getUserId())});
        helper.close();
        return true;
    }

    /**
     * Returns every row of the user with type 1, including rows flagged deleted, in no stated
     * order. Its projection leaves out isend, so status and type sit at positions 5 and 6, one
     * lower than in findByUser.
     */
    public static List findByUserType( long uid){
        List list = new LinkedList();
        Cursor cursor = helper.getReadableDatabase().query(
                tableName,
                new String[] { "qid", "title", "datetime",
                        "isnew","del","status","type" },
                " userid = ? AND type=?",new String[] {String.valueOf(uid),String.valueOf(1)},
                null, null, null);

        if (cursor.getCount() > 0)
            while (cursor.moveToNext()) {
                PageState mPageState = new PageState();
                mPageState.setQuestionId(cursor.getLong(0));
                mPageState.setTitle(cursor.getString(1));
                mPageState.setDateTime(cursor.getString(2));

                if (cursor.getShort(3) == 1) {
                    mPageState.setHaveNew(true);

                }else{
                    mPageState.setHaveNew(false);
                }
                if (cursor.getShort(4)==1) {
                    mPageState.setDeleted(true);
                }else {
                    mPageState.setDeleted(false);
                }
                mPageState.setStatus(cursor.getShort(5));
                mPageState.setType(cursor.getShort(6));

                list.add(mPageState);
            }
        closeCursor(cursor);
        helper.close();
        return list;
    }

}
