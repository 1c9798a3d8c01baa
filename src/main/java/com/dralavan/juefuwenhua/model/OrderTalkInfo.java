/*
 * Mutable record of one review entry for an ordered good: an image, text, a float star rating and
 * three integer ids. The constructor fills every field at once. After that, setters or direct
 * writes to the public fields change single values.
 */
package com.dralavan.juefuwenhua.model;

public class OrderTalkInfo {

    public String img;
    public String good_content;
    public float star;
    public int good_id;
    public int rec_id;
    public int order_goods_id;

    /**
     * Parameter goods_id is stored in field good_id and read back through getGood_id. The last
     * three parameters are all ints, so swapping them still compiles without any warning.
     */
    public OrderTalkInfo(String img, String good_content, float star, int goods_id, int rec_id, int order_goods_id) {
        this.img = img;
        this.good_content = good_content;
        this.star = star;
        this.good_id = goods_id;
        this.rec_id = rec_id;
        this.order_goods_id = order_goods_id;

    }

    public int getRec_id() {
        return rec_id;
    }

    public int getOrder_goods_id() {
        return order_goods_id;
    }

    public void setOrder_goods_id(int order_goods_id) {
        this.order_goods_id = order_goods_id;
    }

    public void setRec_id(int rec_id) {
        this.rec_id = rec_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getGood_content() {
        return good_content;
    }

    public void setGood_content(String good_content) {
        this.good_content = good_content;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public int getGood_id() {
        return good_id;
    }

    public void setGood_id(int good_id) {
        this.good_id = good_id;
    }


}
