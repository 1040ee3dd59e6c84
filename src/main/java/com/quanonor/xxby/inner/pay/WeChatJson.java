/*
 * Gson model of a payment order reply in which only data.extension is mapped. Its seven strings
 * are the fields of the already-signed payment request, and anything else in the reply is ignored.
 */
package com.quanonor.xxby.inner.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 微信下单接口的返回数据（Gson 解析），extension 为签好名的 PayReq 字段
 */
public class WeChatJson {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ExtensionBean extension;

        public ExtensionBean getExtension() {
            return extension;
        }

        public static class ExtensionBean {
            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * The JSON key is package, which is a Java keyword, so the field is named packageX and
             * SerializedName maps it.
             */
            @SerializedName("package")
            private String packageX;
            private String noncestr;
            private String timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
