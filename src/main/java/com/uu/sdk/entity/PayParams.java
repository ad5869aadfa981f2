/*
 * An order the game builds and UUGameApi.pay turns into JSON for the core plugin. It carries the
 * game's order ID, the product details and the buying role. fastjson names the keys after the
 * getters, giving snake_case keys such as cp_order_id.
 */
package com.uu.sdk.entity;

/**
 * An order as it goes to the plugin. Prices and the amount are in fen (hundredths of a yuan).
 */
public class PayParams {
    private String cp_order_id;
    private String product_id;
    private String product_name;
    /**
     * Unit price in fen: 6 yuan is 600.
     */
    private int product_price;
    private int product_count;
    /**
     * Nothing here ties amount to price times count; with price 600 and count 2 the caller sets
     * 1200 itself.
     */
    private int amount;
    /**
     * Serialized as a nested object under the key roleInfo.
     */
    private RoleInfo roleInfo;

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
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

    public int getProduct_price() {
        return product_price;
    }

    public void setProduct_price(int product_price) {
        this.product_price = product_price;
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

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }
}
