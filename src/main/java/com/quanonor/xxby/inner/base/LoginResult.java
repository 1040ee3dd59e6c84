package com.quanonor.xxby.inner.base;

/**
 * What the game gets on login: the session token, the user id (as username and uuid) and an
 * extension string.
 */
public class LoginResult {
    /**
     * Set by the login flow and passed to the listener by PlatformManager.setLoginResult.
     */
    private String token;
    private String username;
    private String uuid;
    private String extension;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * extension is written here but has no getter.
     */
    public void setExtension(String extension) {
        this.extension = extension;
    }
}
