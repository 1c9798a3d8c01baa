/*
 * Response wrapper holding an error message and number, a LiveRoomInfo payload, a notice string
 * and a data type label. Because a constructor is declared, Java provides no no-argument
 * constructor, so instances are built through the five-argument one. Every field is public and has
 * a matching getter and setter.
 */
package com.dralavan.juefuwenhua.model;

public class RootDate {
    public String error_msg;
    public int error_no;
    public LiveRoomInfo data;
    public String NOTICE;
    public String dataType;


    public RootDate(String error_msg, int error_no, LiveRoomInfo data, String NOTICE, String dataType) {
        this.error_msg = error_msg;
        this.error_no = error_no;
        this.data = data;
        this.NOTICE = NOTICE;
        this.dataType = dataType;
    }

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

    public LiveRoomInfo getData() {
        return data;
    }

    public void setData(LiveRoomInfo data) {
        this.data = data;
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
     * The three String fields are wrapped in single quotes and error_no is left bare. The payload
     * is appended through its own toString, so a null payload prints as null.
     */
    @Override
    public String toString() {
        return "RootDate{" +
                "error_msg='" + error_msg + '\'' +
                ", error_no=" + error_no +
                ", data=" + data +
                ", NOTICE='" + NOTICE + '\'' +
                ", dataType='" + dataType + '\'' +
                '}';
    }
}
