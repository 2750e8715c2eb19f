package com.talnora.os.bean;

/**
 * Cached answer of the mac bind check (request 22): whether this device's guest account is bound,
 * and to which user name ("cc-number" for a phone account).
 */
public class CheckMacBindCallbackParam {

    /**
     * false and null until set, so a new instance reads as unbound.
     */
    private boolean hasBound;
    private String userName;

    public CheckMacBindCallbackParam() {
    }

    public boolean isHasBound() {
        return hasBound;
    }

    public void setHasBound(boolean hasBound) {
        this.hasBound = hasBound;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
