/*
 * Holds only an order id, as a public int field.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 活动下单的订单.
 */
public class ShopOrder {
    public int order_id;
}
