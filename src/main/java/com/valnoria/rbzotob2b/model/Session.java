package com.valnoria.rbzotob2b.model;

/** Who is logged in. The enum and the field share the name LoginType, so the field lives on Login, the type of Current. */
public class Session {
    public static final Login Current = new Login();

    public enum LoginType {
        Salesman,
        Customer
    }

    public static class Login {
        public LoginType LoginType;
        public Customer Customer;
        public Salesman Salesman;
    }
}
