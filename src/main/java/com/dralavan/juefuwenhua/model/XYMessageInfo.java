/*
 * One message: id, text, int type and status, and a send time string.
 */
package com.dralavan.juefuwenhua.model;

public class XYMessageInfo {

    public int message_id;
    public String message;
    public int type;
    public int status;
    public String send_time;
}
