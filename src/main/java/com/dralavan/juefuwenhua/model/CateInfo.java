/*
 * Holds one category's id, name and display-type number in public fields, with an empty and a full
 * constructor.
 */
package com.dralavan.juefuwenhua.model;

public class CateInfo {
    public String id;
    public String name;

    public int show_type;

    public CateInfo(){}

    public CateInfo(String id, String name, int show_type) {
        this.id = id;
        this.name = name;
        this.show_type = show_type;
    }
}
