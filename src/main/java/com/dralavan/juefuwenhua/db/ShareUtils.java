/*
 * Saves and loads small JSON strings in SharedPreferences with Gson: one spec bean under the fixed
 * file and key SgpListBean, and lists of channel entries or image strings under files and keys the
 * caller names. The sharedPreferences and editor fields are shared by every method. The
 * SgpListBean methods open their file only while the field is null, while the other methods
 * reassign it to the named file on each call, so after one of those, later SgpListBean calls on
 * the same instance use that named file. Every write uses commit, which writes synchronously.
 */
package com.dralavan.juefuwenhua.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralavan.juefuwenhua.model.NewShopGoodSpecInfo;
import com.dralavan.juefuwenhua.model.XYChannelListInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareUtils {
    private Context context;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;


    public ShareUtils(Context context) {
        this.context = context;

    }

    /*添加List*/
    public void saveSgpListBean(NewShopGoodSpecInfo.SgpListBean userBean) {
        // The whole bean is serialized and stored under the key SgpListBean, replacing any earlier
        // value.
        Gson gson = new Gson();
        String strJson = gson.toJson(userBean);

        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("SgpListBean", Context.MODE_PRIVATE);
        }
        editor = sharedPreferences.edit();
        editor.putString("SgpListBean", strJson);
        editor.commit();
    }

    /*获取List*/
    public NewShopGoodSpecInfo.SgpListBean getSgpListBean() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("SgpListBean", Context.MODE_PRIVATE);
        }
        NewShopGoodSpecInfo.SgpListBean userBean = null;
        // A missing key yields null, so the method returns null rather than an empty bean.
        String strJson = sharedPreferences.getString("SgpListBean", null);
        if (null != strJson) {
            Gson gson = new Gson();
            userBean = gson.fromJson(strJson, NewShopGoodSpecInfo.SgpListBean.class);
        }
        return userBean;
    }

    /*删除List*/
    public void removeSgpListBean() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("SgpListBean", Context.MODE_PRIVATE);
        }
        editor = sharedPreferences.edit();
        editor.remove("SgpListBean");
        editor.commit();
    }



    /*------------------------------提供自己的方法区分存------------------------*/
    /*首页频道管理区------存*/
    public void savaData(String preferencesname, String key, String jsondata) {
        // Stores the string as given with no JSON check; getData later parses it as a list of
        // XYChannelListInfo.
        sharedPreferences = context.getSharedPreferences(preferencesname, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(key, jsondata);
        editor.commit();
    }

    /*读-首页频道管理区-读*/
    public ArrayList<XYChannelListInfo> getData(String preferencesname, String key) {
        ArrayList<XYChannelListInfo> mList = new ArrayList<XYChannelListInfo>();
        sharedPreferences = context.getSharedPreferences(preferencesname, Context.MODE_PRIVATE);
        // The string "null" is the missing-key default, so both an absent key and a stored literal
        // "null" give an empty list; any other text goes to Gson.
        String jsondata = sharedPreferences.getString(key, "null");
        Gson gson = new Gson();
        if (!jsondata.equals("null")) {
            mList = gson.fromJson(jsondata, new TypeToken<List<XYChannelListInfo>>() {
            }.getType());
        }
        return mList;
    }


    /**
     * 存储类-直播间公屏图片
     */


    public void savaImages(String preferencesname, String key, String jsondata) {
        // Same write as savaData; getImages later parses the string as a list of strings.
        sharedPreferences = context.getSharedPreferences(preferencesname, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(key, jsondata);
        editor.commit();
    }

    public ArrayList<String> getImages(String preferencesname, String key) {
        ArrayList<String> mImags = new ArrayList<>();
        sharedPreferences = context.getSharedPreferences(preferencesname, Context.MODE_PRIVATE);
        // As in getData, an absent key or a stored "null" gives an empty list, and anything else
        // is parsed by Gson.
        String jsondata = sharedPreferences.getString(key, "null");
        Gson gson = new Gson();
        if (!jsondata.equals("null")) {
            mImags = gson.fromJson(jsondata, new TypeToken<List<String>>() {
            }.getType());
        }
        return mImags;
    }

}
