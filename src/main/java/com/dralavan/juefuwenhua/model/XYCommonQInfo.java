/*
 * One FAQ entry with a question, answer, creation time, int delete time and sort order.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 常见问题
 */

public class XYCommonQInfo {
    public int id;
    public String ask;
    public String answer;
    public String create_time;
    public int delete_time;
    public int sort;
}
