package com.quanonor.sdk;

/**
 * 分享参数
 */
public class ShareParams {
}
