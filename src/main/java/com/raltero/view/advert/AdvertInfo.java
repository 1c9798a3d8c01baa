package com.raltero.view.advert;

/**
 * 广告 (a banner): its image, and with linktype other than 0 the target id in link.
 */
public class AdvertInfo {
    public int id;
    public String imageUrl;
    public int linktype;
    public String link;
}
