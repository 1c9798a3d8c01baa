package com.dralavan.juefuwenhua.model;

/**
 * 下拉筛选项. isChoice 1 marks the chosen row, 2 the others.
 */
public class CheckBean {
    public String name;
    public int isChoice;

    public String getName() {
        return name;
    }

    public int getIsChoice() {
        return isChoice;
    }

    public void setIsChoice(int isChoice) {
        this.isChoice = isChoice;
    }
}
