/*
 * Keeps saved login details in one SQLite table named User, with the password column sealed by an
 * AES-GCM key held in the Android keystore. addUser and updateUser seal the password through
 * sealPassword on the way in, and getAllUsers opens it through openPassword on the way out, so
 * callers deal only in User objects carrying plain text. Both helpers catch every exception and
 * yield null, and that null is written to or read from the row as it is. The database name and
 * schema version come from GlobalSettings, and any version change drops and recreates the table,
 * losing the saved rows.
 */
package com.valnoria.rbzotob2b.Local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.valnoria.rbzotob2b.helper.GlobalSettings;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = GlobalSettings.FirmName;
    /**
     * Raising this value makes the next open run onUpgrade, which discards every stored user.
     */
    private static final int DATABASE_VERSION = GlobalSettings.DatabaseUpgradeVersion;
    private static final String KEY_CUSTOMERCODE = "CustomerCode";
    private static final String KEY_ID = "Id";
    private static final String KEY_LOGINTYPE = "Type";
    private static final String KEY_PASSWORD = "Password";
    private static final String KEY_USERCODE = "UserCode";
    /**
     * Changing this alias makes a new key on next use, so every password sealed under the old key
     * then opens as null.
     */
    private static final String PASSWORD_KEY_ALIAS = "UserPassword";
    private static final String TABLE_USER = "User";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // getAllUsers reads columns by index 0 to 4 in this exact order, so reordering the columns
        // here would scramble the fields it fills.
        db.execSQL("CREATE TABLE User(Id INTEGER PRIMARY KEY AUTOINCREMENT, CustomerCode TEXT, UserCode TEXT, Password TEXT, Type TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping instead of migrating means LoginActivity finds zero rows after an upgrade and
        // shows an empty form.
        db.execSQL("DROP TABLE IF EXISTS User");
        onCreate(db);
    }

    /** The key in the device's Android keystore that seals the saved password; made on first use. */
    private static SecretKey passwordKey() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // AndroidKeyStore must be loaded before it can be queried; it takes no stream or password,
        // hence null.
        keyStore.load(null);
        if (keyStore.containsAlias(PASSWORD_KEY_ALIAS)) {
            // Reusing the existing key is what keeps earlier sealed passwords openable; making a
            // fresh key each call would break them.
            return (SecretKey) keyStore.getKey(PASSWORD_KEY_ALIAS, null);
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // The key allows only GCM with no padding, matching the "AES/GCM/NoPadding" transformation
        // both helpers ask for; a different mode would fail at cipher.init.
        keyGenerator.init(new KeyGenParameterSpec.Builder(PASSWORD_KEY_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return keyGenerator.generateKey();
    }

    /** The password sealed with AES-GCM under passwordKey(), as Base64 "IV:ciphertext"; null when it can't be sealed. */
    private static String sealPassword(String password) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is passed, so the cipher picks a random one, which must be kept next to the
            // ciphertext for decryption.
            cipher.init(Cipher.ENCRYPT_MODE, passwordKey());
            // GCM appends a 16-byte authentication tag, so a 6-byte UTF-8 password gives 22 sealed
            // bytes.
            byte[] sealed = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            // The Base64 alphabet has no colon, so ":" splits the two parts unambiguously, and
            // NO_WRAP keeps both free of line breaks.
            return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":" + Base64.encodeToString(sealed, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** The password that sealPassword saved; null when it can't be opened, as after a restore to another device. */
    private static String openPassword(String saved) {
        try {
            // A null saved value throws here, and one without a colon throws on parts[1]; both end
            // in the catch and return null.
            String[] parts = saved.split(":");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The 128-bit tag length must match the 16-byte tag sealPassword's cipher appended,
            // and the IV is the first part.
            cipher.init(Cipher.DECRYPT_MODE, passwordKey(), new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
            // doFinal verifies the tag, so a value sealed under another key or altered throws and
            // yields null instead of garbage text.
            return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * user.Id is ignored: AUTOINCREMENT assigns the row id, and it is not written back into the
     * object.
     */
    public void addUser(User user) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_CUSTOMERCODE, user.CustomerCode);
        contentValues.put(KEY_USERCODE, user.UserCode);
        contentValues.put(KEY_PASSWORD, sealPassword(user.Password));
        contentValues.put(KEY_LOGINTYPE, user.LoginType);
        writableDatabase.insert("User", null, contentValues);
        writableDatabase.close();
    }

    /**
     * Builds one User per row in the order the query returns them, with passwords already opened;
     * an empty table gives an empty list.
     */
    public List<User> getAllUsers() {
        List<User> users = new ArrayList<>();
        Cursor cursor = getWritableDatabase().rawQuery("SELECT  * FROM User", null);
        if (cursor.moveToFirst()) {
            do {
                User user = new User();
                // Column 0 is the INTEGER PRIMARY KEY, so it is never null and always parses.
                user.Id = Integer.parseInt(cursor.getString(0));
                user.CustomerCode = cursor.getString(1);
                user.UserCode = cursor.getString(2);
                // Can be null when the stored value can't be opened; LoginActivity then puts null
                // into the password field.
                user.Password = openPassword(cursor.getString(3));
                user.LoginType = cursor.getString(4);
                users.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return users;
    }

    /**
     * Overwrites all four data columns of the row whose Id matches and returns how many rows
     * changed, 0 when none has that Id.
     */
    public int updateUser(User user) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(KEY_CUSTOMERCODE, user.CustomerCode);
        contentValues.put(KEY_USERCODE, user.UserCode);
        contentValues.put(KEY_PASSWORD, sealPassword(user.Password));
        contentValues.put(KEY_LOGINTYPE, user.LoginType);
        return writableDatabase.update("User", contentValues, "Id = ?", new String[]{String.valueOf(user.Id)});
    }

    /**
     * Only user.Id selects the row; every other field of the object is ignored.
     */
    public void deleteUser(User user) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete("User", "Id = ?", new String[]{String.valueOf(user.Id)});
        writableDatabase.close();
    }

    public int getUserCount() {
        // Counts by fetching every row, using the same query as getAllUsers.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT  * FROM User", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}
