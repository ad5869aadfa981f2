/*
 * Carries a finished payment as the plugin reports it: SDK order ID, product ID and name, count,
 * amount and pay channel code.
 */
package com.uu.sdk.entity;

/**
 * A finished payment as the plugin reports it. amount is in fen; payChannel 100 is wechat, 101
 * alipay.
 */
public class ReportPayBean {
    private String sdk_order;
    private String product_id;
    private String product_name;
    private int product_count;
    /**
     * Integer fen, so a 6 yuan payment arrives as 600.
     */
    private int amount;
    /**
     * Codes other than 100 and 101 are stored unchanged; this bean does not check them.
     */
    private int payChannel;

    public String getSdk_order() {
        return sdk_order;
    }

    public void setSdk_order(String sdk_order) {
        this.sdk_order = sdk_order;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }
}
