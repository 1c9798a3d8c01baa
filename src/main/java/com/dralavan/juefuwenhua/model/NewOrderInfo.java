/*
 * Carries one order line (category, goods id, spec key, quantity and message) and implements
 * Parcelable so it can be passed between Android components. writeToParcel and the Parcel
 * constructor handle the fields in the same order, and the CREATOR field is what the platform uses
 * to rebuild the object.
 */
package com.dralavan.juefuwenhua.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewOrderInfo implements Parcelable {

    public int cata_id;
    public int goods_id;
    public String spg_key;
    public int num;
    public String message;


    public int getCata_id() {
        return cata_id;
    }

    public void setCata_id(int cata_id) {
        this.cata_id = cata_id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getSpg_key() {
        return spg_key;
    }

    public void setSpg_key(String spg_key) {
        this.spg_key = spg_key;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Argument order differs from field order: cata_id is last here, so a call passing ints by
     * position must give goods_id first and cata_id fifth.
     */
    public NewOrderInfo(int goods_id, String spg_key, int num, String message,int cata_id) {
        this.goods_id = goods_id;
        this.spg_key = spg_key;
        this.num = num;
        this.cata_id = cata_id;
        this.message = message;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no special contents such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Write order must match the read order in the Parcel constructor; swapping the cata_id
        // and goods_id writes would swap their values on read without any error.
        dest.writeInt(cata_id);
        dest.writeInt(goods_id);
        dest.writeString(spg_key);
        dest.writeInt(num);
        dest.writeString(message);

    }

    /**
     * The platform looks this field up by the exact name CREATOR when unparcelling, so it must
     * stay public, static and named this way.
     */
    public static final Parcelable.Creator<NewOrderInfo> CREATOR = new Parcelable.Creator<NewOrderInfo>() {
        @Override
        public NewOrderInfo createFromParcel(Parcel source) {
            return new NewOrderInfo(source);
        }

        @Override
        public NewOrderInfo[] newArray(int size) {
            return new NewOrderInfo[size];
        }
    };

    protected NewOrderInfo(Parcel in) {
        cata_id = in.readInt();
        goods_id = in.readInt();
        spg_key = in.readString();
        num = in.readInt();
        message = in.readString();
    }
}
