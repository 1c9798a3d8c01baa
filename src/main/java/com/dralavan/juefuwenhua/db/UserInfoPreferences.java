/*
 * Keeps the signed-in user's profile, login and third-party sign-in fields in the private
 * SharedPreferences file user_data, shared through an instance that getInstance creates on first
 * use from JueFuApplication.getContext(). Each set method opens a fresh editor and commits
 * synchronously, so the write reaches disk before the call returns. The long-lived mEditor is used
 * only by commit, clear and removeUserInfo, so changes staged there stay apart from the per-call
 * editors. Bulk writers copy UserInfo fields in, and the getters build new UserInfo objects, with
 * "" or 0 for absent keys.
 */
package com.dralavan.juefuwenhua.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralavan.juefuwenhua.JueFuApplication;
import com.dralavan.juefuwenhua.model.UserInfo;

public class UserInfoPreferences {

    /**
     * Every key below lives in this one file, so clearing it wipes profile, login and third-party
     * fields together.
     */
    private final String FILE_NAME = "user_data";

    private SharedPreferences mUserInfoSp;

    /**
     * Created once in the constructor and kept; changes staged on it are written only by commit(),
     * and the set methods' own editors do not carry them.
     */
    private SharedPreferences.Editor mEditor;

    /**
     * Built on the first getInstance call; removeUserInfo works through this instance rather than
     * through the receiver.
     */
    private static UserInfoPreferences sInstance;
    private Context context;

    public UserInfoPreferences(Context context){
        this.context=context;
        mUserInfoSp = context.getSharedPreferences(FILE_NAME,
                context.MODE_PRIVATE);

        mEditor = mUserInfoSp.edit();
    }

    /***
     * 获取单例
     * @return
     */
    public static UserInfoPreferences getInstance(){
        if(null == sInstance){
            sInstance = new UserInfoPreferences(JueFuApplication.getContext());
        }

        return sInstance;
    }

    public boolean commit(){
        // Writes whatever is staged on mEditor and returns false if the write failed; the set
        // methods have already committed their own changes and do not depend on this.
        return mEditor.commit();
    }

    public void clear(){
        // Only stages removal of every key in the file; nothing changes on disk until commit()
        // runs on this same instance.
        mEditor.clear();
    }

    /**
     * 第一次登录保存的信息
     */
    private static final String USER_ID = "userId";
    /**
     * Several keys are public so other classes can use the same names; NAME, ICO and SEX are
     * shared between profile data and third-party login data.
     */
    private static final String NAME = "name";
    private static final String ICO = "ico";
    private static final String TEL = "tel";
    private static final String PWD = "pwd";
    private static final String SEX = "sex";
    private static final String BIRTHDAY = "birthday";
    private static final String TOKEN = "token";
    private static final String FANSCOUNT = "fansCount";
    private static final String CARECOUNT = "careCount";
    private static final String POINTS = "points";
    private static final String BALANCE = "balance";
    private static final String ISANCHOR = "isAnchor";
    private static final String LIVE_ID = "live_id";
    private static final String IS_SHOWED = "is_showed";
    public static final String TOPIC = "topic";
    public static final String ACTIVITY_LINK = "activity_link";
    public static final String ABOUT_US_LINK = "about_us_link";
    private static final String DEFOULT_IMG="defoult_img";
    //第三方登录
    public static final String OPEN_ID = "open_id";
    public static final String UNION_ID = "unionid";
    public static final String THIRD_TYPE = "third_type";
    public static final String GIGTS_AMOUNT = "gifts_amount";
    private static final String VERSION_NO="version_no";
    public static final String USER_DES = "user_des";
    public static final String WITHDRAW_AMOUNT = "withdraw_amount";
    public static final String WITHDRAW_COUNT = "withdraw_count";
    public static final String USER_TYPE = "user_type";
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String DISTRICT = "district";
    public static final String PROFIR_TOTAL = "profit_total";
    public static final String FROZEN_BALANCE = "frozen_balance";
    public static final String CREATE_TIME = "create_time";
    public static final String PROVINVE_NAME = "provinve_name";
    public static final String CITY_NAME = "city_name";
    public static final String DISTRICT_NAME = "district_name";
    public static final String IM_USER = "im_user";
    public static final String IM_SIGN = "im_sign";

