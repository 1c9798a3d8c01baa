/*
 * Shows the categories of the second group of the education video category list as a picker.
 * onCreateView sets up a vertical list on stu_video_recycler_two and requests the full category
 * data. On success, Edukindsofadaptertwo displays it, and a tap returns the chosen category's name
 * and id to the hosting activity with result code 2 and closes it. Apart from its layout, adapter
 * and view id, it matches the other two picker fragments and reads group 1.
 */
package com.dralavan.juefuwenhua.ui.education.frag_ment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dralavan.juefuwenhua.Listener.OnFinishListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.model.EduVideokindBean;
import com.dralavan.juefuwenhua.ui.education.adapter.Edukindsofadapter;
import com.dralavan.juefuwenhua.ui.education.adapter.Edukindsofadaptertwo;
import com.dralavan.juefuwenhua.utils.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EduVideokindstFragment extends Fragment {

    private RecyclerView  stu_video_recyclerr;
    private Edukindsofadaptertwo mAdapter;
    OkHttpUtils  ok = OkHttpUtils.getInstance();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent and returned at the end as this fragment's root.
        View inflate = inflater.inflate(R.layout.eduvideotwofrag, null);
        stu_video_recyclerr=(RecyclerView)inflate.findViewById(R.id.stu_video_recycler_two);

        //设置布局管理器
        stu_video_recyclerr.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        Map<String, String> map = new HashMap<>();
        map.put("","");
        // The request only starts here; the adapter is set in onSuccess, so the list is empty
        // until the response arrives.
        ok.doGet("http://app.example/api/Vedio/getEducationCate", map, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                EduVideokindBean bean = gson.fromJson(result, EduVideokindBean.class);
                final List<EduVideokindBean.DataBean> data = bean.getData();
                mAdapter=   new Edukindsofadaptertwo(data,getActivity());
                stu_video_recyclerr.setAdapter(mAdapter);

                // The listener type comes from Edukindsofadapter, which Edukindsofadaptertwo
                // accepts.
                mAdapter.setOnItemClickListener(new Edukindsofadapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Result code 2 is returned to whichever activity started the host.
                        int resultCode = 2;
                        Intent datas = new Intent();
                        // position is read as an index into group 1's categories. The first row,
                        // for example, returns that group's first category name under "AA" and its
                        // id under "BB".
                        datas.putExtra("AA",data.get(1).getCate().get(position).getCate_name());
                        datas.putExtra("BB",data.get(1).getCate().get(position).getCate_id());
                        getActivity().setResult(resultCode, datas);
                        // Finishing the host activity delivers the result straight away.
                        getActivity().finish();

                    }
                });

            }

            // On failure, the message is shown as a toast only while the fragment is still
            // attached to an activity.
            @Override
            public void onFailed(String msg) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });


        return inflate;
    }
}
