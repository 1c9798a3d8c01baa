/*
 * Holds the state of a live-streaming application under review: the applicant, the stage, the
 * category, the text fields, the troupe and the image list. It implements Parcelable so it can
 * pass between Android components. writeToParcel flattens the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.dralavan.juefuwenhua.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveApplyStatusInfo implements Parcelable {
    public int user_id;
    public int review_stage;
    public int cate_id;//分类id
    public String cate_name;//分类名称
    public String review_name;
    public String detail_content;
    public String review_reason;
    public String submit_time;
    public int troupe_id;
    public String troupe_name;
    public List<String> review_imgs;

    public List<String> getReview_imgs() {
        return review_imgs;
    }

    public void setReview_imgs(List<String> review_imgs) {
        this.review_imgs = review_imgs;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getReview_stage() {
        return review_stage;
    }

    public void setReview_stage(int review_stage) {
        this.review_stage = review_stage;
    }

    public String getReview_name() {
        return review_name;
    }

    public void setReview_name(String review_name) {
        this.review_name = review_name;
    }

    public String getDetail_content() {
        return detail_content;
    }

    public void setDetail_content(String detail_content) {
        this.detail_content = detail_content;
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

    /**
     * Android uses this factory to rebuild instances from a Parcel and to size typed arrays.
     */
    public static final Creator<LiveApplyStatusInfo> CREATOR = new Creator<LiveApplyStatusInfo>() {
        @Override
        public LiveApplyStatusInfo createFromParcel(Parcel source) {
            return new LiveApplyStatusInfo(source);
        }

        @Override
        public LiveApplyStatusInfo[] newArray(int size) {
            return new LiveApplyStatusInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // cate_id is written first, ahead of its declared position. The reads in the Parcel
        // constructor follow this exact order and type sequence, so adding or moving a field here
        // needs the same change there, or every later value is read from the wrong slot.
        dest.writeInt(this.cate_id);
        dest.writeInt(this.user_id);
        dest.writeInt(this.review_stage);
        dest.writeString(this.cate_name);
        dest.writeString(this.review_name);
        dest.writeString(this.detail_content);
        dest.writeString(this.review_reason);
        dest.writeString(this.submit_time);
        dest.writeInt(this.troupe_id);
        dest.writeString(this.troupe_name);
        // A null list is written as a length of -1, and createStringArrayList then returns null,
        // so null survives the round trip.
        dest.writeStringList(this.review_imgs);
    }

    /**
     * Needed for plain construction, since declaring the Parcel constructor removes the implicit
     * default one.
     */
    public LiveApplyStatusInfo() {
    }

    protected LiveApplyStatusInfo(Parcel in) {
        this.cate_id = in.readInt();
        this.user_id = in.readInt();
        this.review_stage = in.readInt();
        this.cate_name = in.readString();
        this.review_name = in.readString();
        this.detail_content = in.readString();
        this.review_reason = in.readString();
        this.submit_time = in.readString();
        this.troupe_id = in.readInt();
        this.troupe_name = in.readString();
        this.review_imgs = in.createStringArrayList();
    }
}
