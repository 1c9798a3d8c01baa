package com.dralavan.juefuwenhua.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址. Parcelable: passed to the edit screen as an extra.
 * area_id, zip and is_default_address hold the reply's district_id, zipcode and is_default in the list.
 */
public class ShopAddressInfo implements Parcelable {
    public int address_id;
    public int country_id;
    public int province_id;
    public int city_id;
    public int area_id;
    public int zip;
    public int is_default_address;
    public String name;
    public String mobile;
    public String address;
    public String province_name;
    public String city_name;
    public String area_name;
    public boolean isSelect;

    /** Fields keep their defaults until a processor fills them. */
    public ShopAddressInfo() {
    }

    /** Reads the fields back in the order writeToParcel wrote them. */
    protected ShopAddressInfo(Parcel in) {
        address_id = in.readInt();
        country_id = in.readInt();
        province_id = in.readInt();
        city_id = in.readInt();
        area_id = in.readInt();
        zip = in.readInt();
        is_default_address = in.readInt();
        name = in.readString();
        mobile = in.readString();
        address = in.readString();
        province_name = in.readString();
        city_name = in.readString();
        area_name = in.readString();
        isSelect = in.readByte() != 0;
    }

    public int getAddress_id() {
        return address_id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(address_id);
        dest.writeInt(country_id);
        dest.writeInt(province_id);
        dest.writeInt(city_id);
        dest.writeInt(area_id);
        dest.writeInt(zip);
        dest.writeInt(is_default_address);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(address);
        dest.writeString(province_name);
        dest.writeString(city_name);
        dest.writeString(area_name);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShopAddressInfo> CREATOR = new Creator<ShopAddressInfo>() {
        @Override
        public ShopAddressInfo createFromParcel(Parcel source) {
            return new ShopAddressInfo(source);
        }

        @Override
        public ShopAddressInfo[] newArray(int size) {
            return new ShopAddressInfo[size];
        }
    };

    /** Province, city, district and street joined with no separator, as the address list shows them. */
    public String getFullAddress() {
        return province_name + city_name + area_name + address;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
