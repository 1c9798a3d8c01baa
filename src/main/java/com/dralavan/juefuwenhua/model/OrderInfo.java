/*
 * Mutable holder pairing an order id with its total fee; the fields are public, so direct access
 * and the accessors give the same value.
 */
package com.dralavan.juefuwenhua.model;

public class OrderInfo {
    public int order_id;
    public double total_fee;
    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }
}
