package com.valnoria.rbzotob2b.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.valnoria.rbzotob2b.LoginFlow;
import com.valnoria.rbzotob2b.Local.DatabaseHandler;
import com.valnoria.rbzotob2b.Local.User;
import com.valnoria.rbzotob2b.helper.GlobalSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.List;
import java.util.Scanner;

/** What LoginActivity does behind the licence check, which the licence service stand-in never passes. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    @Rule
    public final LoginFlow.Server b2b = new LoginFlow.Server();

    private static String page(String path) throws Exception {
        try (Scanner scanner = new Scanner(new URL(GlobalSettings.B2bAddress + path).openStream(), "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    @Test
    public void getSessionGivesThePageOfTheAccountThatLoggedIn() throws Exception {
        Customer customer = Customer.Login("C100", "U2", "cust2");
        // Type 0 asks for a customer session, found by the customer Id together with its user Id.
        // The returned path has no leading slash, since B2bAddress ends in one.
        String customerPage = page(Salesman.GetSession(customer.Id, 0, 1, customer.Users.Id));
        assertTrue(customerPage, customerPage.contains("Aster Hardware (C100), user U2"));

        Salesman salesman = Salesman.Login("S02", "sales2");
        String salesmanPage = page(Salesman.GetSession(salesman.Id, 1, 1, 1));
        assertTrue(salesmanPage, salesmanPage.contains("Ece Kaya (S02)"));
    }

    @Test
    public void updateUserChangesTheSavedLoginInPlace() {
        DatabaseHandler databaseHandler = new DatabaseHandler(RuntimeEnvironment.getApplication());
        databaseHandler.addUser(new User("C100", "U1", "cust1", "0"));
        // Read back so the user carries the Id the database assigned, which the update below
        // keeps.
        User user = databaseHandler.getAllUsers().get(0);
        user.CustomerCode = "";
        user.UserCode = "S01";
        user.Password = "sales1";
        user.LoginType = "1";
        // updateUser reports one changed row, and the count check below confirms that no second
        // row was inserted.
        assertEquals(1, databaseHandler.updateUser(user));

        List<User> users = databaseHandler.getAllUsers();
        assertEquals(1, users.size());
        assertEquals(user.Id, users.get(0).Id);
        assertEquals("S01", users.get(0).UserCode);
        assertEquals("1", users.get(0).LoginType);
        assertEquals("sales1", users.get(0).Password);
        // A raw query skips DatabaseHandler's reading of the row: getAllUsers gives "sales1" back,
        // yet the stored column must not contain it.
        try (Cursor cursor = databaseHandler.getReadableDatabase().rawQuery("SELECT Password FROM User", null)) {
            assertTrue(cursor.moveToFirst());
            assertFalse(cursor.getString(0), cursor.getString(0).contains("sales1"));
        }
    }
}
