package com.quanonor.sdk.verify;

/**
 * The logged-in user: SDK user id, channel user id and login token.
 */
public class UToken {

    /**
     * userID and sdkUserID are set from the same login uid, as an int and as a string.
     */
    private int userID;
    private String sdkUserID;
    private String token;

    public UToken(int userID, String sdkUserID, String token) {
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.token = token;
    }

    public int getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getToken() {
        return token;
    }
}
