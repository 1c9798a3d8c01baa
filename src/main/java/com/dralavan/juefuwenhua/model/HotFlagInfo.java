/*
 * Holds a hot tag's id and name in two public fields.
 */
package com.dralavan.juefuwenhua.model;

public class HotFlagInfo {
    public String id;
    public String name;
}
