/*
 * Stores magazine bookmarks in one SQLite table inside magazinebookmark.db, with insert, update,
 * delete and lookup by id, plus listing and clearing all rows. Callers must call open() first,
 * because it builds the DatabaseHelper and the writable database that every other method uses, and
 * close() when done. The nested DatabaseHelper creates the table the first time the file is
 * opened, and drops and rebuilds it when the version passed in open() rises. The table sets no key
 * or uniqueness rule on _id, so insertData looks the id up through fetchData before adding a row.
 * Cursors returned by the fetch methods belong to the caller, who must close them.
 */
package com.welnorex.magazinesHD.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnorex.magazinesHD.util.LogUtil;

/***
 * 封装了杂志书签的的数据库相关操作
 * 主要包含了数据的添加、删除、修改、查找
 */
public class BookMarkDBAdapter {

    private Context mContext = null; // 上下文对象
    /**
     * Created in open(); close() calls through it, so calling close() before open() throws a
     * NullPointerException.
     */
    private DatabaseHelper mDatabaseHelper;// 数据库管理帮助对象
    /**
     * Stays null until open() runs, and every query, insert, update and delete goes through it.
     */
    private SQLiteDatabase mSQLiteDatabase;// 数据库对象

    public BookMarkDBAdapter(Context context) {
        this.mContext = context;
    }

    /***
     * 打开数据库
     */
    public void open() throws SQLException {
        LogUtil.Log("打开数据库");
        // Version 3 is compared with the version stored in the file. A higher number here makes
        // DatabaseHelper.onUpgrade drop all saved bookmarks and recreate an empty table.
        mDatabaseHelper = new DatabaseHelper(mContext,
                "magazinebookmark.db", null, 3);
        // getWritableDatabase creates the file and runs onCreate on first use, or runs onUpgrade
        // when the stored version is lower, before returning.
        mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
    }

    /***
     * 关闭数据库
     */
    public void close() {
        // Closing the helper also closes the database it opened, but the adapter keeps both
        // references, so open() must run again before any further call.
        mDatabaseHelper.close();
    }

    /***
     * 添加一条书签数据，ID已存在时不添加
     *
     * @param paramID               书签ID
     * @param paramImage            杂志图片
     * @param paramMarktime         书签添加时间
     * @param paramName             杂志名字
     * @param paramUrls             杂志地址
     * @param paramBookmarkPosition 书签位置
     * @param paramDescription      保存标签添加时的描述
     * @param paramWeb              保存标签时添加的网页信息
     * @param paramLat              保存标签时的纬度信息
     * @param paramLng              保存标签时的经度信息
     * @param paramTel              保存标签时的电话信息
     * @return 新行的行号，未添加时为0
     */
    public long insertData(String paramID,
                           String paramImage,
                           String paramMarktime,
                           String paramName,
                           String paramUrls,
                           int paramBookmarkPosition,
                           String paramDescription,
                           String paramWeb,
                           String paramLat,
                           String paramLng,
                           String paramTel) {

        // Stays 0 when the id already exists, which lets callers tell a skipped insert from a new
        // row; insert itself returns -1 when it fails.
        long i = 0;

        // The lookup uses the same id binding as deleteData and updateData. For example,
        // bookmarking id "7" twice adds one row, and the second call returns 0.
        Cursor found = fetchData(paramID);
        if (found.getCount() <= 0) {
            ContentValues initialValues = new ContentValues();
            initialValues.put("_id", paramID);
            initialValues.put("image", paramImage);
            initialValues.put("marktime", paramMarktime);
            initialValues.put("name", paramName);
            initialValues.put("urls", paramUrls);
            initialValues.put("bookmark_position", paramBookmarkPosition);
            initialValues.put("bookmark_description", paramDescription);
            initialValues.put("bookmark_web", paramWeb);
            initialValues.put("bookmark_lat", paramLat);
            initialValues.put("bookmark_lng", paramLng);
            initialValues.put("bookmark_tel", paramTel);
            i = mSQLiteDatabase.insert(
                    "table_magazine_bookmark", null, initialValues);
        }
        // The lookup cursor is closed on both paths, whether or not a row was added.
        found.close();
        return i;
    }

    /***
     * 根据 ID删除一条数据
     *
     * @param rowId : ID
     */
    public boolean deleteData(String rowId) {
        // Deletes every row carrying that id and returns true when at least one row was removed.
        return mSQLiteDatabase.delete("table_magazine_bookmark",
                "_id" + "=?", new String[]{String.valueOf(rowId)}) > 0;
    }

    /***
     * 删除所有书签数据
     *
     * @return 删除的行数
     */
    public int deleteAllData() {
        return mSQLiteDatabase.delete("table_magazine_bookmark"
                , null, null);
    }

