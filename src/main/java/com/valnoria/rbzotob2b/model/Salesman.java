package com.valnoria.rbzotob2b.model;

import com.valnoria.rbzotob2b.helper.HelperFunctions;

import org.json.JSONException;

import java.io.IOException;

public class Salesman {
    public int Id;

    /** The salesman, or null when the B2B server refuses the codes or cannot be reached. */
    public static Salesman Login(String userCode, String password) {
        try {
            Salesman salesman = new Salesman();
            salesman.Id = HelperFunctions.request("api/salesman/login", "userCode", userCode, "password", password).getInt("Id");
            return salesman;
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /** Opens a session for the account (type 1 salesman, 0 customer); its path on the B2B server, or "" when none is given. */
    public static String GetSession(int id, int type, int flag, int userId) {
        try {
            return HelperFunctions.request("api/session", "id", String.valueOf(id), "type", String.valueOf(type),
                    "flag", String.valueOf(flag), "userId", String.valueOf(userId)).getString("Path");
        } catch (IOException | JSONException e) {
            return "";
        }
    }
}
