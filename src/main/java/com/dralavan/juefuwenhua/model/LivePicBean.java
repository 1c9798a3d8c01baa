/*
 * Models a reply whose data is a single object, not a list, wrapping the banner list of one
 * module; reaching an image goes getData(), then getCate_module_banner(), then getBanner_image()
 * on each entry.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 模块轮播图 (Gson): data holds the banners of one module.
 */
public class LivePicBean {
    private int error_no;
    private String error_msg;
    private DataBean data;

    /**
     * Stays null when the reply carries no data object, so check it before going down to the
     * banner list.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CateModuleBannerBean> cate_module_banner;

        public List<CateModuleBannerBean> getCate_module_banner() {
            return cate_module_banner;
        }

        public static class CateModuleBannerBean {
            private String banner_image;

            public String getBanner_image() {
                return banner_image;
            }
        }
    }
}
