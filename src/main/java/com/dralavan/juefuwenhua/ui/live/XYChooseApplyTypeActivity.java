/*
 * Lists withdrawal options fetched from the user processor and returns the one picked to the
 * caller. initViews builds the list and a reusable result Intent, initData sends action 13034 with
 * no parameters, onProcessUiResult appends the returned ApplyTypeInfo items to the adapter's
 * backing list, and tapping a child view of an item puts that item's id in the Intent and
 * finishes.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.model.ApplyTypeInfo;
import com.dralavan.juefuwenhua.ui.user.adapter.XYApplyTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYChooseApplyTypeActivity extends BaseActivity implements View.OnClickListener{
    private RecyclerView recycleview;
    private Button LButton;
    private TextView title;
    private XYApplyTypeAdapter adapter;
    /**
     * Result code handed to setResult when an option is chosen; the caller reads the choice under
     * the extra key "type".
     */
    private final int RESULT_CODE=1;
    private List<ApplyTypeInfo> mdata=new ArrayList<>();
    private List<ApplyTypeInfo> tmp=new ArrayList<>();
    Intent intent;
    int type;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xychoose_apply_type);
        recycleview = (RecyclerView)findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given mdata itself, so replies are added to this same list rather than
        // replacing it.
        adapter=new XYApplyTypeAdapter(R.layout.x_item_apply_type,mdata);
        recycleview.setAdapter(adapter);
        LButton=(Button)findViewById(R.id.LButton);
        title=(TextView)findViewById(R.id.title);
        title.setText("提现方式");
        LButton.setOnClickListener(this);
        intent=new Intent();
        LButton.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mdata, the list backing the adapter, so it matches the row that
                // was tapped.
                intent.putExtra("type",mdata.get(position).id);
                setResult(RESULT_CODE,intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        HashMap<String, String> requestData = new HashMap<>();
        processNetAction(XYUserProcessor.getInstance(), 13034, requestData);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (13034 == request.getActionId()) {
                // Each successful reply is appended, so a second 13034 reply would list its
                // options again; a failed reply leaves the list as it is.
                tmp = (List<ApplyTypeInfo>) response.getResultData();
                mdata.addAll(tmp);
                adapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LButton:// 返回键
                finish();
                break;
            default:
                break;
        }
    }
}
