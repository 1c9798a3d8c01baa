/*
 * Feed item pairing a reference to some content with its author, title, image, and like and
 * comment counts.
 */
package com.dralavan.juefuwenhua.model;

public class XYDynamicInfo {

    public int dynamic_id;
    public String the_type;//动态类型('ARTICLE','IMAGE','SHORT_VIDEO','PLAYBACK')
    public String dynamic_type_text;//动态类型中文名
    public int the_id;//动态对应id
    public String dynamic_title;//动态标题
    public String dynamic_img;//动态图
    public String create_time;//发布时间(秒钟之前，分钟前，这种显示；大于1小时的,按照时间年月日显示)
    public int news_type;//消息类型(0.无效；1.关注了我；2.回播文章；3.图文；4.视频；5，回播短视频)
    public String head_img;
    public String nick_name;
    /**
     * dynamic_type gives the kind as an int while the_type gives it as a string, and the two use
     * different sets of kinds.
     */
    public int dynamic_type;//动态类型(1.图片、2.文章、3.短视频、4，视频)
    public int like_count;
    public int comment_count;

}
