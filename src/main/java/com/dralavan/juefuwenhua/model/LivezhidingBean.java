/*
 * Holds one response of a live-listing request: a status pair (error_no, error_msg), a NOTICE
 * string and a dataType tag around a list of DataBean records. Each DataBean describes one live
 * session with its ids, titles, images, counters, stream addresses and review fields. Every field
 * is private and reached through a plain getter and setter that does no checks, conversion or
 * copying, so unset values keep Java's defaults: null for references, 0 for ints. Field names keep
 * their underscore and capital spellings, and the accessor names follow them, so renaming a field
 * also renames its accessors.
 */
package com.dralavan.juefuwenhua.model;

import java.util.List;

public class LivezhidingBean {

    /**
     * error_no and error_msg carry the status of the response; nothing in this class reads them,
     * so checking them before using data is left to callers.
     */
    private String error_msg;
    private int error_no;
    /**
     * The all-capitals field name gives accessors named getNOTICE and setNOTICE rather than
     * getNotice.
     */
    private String NOTICE;
    private String dataType;
    /**
     * Stays null until setData is called, so callers must check for null before iterating.
     */
    private List<DataBean> data;

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public int getError_no() {
        return error_no;
    }

    public void setError_no(int error_no) {
        this.error_no = error_no;
    }

    public String getNOTICE() {
        return NOTICE;
    }

