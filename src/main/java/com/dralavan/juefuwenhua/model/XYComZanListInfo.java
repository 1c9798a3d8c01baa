/*
 * One like on a comment: the like id plus the liking user's nickname, id and image.
 */
package com.dralavan.juefuwenhua.model;

public class XYComZanListInfo {

    public int like_id;
    public String nick_name;
    public int user_id;
    public String head_img;


}