    /**
     * Saves the full login result and removes any stored password, so an older one does not stay
     * beside the new account. Balance is narrowed to float and keeps about seven significant
     * digits: 12345678.9 is stored and read back as 12345679.0.
     */
    public void setUserData(UserInfo data){
        mUserInfoSp.edit()
                .putString(USER_ID, data.userId)
                .putString(NAME, data.name)
                .putString(ICO, data.ico)
                .putString(TEL, data.tel)
                .remove(PWD)
                .putString(SEX, data.sex)
                .putString(BIRTHDAY, data.birthday)
                .putString(TOKEN, data.token)
                .putInt(FANSCOUNT, data.fansCount)
                .putInt(CARECOUNT, data.careCount)
                .putInt(POINTS, data.points)
                .putFloat(BALANCE, (float) data.balance)
                .putInt(LIVE_ID, data.live_id)
                .putString(IM_USER, data.im_user)
                .putString(IM_SIGN, data.im_sign)
                .commit();

    }
    public void setDefoultImage(String defoultImage){
        mUserInfoSp.edit()
                .putString(DEFOULT_IMG, defoultImage)
                .commit();
    }
    public void setIs_showed(int is_showed) {
        mUserInfoSp.edit().putInt(IS_SHOWED,is_showed).commit();
    }
    public void setVersionNo(int version_no) {
        mUserInfoSp.edit().putInt(VERSION_NO,version_no).commit();
    }
    /**
     * Refreshes the profile, adding region codes and names, withdrawal and profit totals and the
     * about-us link, but leaves userId, tel, token and the password untouched, so those keep
     * whatever setUserData or the single setters stored.
     */
    public void setUserData2(UserInfo data){
        mUserInfoSp.edit()
                .putString(NAME, data.name)
                .putString(SEX, data.sex)
                .putString(BIRTHDAY, data.birthday)
                .putString(GIGTS_AMOUNT, data.gifts_amount)
                .putString(USER_DES, data.user_des)
                .putFloat(WITHDRAW_AMOUNT, (float) data.withdraw_amount)
                .putInt(USER_TYPE, data.user_type)
                .putString(ICO, data.ico)
                .putString(CREATE_TIME, data.createTime)
                .putInt(FANSCOUNT, data.fansCount)
                .putInt(CARECOUNT, data.careCount)
                .putInt(POINTS, data.points)
                .putFloat(BALANCE, (float) data.balance)
                .putInt(LIVE_ID, data.live_id)
                .putInt(DISTRICT, data.district)
                .putInt(CITY, data.city)
                .putInt(PROVINCE, data.province)
                .putString(ABOUT_US_LINK, data.about_us_link)
                .putString(PROVINVE_NAME, data.provinve_name)
                .putString(CITY_NAME, data.city_name)
                .putString(DISTRICT_NAME, data.district_name)
                .putString(WITHDRAW_COUNT,data.withdraw_count)
                .putFloat(PROFIR_TOTAL, (float) data.profit_total)
                .putFloat(FROZEN_BALANCE, (float) data.frozen_balance)
                .putString(IM_USER, data.im_user)
                .putString(IM_SIGN, data.im_sign)
                .commit();

    }

    /**
     * Touches only the balance, with the same float narrowing as setUserData.
     */
    public void setUserBalance(UserInfo data){
        mUserInfoSp.edit()
                .putFloat(BALANCE, (float) data.balance)
                .commit();
    }

    /**
     * Copies back what the bulk setters and the image, is_showed and version setters write;
     * third-party ids and type, topic, links and the anchor flag stay unset here and are read by
     * getWeiChatInfo and the single getters.
     */
    public UserInfo getUserInfo(){
        UserInfo data=new UserInfo();
        data.userId= mUserInfoSp.getString( USER_ID, "");
        data.gifts_amount=mUserInfoSp.getString( GIGTS_AMOUNT, "");
        data.withdraw_count=mUserInfoSp.getString(  WITHDRAW_COUNT, "");
        data.name=mUserInfoSp.getString( NAME, "");
        data.ico=mUserInfoSp.getString( ICO, "");
        data.user_des=mUserInfoSp.getString( USER_DES, "");
        data.tel = mUserInfoSp.getString( TEL, "");
        data.pwd = mUserInfoSp.getString( PWD, "");
        data.sex = mUserInfoSp.getString( SEX, "");
        data.birthday = mUserInfoSp.getString( BIRTHDAY, "");
        data.token = mUserInfoSp.getString( TOKEN, "");
        data.fansCount = mUserInfoSp.getInt( FANSCOUNT, 0);
        data.careCount = mUserInfoSp.getInt( CARECOUNT, 0);
        data.province = mUserInfoSp.getInt(PROVINCE,  0);
        data.city =  mUserInfoSp.getInt(CITY,  0);
        data.district =  mUserInfoSp.getInt(DISTRICT,  0);
        data.points = mUserInfoSp.getInt( POINTS, 0);
        data.withdraw_amount=mUserInfoSp.getFloat(WITHDRAW_AMOUNT, 0);
        data.user_type=mUserInfoSp.getInt( USER_TYPE, 0);
        data.balance=mUserInfoSp.getFloat(BALANCE, 0);
        data.profit_total=mUserInfoSp.getFloat( PROFIR_TOTAL, 0);
        data.frozen_balance=mUserInfoSp.getFloat( FROZEN_BALANCE, 0);
        data.createTime=mUserInfoSp.getString( CREATE_TIME, "");
        data.provinve_name = mUserInfoSp.getString( PROVINVE_NAME, "");
        data.city_name =  mUserInfoSp.getString(CITY_NAME,  "");
        data.district_name =  mUserInfoSp.getString(DISTRICT_NAME,  "");
        data.live_id=mUserInfoSp.getInt( LIVE_ID, 0);
        data.im_user = mUserInfoSp.getString( IM_USER, "");
        data.im_sign = mUserInfoSp.getString( IM_SIGN, "");
        data.defoult_img=mUserInfoSp.getString( DEFOULT_IMG, "");
        data.is_showed=mUserInfoSp.getInt( IS_SHOWED, 0);
        data.version_no=mUserInfoSp.getInt( VERSION_NO, 0);
        return data;
    }
    /**
     * Only the login and im fields; pwd comes back "" after setUserData until setPwd stores one.
     */
    public UserInfo getLoginUserInfo(){
        UserInfo data=new UserInfo();
        data.tel=mUserInfoSp.getString( TEL, "");
        data.pwd=mUserInfoSp.getString( PWD, "");
        data.name=mUserInfoSp.getString( NAME, "");
        data.im_user = mUserInfoSp.getString( IM_USER, "");
        data.im_sign = mUserInfoSp.getString( IM_SIGN, "");
        return data;
    }
    /**
     * Stored as decimal text so getUserId can parse it back: 42 becomes "42".
     */
    public void setUserId(int data) {
        mUserInfoSp.edit().putString(USER_ID, String.valueOf(data)).commit();
    }
    public void setIco(String ico) {
        mUserInfoSp.edit().putString(ICO, ico).commit();
    }
    public void setName(String name) {
        mUserInfoSp.edit().putString(NAME, name).commit();
    }

