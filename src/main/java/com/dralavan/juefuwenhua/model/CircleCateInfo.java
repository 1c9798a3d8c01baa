/*
 * A plain holder of a category id and its name, with no behaviour.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 圈子分类.
 */
public class CircleCateInfo {
    public int cate_id;
    public String name;
}
