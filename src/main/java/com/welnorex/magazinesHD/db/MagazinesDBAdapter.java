/*
 * Keeps the list of magazines, with their download flag, in one SQLite table inside magazine.db,
 * separate from the bookmark database. open() must run before any other method, since it builds
 * the DatabaseHelper and the writable database that they all use; close() releases it. insertData
 * adds a row only when fetchData finds no row with that id, because the table sets no key on _id.
 * fetchDownloadData, setHasDownload and the hasdownload value in insertData and updateData share
 * the hasdownload column to track which magazines are downloaded. The caller owns every returned
 * cursor and must close it.
 */
package com.welnorex.magazinesHD.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/***
 * 封装了杂志的以杂志表为基础的数据库相关操作
 * 主要包含了数据的添加、删除、修改、查找
 */
public class MagazinesDBAdapter {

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

    public MagazinesDBAdapter(Context context) {
        this.mContext = context;
    }

        /***
         * 打开数据库
         */
    public void open() throws SQLException {
        // The stored version is compared with 3. A higher number here makes onUpgrade drop the
        // magazine table and recreate it empty.
        mDatabaseHelper = new DatabaseHelper(mContext,
                "magazine.db", null, 3);
        mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
    }

    /***
     * 关闭数据库
     */
    public void close() {
        mDatabaseHelper.close();
    }

    /***
     * 添加一条杂志数据，ID已存在时不添加
     *
     * @param paramID          杂志ID
     * @param paramImage       杂志图片
     * @param paramAddtime     杂志添加时间
     * @param paramDisplay     杂志是否显示
     * @param paramName        杂志名字
     * @param paramUrls        杂志地址
     * @param paramHasdownload 是否已经下载
     * @return 新行的行号，未添加时为0
     */
    public long insertData(String paramID,
                           String paramImage,
                           String paramAddtime,
                           String paramDisplay,
                           String paramName,
                           String paramUrls,
                           int paramHasdownload) {

        // Stays 0 when the id already exists, so a skipped insert is distinguishable from a new
        // row; insert itself returns -1 when it fails.
        long i = 0;

        // For example, inserting id "12" twice adds one row, and the second call returns 0.
        Cursor found = fetchData(paramID);
        if (found.getCount() <= 0) {
            ContentValues initialValues = new ContentValues();
            initialValues.put("_id", paramID);
            initialValues.put("image", paramImage);
            initialValues.put("addtime", paramAddtime);
            initialValues.put("display", paramDisplay);
            initialValues.put("name", paramName);
            initialValues.put("urls", paramUrls);
            // 0 marks a downloaded magazine, and that is the value fetchDownloadData selects on.
            initialValues.put("hasdownload", paramHasdownload);

            i = mSQLiteDatabase.insert(
                    "table_magazine", null, initialValues);
        }
        // Closed on both paths, whether or not a row was added.
        found.close();
        return i;
    }

    /***
     * 根据 ID删除一条数据
     *
     * @param rowId : ID
     */
    public boolean deleteData(String rowId) {
        // Deletes every row with that id and returns true when at least one row was removed.
        return mSQLiteDatabase.delete("table_magazine",
                "_id" + "=?", new String[]{String.valueOf(rowId)}) > 0;
    }

    /***
     * 查询所有杂志数据，返回一个包含所有数据的游标
     * @return : Cursor
     */
    public Cursor fetchAllData() {
        // There is no ordering clause, so row order is whatever SQLite returns.
        return mSQLiteDatabase.query("table_magazine",
                new String[]{"_id", "image", "addtime", "display", "name",
                        "urls", "hasdownload"}, null, null, null, null,
                null);
    }

    /***
     * 根据ID查找一条杂志数据
     *
     * @param rowId :杂志ID
     * @return Cursor
     * @throws SQLException
     */
    public Cursor fetchData(String rowId) throws SQLException {

        // With distinct set to true, fully identical rows collapse into one. The cursor is moved
        // to the first row so that getCount() and column reads work at once; getCount() is 0 when
        // nothing matches.
        Cursor mCursor = mSQLiteDatabase.query(true,
                "table_magazine", new String[]{"_id",
                        "image", "addtime", "display", "name", "urls", "hasdownload"},
                "_id" + "=?", new String[]{String.valueOf(rowId)}, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /***
     * 获取已下载的杂志数据
     *
     * @return Cursor
     * @throws SQLException
     */
    public Cursor fetchDownloadData() throws SQLException {

        // Unlike fetchData, this cursor is not moved, so callers start before the first row and
        // must call moveToNext or moveToFirst before reading.
        Cursor mCursor = mSQLiteDatabase.query(true,
                "table_magazine", new String[]{"_id",
                        "image", "addtime", "display", "name", "urls", "hasdownload"},
                "hasdownload" + "=0", null, null, null, null, null);
        return mCursor;
    }

    /***
     * 根据ID更新一条数据
     *
     * @param paramID          杂志ID
     * @param paramImage       杂志图片
     * @param paramAddtime     杂志添加的时间
     * @param paramDisplay     是否显示
     * @param paramName        杂志名字
     * @param paramUrls        杂志地址
     * @param paramHasdownload 是否已经下载
     * @return 是否有数据被更新
     */
    public boolean updateData(String paramID, String paramImage,
                              String paramAddtime, String paramDisplay, String paramName,
                              String paramUrls, String paramHasdownload) {
        // _id is not among the values, so the id never changes. An unknown id updates nothing and
        // returns false rather than inserting.
        ContentValues args = new ContentValues();
        args.put("image", paramImage);
        args.put("addtime", paramAddtime);
        args.put("display", paramDisplay);
        args.put("name", paramName);
        args.put("urls", paramUrls);
        // hasdownload arrives here as text. Because of the column's INTEGER affinity, SQLite
        // stores numeric text such as "0" as the integer 0, so fetchDownloadData still matches it.
        args.put("hasdownload", paramHasdownload);
        int flag = mSQLiteDatabase.update("table_magazine",
                args, "_id" + "=?", new String[]{String.valueOf(paramID)});
        return flag > 0;
    }
    /***
     * 通过ID设置下载状态
     *
     * @param paramID         杂志ID
     * @param paramIsdownload 下载状态
     * @return 是否有数据被更新
     */
    public boolean setHasDownload(String paramID, int paramIsdownload){
        // Writes only hasdownload and leaves the rest of the row as stored; returns false when no
        // row has the id.
        ContentValues args = new ContentValues();
        args.put("hasdownload", paramIsdownload);

        int flag = mSQLiteDatabase.update("table_magazine",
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
            // Queries name their columns, so the column order here does not affect what callers
            // read.
            db.execSQL("CREATE TABLE " + "table_magazine" + " (_id INTEGER,"
                    + "image TEXT,"
                    + "addtime TEXT,"
                    + "display INTEGER,"
                    + "name TEXT,"
                    + "urls TEXT,"
                    + "hasdownload INTEGER" + ")");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version rise discards every stored magazine row before onCreate rebuilds the
            // table.
            db.execSQL("DROP TABLE IF EXISTS " + "table_magazine");
            onCreate(db);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }
    }
}