    public int getUserId() {
        // The default "0" makes a missing id come back as 0; stored text that is not a decimal int
        // makes Integer.valueOf throw NumberFormatException.
        String userId = mUserInfoSp.getString(USER_ID, "0");
        return Integer.valueOf(userId);
    }

    public String getName(){
        return mUserInfoSp.getString(NAME, "");
    }
    public String getToken(){
        return mUserInfoSp.getString(TOKEN, "");
    }
    /**
     * Takes no argument and writes an empty token, which getToken returns just as it would for a
     * token never stored.
     */
    public void setToken(){
        mUserInfoSp.edit().putString(TOKEN, "")
                .commit();
    }
    public String getTel(){
        return mUserInfoSp.getString(TEL, "");
    }
    public String getPwd(){
        return mUserInfoSp.getString(PWD, "");
    }


    /**
     * The only place the password key is written; a later setUserData removes it again.
     */
    public void setPwd(String pwd) {
        mUserInfoSp.edit().putString(PWD, pwd)
                .commit();
    }

    public String getHeadIcon(){
        return mUserInfoSp.getString(ICO, "");
    }
    public int isAnchor(){
        return mUserInfoSp.getInt(ISANCHOR, 0);
    }

    public void setIsAnchor(int isAnchor){
        mUserInfoSp.edit().putInt(ISANCHOR, isAnchor)
                .commit();
    }
    /**
     * * 获取直播ID
     */
    public int getLiveId() {
        return mUserInfoSp.getInt(LIVE_ID, 0);
    }
    public void setTopic(String topic){
        mUserInfoSp.edit().putString(TOPIC, topic).commit();
    }
    public String getTopic(){
        return mUserInfoSp.getString(TOPIC, "");
    }

    public void setActivityLink(String activityLink){
        mUserInfoSp.edit().putString(ACTIVITY_LINK, activityLink).commit();
    }
    public String getActivityLink(){
        return mUserInfoSp.getString(ACTIVITY_LINK, "");
    }
    /**
     * Only setUserData2 writes this key, so it reads "" until a profile refresh has run.
     */
    public String getAboutUsLink(){
        return mUserInfoSp.getString(ABOUT_US_LINK, "");
    }
    /**
     * Name, icon and sex go into the same keys the profile uses, so this and the profile setters
     * overwrite each other's values.
     */
    public void setWeiChatInfo(UserInfo data) {
        mUserInfoSp.edit()
                .putString(ICO, data.ico)
                .putString(NAME, data.name)
                .putString(OPEN_ID, data.open_id)
                .putString(UNION_ID, data.unionid)
                .putString(SEX, data.sex)
                .putString(THIRD_TYPE, data.third_type)
                .commit();
    }
    public UserInfo getWeiChatInfo(){
        UserInfo data=new UserInfo();
        data.name=mUserInfoSp.getString( NAME, "");
        data.ico=mUserInfoSp.getString( ICO, "");
        data.sex = mUserInfoSp.getString( SEX, "");
        data.unionid=mUserInfoSp.getString(UNION_ID, "");
        data.open_id=mUserInfoSp.getString(OPEN_ID, "");
        data.third_type=mUserInfoSp.getString(THIRD_TYPE, "");
        return data;
    }
    /*
		清除所有用户数据
	 */
    public void removeUserInfo(){
        // Acts on the singleton, not the receiver, so getInstance must have run first; clear
        // stages removal of every key and the following commit writes it.
        sInstance.clear();
        sInstance.mEditor.commit();
    }
}
