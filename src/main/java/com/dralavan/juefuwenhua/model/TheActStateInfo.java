/*
 * Wraps one int stage; the setter accepts any int without checking it against the documented
 * stages.
 */
package com.dralavan.juefuwenhua.model;

public class TheActStateInfo {

    public int stage;//0 未开始  1进行中  2已结束

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }
}
