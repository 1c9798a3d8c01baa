/*
 * A plain holder: gift id and image as strings, a double price and a title.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 礼物 (4008).
 */
public class GiftInfo {
    public String gift_id;
    public String gift_img;
    public double price;
    public String title;
}
