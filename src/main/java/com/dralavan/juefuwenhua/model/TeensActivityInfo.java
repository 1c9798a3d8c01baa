/*
 * Holder for one youth activity: an image, name, time and id, all strings.
 */
package com.dralavan.juefuwenhua.model;

/**
 * 青少年活动
 */

public class TeensActivityInfo {
    public String img;
    public String name;
    public String time;
    public String id;
}
