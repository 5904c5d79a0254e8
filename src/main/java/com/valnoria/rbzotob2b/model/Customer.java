package com.valnoria.rbzotob2b.model;

import com.valnoria.rbzotob2b.helper.HelperFunctions;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class Customer {
    public int Id;
    /** The customer's user who logged in. */
    public User Users;

    public static class User {
        public int Id;
    }

    /** The customer, or null when the B2B server refuses the codes or cannot be reached. */
    public static Customer Login(String customerCode, String userCode, String password) {
        try {
            JSONObject json = HelperFunctions.request("api/customer/login",
                    "customerCode", customerCode, "userCode", userCode, "password", password);
            Customer customer = new Customer();
            customer.Id = json.getInt("Id");
            customer.Users = new User();
            customer.Users.Id = json.getInt("UserId");
            return customer;
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
