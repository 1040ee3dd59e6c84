/*
 * Gson model for the order server's reply, a state code plus a data object with an extension
 * string and a numeric orderID. Alipay and H5AliPay read only data.extension and treat a null data
 * object as failure.
 */
package com.quanonor.xxby.inner.pay;

public class Result {
    private DataBean data;
    private int state;

    public DataBean getData() {
        return data;
    }

    public int getState() {
        return state;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setState(int state) {
        this.state = state;
    }

    public static class DataBean {
        private String extension;
        /**
         * Parsed as a long, so the server's order ID must be an integer that fits in 64 bits.
         */
        private long orderID;

        public String getExtension() {
            return extension;
        }

        public long getOrderID() {
            return orderID;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public void setOrderID(long orderID) {
            this.orderID = orderID;
        }
    }
}
