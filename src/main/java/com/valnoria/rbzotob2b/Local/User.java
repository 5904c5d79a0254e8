/*
 * Plain holder for one saved login row, with Password kept as plain text in memory; the
 * four-argument constructor leaves Id at 0 and ownBrowser false.
 */
package com.valnoria.rbzotob2b.Local;

public class User {
    public String CustomerCode;
    public int Id;
    public String LoginType;
    public String Password;
    public String UserCode;
    public boolean ownBrowser;

    public void setOwnBrowser(boolean ownBrowser) {
        this.ownBrowser = ownBrowser;
    }

    public User() {
    }

    public User(String customerCode, String userCode, String password, String loginType) {
        this.CustomerCode = customerCode;
        this.UserCode = userCode;
        this.Password = password;
        this.LoginType = loginType;
    }
}