    public void setNOTICE(String NOTICE) {
        this.NOTICE = NOTICE;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this bean's
     * contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the given reference rather than a copy; passing null makes getData return null again.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so a DataBean can be created on its own and holds no link back to the
     * LivezhidingBean whose list contains it.
     */
    public static class DataBean {

        /**
         * Primitive ids and counters default to 0 when never set, so 0 cannot be told apart from
         * an absent value.
         */
        private int live_id;
        private int user_id;
        /**
         * Unlike live_id and user_id, this id is held as a String, so comparing it with an int id
         * needs a conversion first.
         */
        private String cate_id;
        private String title;
        private String room_no;
        /**
         * Flag-like fields such as this, is_record and is_live_end are ints, not booleans, so any
         * int is accepted and this class gives no meaning to particular values.
         */
        private int is_recommend;
        private int recommend_index;
        private String bg_img;
        private String describe;
        private String detail_content;
        /**
         * label, name, review_imgs, care_flag, unit_name, support_id and livecode are typed as
         * Object, so whatever is stored comes back untyped and may be null; check the runtime type
         * before casting.
         */
        private Object label;
        private int online_num;
        private String img;
        private String cid;
        /**
         * Held as an int while create_time and submit_time are Strings, so the two kinds of time
         * value need different handling by callers.
         */
        private int ctime;
        private Object name;
        /**
         * One push address and three pull addresses (HTTP, HLS, RTMP) are kept side by side;
         * nothing here chooses between them, so the caller picks the one for its protocol.
         */
        private String pushUrl;
        private String httpPullUrl;
        private String hlsPullUrl;
        private String rtmpPullUrl;
        private int c_status;
        private int ontime;
        private int review_stage;
        private Object review_imgs;
        private String review_reason;
        private String submit_time;
        private int status;
        private String create_time;
        private String face_img;
        private int vedio_id;
        private Object care_flag;
        private Object unit_name;
        private String live_nick_name;
        private String review_name;
        private int live_star;
        private int virtual_num;
        private int virtual_fansnum;
        private int virtual_follownum;
        private int share_count;
        private int browse_count;
        private int is_record;
        private int live_type;
        private int delete_time;
        private Object support_id;
        private String deadline;
        private String groupid;
        private int troupe_id;
        private String troupe_name;
        /**
         * Accessors follow the field spelling, so this is read through getVedio_path and vedio_id
         * through getVedio_id.
         */
        private String vedio_path;
        private Object livecode;
        private int is_live_end;

        public int getLive_id() {
            return live_id;
        }

        public void setLive_id(int live_id) {
            this.live_id = live_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRoom_no() {
            return room_no;
        }

        public void setRoom_no(String room_no) {
            this.room_no = room_no;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(int is_recommend) {
            this.is_recommend = is_recommend;
        }

        public int getRecommend_index() {
            return recommend_index;
        }

        public void setRecommend_index(int recommend_index) {
            this.recommend_index = recommend_index;
        }

        public String getBg_img() {
            return bg_img;
        }

        public void setBg_img(String bg_img) {
            this.bg_img = bg_img;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getDetail_content() {
            return detail_content;
        }

        public void setDetail_content(String detail_content) {
            this.detail_content = detail_content;
        }

        public Object getLabel() {
            return label;
        }

        public void setLabel(Object label) {
            this.label = label;
        }

        public int getOnline_num() {
            return online_num;
        }

        public void setOnline_num(int online_num) {
            this.online_num = online_num;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public int getCtime() {
            return ctime;
        }

        public void setCtime(int ctime) {
            this.ctime = ctime;
        }

        /**
         * Returns Object rather than String, so code that shows it as text must check its type
         * first.
         */
        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        public String getHttpPullUrl() {
            return httpPullUrl;
        }

        public void setHttpPullUrl(String httpPullUrl) {
            this.httpPullUrl = httpPullUrl;
        }

        public String getHlsPullUrl() {
            return hlsPullUrl;
        }

        public void setHlsPullUrl(String hlsPullUrl) {
            this.hlsPullUrl = hlsPullUrl;
        }

        public String getRtmpPullUrl() {
            return rtmpPullUrl;
        }

        public void setRtmpPullUrl(String rtmpPullUrl) {
            this.rtmpPullUrl = rtmpPullUrl;
        }

        public int getC_status() {
            return c_status;
        }

        public void setC_status(int c_status) {
            this.c_status = c_status;
        }

        public int getOntime() {
            return ontime;
        }

        public void setOntime(int ontime) {
            this.ontime = ontime;
        }

        public int getReview_stage() {
            return review_stage;
        }

        public void setReview_stage(int review_stage) {
            this.review_stage = review_stage;
        }

        public Object getReview_imgs() {
            return review_imgs;
        }

        public void setReview_imgs(Object review_imgs) {
            this.review_imgs = review_imgs;
        }

        public String getReview_reason() {
            return review_reason;
        }

        public void setReview_reason(String review_reason) {
            this.review_reason = review_reason;
        }

        public String getSubmit_time() {
            return submit_time;
        }

        public void setSubmit_time(String submit_time) {
            this.submit_time = submit_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getFace_img() {
            return face_img;
        }

        public void setFace_img(String face_img) {
            this.face_img = face_img;
        }

        public int getVedio_id() {
            return vedio_id;
        }

        public void setVedio_id(int vedio_id) {
            this.vedio_id = vedio_id;
        }

        public Object getCare_flag() {
            return care_flag;
        }

        public void setCare_flag(Object care_flag) {
            this.care_flag = care_flag;
        }

        public Object getUnit_name() {
            return unit_name;
        }

        public void setUnit_name(Object unit_name) {
            this.unit_name = unit_name;
        }

        public String getLive_nick_name() {
            return live_nick_name;
        }

        public void setLive_nick_name(String live_nick_name) {
            this.live_nick_name = live_nick_name;
        }

        public String getReview_name() {
            return review_name;
        }

        public void setReview_name(String review_name) {
            this.review_name = review_name;
        }

        public int getLive_star() {
            return live_star;
        }

        public void setLive_star(int live_star) {
            this.live_star = live_star;
        }

        public int getVirtual_num() {
            return virtual_num;
        }

        public void setVirtual_num(int virtual_num) {
            this.virtual_num = virtual_num;
        }

        public int getVirtual_fansnum() {
            return virtual_fansnum;
        }

        public void setVirtual_fansnum(int virtual_fansnum) {
            this.virtual_fansnum = virtual_fansnum;
        }

        public int getVirtual_follownum() {
            return virtual_follownum;
        }

        public void setVirtual_follownum(int virtual_follownum) {
            this.virtual_follownum = virtual_follownum;
        }

        public int getShare_count() {
            return share_count;
        }

        public void setShare_count(int share_count) {
            this.share_count = share_count;
        }

        public int getBrowse_count() {
            return browse_count;
        }

        public void setBrowse_count(int browse_count) {
            this.browse_count = browse_count;
        }

        public int getIs_record() {
            return is_record;
        }

        public void setIs_record(int is_record) {
            this.is_record = is_record;
        }

        public int getLive_type() {
            return live_type;
        }

        public void setLive_type(int live_type) {
            this.live_type = live_type;
        }

        public int getDelete_time() {
            return delete_time;
        }

        public void setDelete_time(int delete_time) {
            this.delete_time = delete_time;
        }

        public Object getSupport_id() {
            return support_id;
        }

        public void setSupport_id(Object support_id) {
            this.support_id = support_id;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public int getTroupe_id() {
            return troupe_id;
        }

        public void setTroupe_id(int troupe_id) {
            this.troupe_id = troupe_id;
        }

        public String getTroupe_name() {
            return troupe_name;
        }

        public void setTroupe_name(String troupe_name) {
            this.troupe_name = troupe_name;
        }

        public String getVedio_path() {
            return vedio_path;
        }

        public void setVedio_path(String vedio_path) {
            this.vedio_path = vedio_path;
        }

        public Object getLivecode() {
            return livecode;
        }

        public void setLivecode(Object livecode) {
            this.livecode = livecode;
        }

        public int getIs_live_end() {
            return is_live_end;
        }

        public void setIs_live_end(int is_live_end) {
            this.is_live_end = is_live_end;
        }
    }
}
