/*
 * Live room gift notices grouped by day: a day label and that day's entries.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

/**
 * 直播间收礼物的公告
 */

public class XYIncomeGiftInfo {

    public String day_date;
    public List<Beaninfo> list;



    /**
     * One received gift: time, day, gift image and name, and the giver's name.
     */
    public static class Beaninfo{

        public String create_time;
        public String day_date;
        public String gift_img;
        public String gift_name;
        public String user_name;

    }
}
