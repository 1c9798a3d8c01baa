package com.dralavan.juefuwenhua.model;

/**
 * 商城轮播图 (8009/8011): the image and where a tap leads.
 */
public class BannerInfo {
    public int banner_id;
    public int banner_type;
    public int tag_id;
    public int target_type;
    public int target_id;
    public String banner_image;
    public String target_link;

    public String getBanner_image() {
        return banner_image;
    }
}
