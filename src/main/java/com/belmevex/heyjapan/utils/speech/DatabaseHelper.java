/*
 * Installs a prebuilt SQLite database shipped in assets by copying it into the app's databases
 * directory, then opens it read-write for queries. Call createDatabase first, then openDatabase,
 * then query. query reads the database field, and only openDatabase sets it, so calling query
 * earlier or after a failed open throws NullPointerException. The helper reports schema version
 * 10, and a higher version than the one on disk makes onUpgrade copy the asset over the existing
 * file again.
 */
package com.belmevex.heyjapan.utils.speech;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static String DBname = "audiototext.db";
    private String DB_PATH = null;
    private Context mycontext;
    SQLiteDatabase database;

    public DatabaseHelper(Context context) {
        super(context, DBname, null, 10);
        // The path is built by hand from the package name rather than asked from the Context, so
        // checkDatabase, copyDatabase and openDatabase all rely on this fixed layout.
        this.DB_PATH = "/data/data/" + context.getPackageName() + "/" + "databases/";
        mycontext = context;
    }

    public void createDatabase() throws IOException {
        boolean mDatabaseExist = checkDatabase();
        if (!mDatabaseExist) {
            // Opening through SQLiteOpenHelper creates the databases directory and a database
            // file. Without it, FileOutputStream in copyDatabase could find no directory to write
            // into. The copy then overwrites that file.
            this.getReadableDatabase();
            try {
                copyDatabase();
            } catch (IOException mIOException) {
                mIOException.printStackTrace();
                throw mIOException;
            }
        }
    }

    private Boolean checkDatabase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = DB_PATH + DBname;
            // A missing file makes openDatabase throw SQLiteException, a subclass of
            // android.database.SQLException. It is caught here, checkDB stays null, and the method
            // returns false.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    // Copies the bundled database from assets into the app's database directory
    private void copyDatabase() throws IOException {
        // The asset has to be named exactly like the database file.
        InputStream mInput = mycontext.getAssets().open(DBname);
        String outFileName = DB_PATH + DBname;
        OutputStream mOutput = new FileOutputStream(outFileName);
        // The copy moves at most 10 bytes per read. For example, a 25-byte asset is written as 10,
        // 10 and 5 bytes, and then read returns -1 and the loop ends.
        byte buff[] = new byte[10];
        int length;
        while ((length = mInput.read(buff)) > 0) {
            mOutput.write(buff, 0, length);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    public void openDatabase() throws SQLException {
        try {
            String mypath = DB_PATH + DBname;
            // On failure the exception text goes to Helper.show and database keeps its earlier
            // value, which is null on a first open.
            database = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception ex) {
            Helper.show(mycontext, ex.toString());
        }
    }

    @Override
    public synchronized void close() {
        if (database != null)
            database.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version rise replaces the on-disk file with the asset copy, which discards changes
        // written to the old file. An IOException here is only printed, so the upgrade goes on
        // with whatever file is left.
        if (oldVersion < newVersion)
            try {
                copyDatabase();
            } catch (IOException e) {
                e.printStackTrace();
            }
    }


    public Cursor query(Boolean distinct, String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        Cursor cursor;
        Log.d("DATA", table + columns);
        // This passes every argument straight to SQLiteDatabase.query on the handle from
        // openDatabase. The caller owns the returned Cursor and must close it.
        cursor = database.query(distinct, table, columns, selection, selectionArgs, groupBy,
                having, orderBy, limit);
        return cursor;
    }
}
