/*
 * Wraps the result map of a payment call. parseResult must run before getResultStatus, which
 * returns null until then or when the map has no resultStatus.
 */
package com.quanonor.xxby.inner.base;

import java.util.Map;

/**
 * 支付宝支付结果：PayTask.payV2 返回的结果表
 */
public class PayResult {
    private Map<String, String> rawResult;
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        this.rawResult = rawResult;
    }

    public void parseResult() {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
