package com.valnoria.rbzotob2b.Local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valnoria.rbzotob2b.helper.GlobalSettings;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = GlobalSettings.FirmName;
    private static final int DATABASE_VERSION = GlobalSettings.DatabaseUpgradeVersion;
    private static final String KEY_CUSTOMERCODE = "CustomerCode";
    private static final String KEY_ID = "Id";
    private static final String KEY_LOGINTYPE = "Type";
    private static final String KEY_PASSWORD = "Password";
    private static final String KEY_USERCODE = "UserCode";
    private static final String TABLE_USERNAME = "User";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("CREATE TABLE User(Id INTEGER PRIMARY KEY AUTOINCREMENT, CustomerCode TEXT, UserCode TEXT, Password TEXT, Type TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        sQLiteDatabase.execSQL("DROP TABLE IF EXISTS User");
        onCreate(sQLiteDatabase);
    }

    public void addUser(User user) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_CUSTOMERCODE, user.CustomerCode);
        contentValues.put(KEY_USERCODE, user.UserCode);
        contentValues.put(KEY_PASSWORD, user.Password);
        contentValues.put(KEY_LOGINTYPE, user.LoginType);
        writableDatabase.insert("User", null, contentValues);
        writableDatabase.close();
    }

    public List<User> getAllUsers() {
        List<User> arrayList = new ArrayList<>();
        Cursor rawQuery = getWritableDatabase().rawQuery("SELECT  * FROM User", null);
        if (rawQuery.moveToFirst()) {
            do {
                User user = new User();
                user.Id = Integer.parseInt(rawQuery.getString(0));
                user.CustomerCode = rawQuery.getString(1);
                user.UserCode = rawQuery.getString(2);
                user.Password = rawQuery.getString(3);
                user.LoginType = rawQuery.getString(4);
                arrayList.add(user);
            } while (rawQuery.moveToNext());
        }
        rawQuery.close();
        return arrayList;
    }

    public int updateUser(User user) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_CUSTOMERCODE, user.CustomerCode);
        contentValues.put(KEY_USERCODE, user.UserCode);
        contentValues.put(KEY_PASSWORD, user.Password);
        contentValues.put(KEY_LOGINTYPE, user.LoginType);
        return writableDatabase.update("User", contentValues, "Id = ?", new String[]{String.valueOf(user.Id)});
    }

    public void deleteUser(User user) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete("User", "Id = ?", new String[]{String.valueOf(user.Id)});
        writableDatabase.close();
    }

    public int geUserCount() {
        Cursor rawQuery = getReadableDatabase().rawQuery("SELECT  * FROM User", null);
        int count = rawQuery.getCount();
        rawQuery.close();
        return count;
    }
}