    /***
     * 查询所有书签数据，返回一个包含所有数据的游标
     * @return : Cursor
     */
    public Cursor fetchAllData() {
        // There is no ordering clause, so rows come back in whatever order SQLite reads them; the
        // caller must close the cursor.
        return mSQLiteDatabase.query("table_magazine_bookmark",
                new String[]{"_id", "image", "marktime", "name", "urls",
                        "bookmark_position", "bookmark_description",
                        "bookmark_web", "bookmark_lat", "bookmark_lng",
                        "bookmark_tel"}, null,
                null, null, null, null);
    }

    /***
     * 根据ID查找一条书签数据
     *
     * @param rowId :书签ID
     * @return Cursor
     * @throws SQLException
     */
    public Cursor fetchData(String rowId) throws SQLException {

        // Because distinct is true, fully identical rows collapse into one. The id is bound as a
        // selection argument rather than joined into the SQL text.
        Cursor mCursor = mSQLiteDatabase.query(true,
                "table_magazine_bookmark", new String[]{"_id",
                        "image", "marktime", "name", "urls", "bookmark_position",
                        "bookmark_description", "bookmark_web", "bookmark_lat",
                        "bookmark_lng", "bookmark_tel"}, "_id" + "=?",
                new String[]{String.valueOf(rowId)}, null,
                null, null, null);
        // Moving to the first row lets the caller read columns straight away. When nothing
        // matches, the cursor is empty and getCount() is 0, which is the case insertData tests
        // for.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /***
     * 根据ID更新一条数据
     *
     * @param paramID               数据ID
     * @param paramImage            杂志图片
     * @param paramMarktime         书签添加时间
     * @param paramName             杂志名称
     * @param paramUrls             杂志地址
     * @param paramBookmarkPosition 书签位置
     * @param paramDescription      书签标签描述
     * @param paramWeb              书签网页地址
     * @param paramLat              书签所在位置的纬度信息
     * @param paramLng              书签所在位置的经度信息
     * @param paramTel              书签的电话信息
     * @return 是否有数据被更新
     */
    public boolean updateData(String paramID,
                              String paramImage,
                              String paramMarktime,
                              String paramName,
                              String paramUrls,
                              int paramBookmarkPosition,
                              String paramDescription,
                              String paramWeb,
                              String paramLat,
                              String paramLng,
                              String paramTel) {
        // _id is left out of the values, so the id of a row never changes. An unknown id updates
        // nothing and returns false instead of inserting.
        ContentValues args = new ContentValues();
        args.put("image", paramImage);
        args.put("marktime", paramMarktime);
        args.put("name", paramName);
        args.put("urls", paramUrls);
        args.put("bookmark_position", paramBookmarkPosition);
        args.put("bookmark_description", paramDescription);
        args.put("bookmark_web", paramWeb);
        args.put("bookmark_lat", paramLat);
        args.put("bookmark_lng", paramLng);
        args.put("bookmark_tel", paramTel);

        int flag = mSQLiteDatabase.update("table_magazine_bookmark",
                args, "_id" + "=?", new String[]{String.valueOf(paramID)});
        return flag > 0;
    }

    /***
     * 数据库管理帮助类
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        /***
         * 构造器
         *
         * @param context : 上下文对象Context
         * @param name    : 数据库名字
         * @param factory
         * @param version : 版本号
         */
        public DatabaseHelper(Context context, String name,
                              SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        /***
         * 当调用getReadableDatabase() 或者 getWritableDatabase()方法时，
         * 如果不存在数据库则创建数据库，并调用该方法创建表。
         * 参数db代表新创建的数据库
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            LogUtil.Log("在数据库mSQLiteDatabase中创建一个表");
            // Every query names its columns, so the column order here does not affect what callers
            // read.
            db.execSQL("CREATE TABLE "
                    + "table_magazine_bookmark"
                    + " (_id INTEGER,"
                    + "image TEXT,"
                    + "marktime TEXT,"
                    + "name TEXT,"
                    + "urls TEXT,"
                    + "bookmark_description TEXT,"
                    + "bookmark_position INTEGER,"
                    + "bookmark_web TEXT,"
                    + "bookmark_lat TEXT,"
                    + "bookmark_lng TEXT,"
                    + "bookmark_tel TEXT" + ")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtil.Log("更改数据库版本的操作");
            // Any version rise throws away all saved bookmarks before onCreate rebuilds the table;
            // no rows are carried over.
            db.execSQL("DROP TABLE IF EXISTS "
                    + "table_magazine_bookmark");
            onCreate(db);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }

    }

}
