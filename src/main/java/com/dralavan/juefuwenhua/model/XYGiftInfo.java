/*
 * Gift display entry filled once by its constructor: the gift's name and image URL plus the
 * sender's name and image URL.
 */
package com.dralavan.juefuwenhua.model;

public class XYGiftInfo {
    public String giftName;
    public String giftUrl;
    public String userName;
    public String userUrl;

    public XYGiftInfo(String giftName, String giftUrl, String userName, String userUrl) {
        this.giftName = giftName;
        this.giftUrl = giftUrl;
        this.userName = userName;
        this.userUrl = userUrl;
    }
}
