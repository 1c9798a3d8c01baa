package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 商品分类 (8001) and its subclasses; ischeck and is_show are the category list's own state.
 */
public class ShopItemClass {
    public int category_id;
    public String name;
    public String image;
    public List<SubclassBean> subclass;
    public boolean ischeck;
    public int is_show;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    /** The category id under the camel-case name the category screens use. */
    public int getCategoryId() {
        return category_id;
    }

    public static class SubclassBean {
        public int id;
        public String name;
        public String image;
    }
}
