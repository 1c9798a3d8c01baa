/*
 * Holds one headline comment, its p_ fields and two parent ids, and lets it cross screens inside a
 * Parcel. writeToParcel and the Parcel constructor must handle the same fourteen fields (six ints,
 * then eight strings) in the same order and with the same types, because a Parcel is read back by
 * position, with no field names. Android rebuilds the object through CREATOR. setLike_count is the
 * only setter, though every field is public.
 */
package com.dralavan.juefuwenhua.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 头条评论. Parcelable: passed to the comment detail screen as an extra.
 */
public class XYHeadLineCommentInfo implements Parcelable {
    public int comment_id;
    public int parent_id;
    public int parent_id_second;
    public int user_id;
    public int comment_count;
    public int like_count;
    public String like_id;
    public String comment;
    public String head_img;
    public String nick_name;
    public String interval_time;
    public String p_comment;
    public String p_nick_name;
    public String p_user_id;

    /** Fields keep their defaults until a processor fills them. */
    public XYHeadLineCommentInfo() {
    }

    /** Reads the fields back in the order writeToParcel wrote them. */
    protected XYHeadLineCommentInfo(Parcel in) {
        comment_id = in.readInt();
        parent_id = in.readInt();
        parent_id_second = in.readInt();
        user_id = in.readInt();
        comment_count = in.readInt();
        like_count = in.readInt();
        like_id = in.readString();
        comment = in.readString();
        head_img = in.readString();
        nick_name = in.readString();
        interval_time = in.readString();
        p_comment = in.readString();
        p_nick_name = in.readString();
        p_user_id = in.readString();
    }

    public int getComment_id() {
        return comment_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getComment() {
        return comment;
    }

    public String getInterval_time() {
        return interval_time;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the format: it is matched one for one by the Parcel constructor, so a new
        // field must be added at the same place in both, or every value after it is read into the
        // wrong field.
        dest.writeInt(comment_id);
        dest.writeInt(parent_id);
        dest.writeInt(parent_id_second);
        dest.writeInt(user_id);
        dest.writeInt(comment_count);
        dest.writeInt(like_count);
        dest.writeString(like_id);
        dest.writeString(comment);
        dest.writeString(head_img);
        dest.writeString(nick_name);
        dest.writeString(interval_time);
        dest.writeString(p_comment);
        dest.writeString(p_nick_name);
        dest.writeString(p_user_id);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this field by name when it unparcels, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Creator<XYHeadLineCommentInfo> CREATOR = new Creator<XYHeadLineCommentInfo>() {
        @Override
        public XYHeadLineCommentInfo createFromParcel(Parcel source) {
            return new XYHeadLineCommentInfo(source);
        }

        @Override
        public XYHeadLineCommentInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new XYHeadLineCommentInfo[size];
        }
    };
}
