/*
 * Keeps one saved login as a user name, a password and a tip flag, and can be written out with
 * Java serialization.
 */
package com.quanonor.xxby.inner.base;

import java.io.Serializable;

/**
 * 保存用户登录信息 Model类
 */
public class LoginInfo implements Serializable {

    private String u;
    private String p;
    private boolean isTip;

    public LoginInfo(String userName, String password) {
        super();
        this.u = userName;
        this.p = password;
    }

    public LoginInfo(String userName, String password, boolean isTip) {
        this(userName, password);
        this.isTip = isTip;
    }

    /**
     * Starts both strings as empty rather than null.
     */
    public LoginInfo() {
        u = "";
        p = "";
    }

    public String getP() {
        return p;
    }

    public String getU() {
        return u;
    }

    public boolean isTip() {
        return isTip;
    }

    public void setP(String password) {
        // A null argument is ignored and the old value kept, so after the no-argument constructor
        // p never becomes null through this setter.
        if (password != null)
            this.p = password;
    }

    public void setTip(boolean isTip) {
        this.isTip = isTip;
    }

    public void setU(String userName) {
        if (userName != null)
            this.u = userName;
    }

}
