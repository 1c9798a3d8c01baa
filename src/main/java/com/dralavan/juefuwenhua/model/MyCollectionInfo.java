/*
 * One favourite goods entry with public fields only; original_img is a list of strings, while
 * goods_price stays a string.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 商品收藏 (8016).
 */
public class MyCollectionInfo {
    public int collect_id;
    public int goods_id;
    public int store_count;
    public String goods_name;
    public String subtitle;
    public String goods_price;
    public List<String> original_img;
    public String create_time;
}
