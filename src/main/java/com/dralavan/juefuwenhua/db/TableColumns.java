/*
 * Column names of the im_record table, used both by DBHelper's create statement and by
 * ImDbAdapter's row mapping, so changing one changes both.
 */
package com.dralavan.juefuwenhua.db;

public final class TableColumns {

    public interface ImRecordColumns {
        public static final String USER_ID = "userId";
        public static final String TYPE = "type";
        public static final String MSG = "msg";
        public static final String AVATAR = "avatar";
        public static final String NICK_NAME = "nickname";
        public static final String GIFT_ICON = "gift_icon";
        public static final String GIFT_CATE = "gift_cate";
        public static final String TOPIC = "topic";
    }
}
