/*
 * Guide screen config: a version number, a default image and a list of guide image strings, each
 * with a getter and setter.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 引导图
 */

public class XYGuideImageInfo {
    public int version_no;
    public String default_image;
    public List<String> guide_image_list;

    public int getVersion_no() {
        return version_no;
    }

    public void setVersion_no(int version_no) {
        this.version_no = version_no;
    }

    public String getDefault_image() {
        return default_image;
    }

    public void setDefault_image(String default_image) {
        this.default_image = default_image;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object. It is null
     * until set.
     */
    public List<String> getGuide_image_list() {
        return guide_image_list;
    }

    public void setGuide_image_list(List<String> guide_image_list) {
        this.guide_image_list = guide_image_list;
    }
}
