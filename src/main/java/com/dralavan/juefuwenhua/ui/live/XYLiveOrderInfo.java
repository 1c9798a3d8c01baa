package com.dralavan.juefuwenhua.ui.live;

import android.os.Parcel;
import android.os.Parcelable;

public class XYLiveOrderInfo implements Parcelable{

    /**
     * reserve_id : 1 编号
     * group_id : 1 分组id
     * user_id : 2048 用户id
     * reserve_name : 大法官授课 预约名称
     * reserve_intro : 科目二重点培训 预约简介
     * share_info : 科目二重点培训 预约分享信息
     * share_url : www.baidu.com 预约分享地址
     * video_cate_id : 2 视频分类
     * video_img : 58e6593a1df55.jpg 预约背景
     * reserve_img : 58e6593eb1373.jpg 预约推送背景
     * start_time : 1491577200 开启时间
     * is_show : 1 是否显示
     * vr_to_html5 : 0 vr_to_html5
     * reward : 打赏
     * pay_type : 0 付费方式
     * price : 0.00 预约价格
     * auto_out : 0 自动下架
     * see_auth : 2 查看权限
     * video_auth : 2 直播权限
     * video_category : 2 视频直播类型
     * interact_space : 0 问答间隔时间（秒）
     * is_recommend : 0 是否推荐
     * is_family : 0 家庭成员购买
     * user_mobile : 用户手机账号
     * recommend_user_id : 0 推荐用户id
     * backplay_img : 回看背景图
     * create_time : 1491290800 创建时间
     * update_time : 1491290804 更新时间
     * view_count : 0 浏览量
     * virtual_count : 0 虚拟人数
     * stop_time : 1491290806 结束时间
     * status : 2 预约状态
     */

    public int reserve_id;
    public String  create_time;
    public int user_id;
    public String reserve_name;
    public String share_url;
    public String share_info;
    public String backplay_img;
    public String stop_time;
    public String start_time;


    public XYLiveOrderInfo() {

    }
    public String tag;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.reserve_id);
        dest.writeInt(this.user_id);
        dest.writeString(this.reserve_name);
        dest.writeString(this.start_time);
        dest.writeString(this.create_time);
        dest.writeString(this.stop_time);
    }

    protected XYLiveOrderInfo(Parcel in) {
        this.reserve_id = in.readInt();
        this.user_id = in.readInt();
        this.reserve_name = in.readString();
        this.start_time = in.readString();
        this.create_time = in.readString();
        this.stop_time = in.readString();
    }

    public static final Parcelable.Creator<XYLiveOrderInfo> CREATOR = new Parcelable.Creator<XYLiveOrderInfo>() {
        @Override
        public XYLiveOrderInfo createFromParcel(Parcel source) {
            return new XYLiveOrderInfo(source);
        }

        @Override
        public XYLiveOrderInfo[] newArray(int size) {
            return new XYLiveOrderInfo[size];
        }
    };
}
