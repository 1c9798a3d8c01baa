/*
 * Named group of XYChannelListInfo entries, built through its constructor and printed by toString,
 * which includes the list's own toString.
 */
package com.dralavan.juefuwenhua.model;

import java.io.Serializable;
import java.util.List;

public class XYUserListBean implements Serializable{
    public String list_name;
    public List<XYChannelListInfo> list;

    /**
     * Parameter listName is stored in list_name.
     */
    public XYUserListBean(String listName, List<XYChannelListInfo> list) {
        this.list_name = listName;
        this.list = list;
    }

    @Override
    public String toString() {
        return "XYUserListBean{" +
                "list_name='" + list_name + '\'' +
                ", list=" + list +
                '}';
    }
}
