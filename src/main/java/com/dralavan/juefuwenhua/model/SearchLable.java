/*
 * Label row of an id and a display name, both public fields.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 资讯搜索标签.
 */
public class SearchLable {
    public int label_id;
    public String name;
}
