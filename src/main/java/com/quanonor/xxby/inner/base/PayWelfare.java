/*
 * Gson fills state and data from the voucher list reply, and data stays null when the reply has no
 * list.
 */
package com.quanonor.xxby.inner.base;

import java.util.List;

/**
 * 代金券列表接口的返回数据（Gson 解析）
 */
public class PayWelfare {
    private int state;
    private List<WelfareItem> data;

    public int getState() {
        return state;
    }

    public List<WelfareItem> getData() {
        return data;
    }
}
