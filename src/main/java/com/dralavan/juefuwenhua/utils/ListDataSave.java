package com.dralavan.juefuwenhua.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dralavan.juefuwenhua.model.XYChannelListInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Channel lists kept as Gson JSON in one SharedPreferences file per name.
 */
public class ListDataSave {
    private final SharedPreferences preferences;

    public ListDataSave(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /** The list stored under tag, or an empty list when there is none. */
    public ArrayList<XYChannelListInfo> getDataList(String tag) {
        String json = preferences.getString(tag, null);
        if (json == null) {
            return new ArrayList<>();
        }
        ArrayList<XYChannelListInfo> list = new Gson().fromJson(json,
                new TypeToken<ArrayList<XYChannelListInfo>>() { }.getType());
        return list == null ? new ArrayList<XYChannelListInfo>() : list;
    }
}
