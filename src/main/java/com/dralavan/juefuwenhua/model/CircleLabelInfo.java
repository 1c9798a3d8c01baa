package com.dralavan.juefuwenhua.model;

/**
 * 圈子标签; isSelected is the screen's own pick state.
 */
public class CircleLabelInfo {
    public int lab_id;
    public String name;
    public boolean isSelected;
}
