package com.valnoria.rbzotob2b.helper;

public class GlobalSettings {
    public static final String FirmName = "rbzotob2b";
    public static final int DatabaseUpgradeVersion = 1;
    /** The B2B server's address; by default the stand-in in stubs/ on this machine. */
    public static String B2bAddress = "http://localhost:8035/";
    /** The session page, set by the login. */
    public static String Session;
}
