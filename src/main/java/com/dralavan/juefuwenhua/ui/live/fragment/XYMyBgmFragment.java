/*
 * Shows a list of music entries in a ListView. The list comes from one call to
 * MusicUtils.getMusicData with the activity as context and is wrapped in an XYMyBgmAdapter. Views
 * and data are built together in initViews, and only while mView is still null, so a later call
 * keeps the existing view and list. The event and data hooks are empty.
 */
package com.dralavan.juefuwenhua.ui.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseFragment;
import com.dralavan.juefuwenhua.model.XYMyBgmInfo;
import com.dralavan.juefuwenhua.ui.live.adapter.XYMyBgmAdapter;
import com.dralavan.juefuwenhua.utils.MusicUtils;

import java.util.ArrayList;
import java.util.List;

public class XYMyBgmFragment extends BaseFragment {

    private ListView mListView;
    private List<XYMyBgmInfo> list;
    private XYMyBgmAdapter adapter;

    /**
     * Stores both strings in the arguments under extra_data1 and extra_data2, but nothing in this
     * class reads them back.
     */
    public static XYMyBgmFragment newInstance(String param1, String param2) {
        XYMyBgmFragment fragment = new XYMyBgmFragment();
        Bundle args = new Bundle();
        args.putString("extra_data1", param1);
        args.putString("extra_data2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_bgm, null);
            mListView = (ListView) findViewById(R.id.main_listview);
            list = new ArrayList<>();
            list = MusicUtils.getMusicData(getActivity());
            adapter = new XYMyBgmAdapter(getActivity(),list);
            mListView.setAdapter(adapter);
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
    }

}
