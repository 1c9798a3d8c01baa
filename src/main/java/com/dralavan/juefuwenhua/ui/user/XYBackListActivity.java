/*
 * Lets the user pick a bank for a withdrawal. It fetches the bank list with network action 13033
 * and shows it in a BankAdapter. When a row's child view is tapped, it returns that BankInfo to
 * the caller under the "bank" extra and closes. XYApplyWithDrawActivity starts this screen with
 * its BANK_CODE and reads the same extra.
 */
package com.dralavan.juefuwenhua.ui.user;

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
import com.dralavan.juefuwenhua.model.BankInfo;
import com.dralavan.juefuwenhua.ui.shop.adapter.BankAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XYBackListActivity extends BaseActivity implements View.OnClickListener{
    private Button LButton;
    private TextView title;
    private RecyclerView recycleview;
    private BankAdapter adapter;
    /**
     * List handed to the adapter; the click handler reads the chosen bank from it by row position.
     */
    private List<BankInfo> mdata = new ArrayList<>();
    /**
     * Holds the latest response before it is copied into mdata.
     */
    private List<BankInfo> tmp = new ArrayList<>();
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xyback_list);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankAdapter(R.layout.x_item_apply_type, mdata);
        recycleview.setAdapter(adapter);
        LButton = (Button) findViewById(R.id.LButton);
        title = (TextView) findViewById(R.id.title);
        title.setText("请选择开户行");
        LButton.setOnClickListener(this);
    }

    @Override
    protected void initEvents() {


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The BankInfo is put in as a Serializable, and the caller casts it back from the
                // extras.
                Intent intent=new Intent();
                intent.putExtra("bank",(Serializable) mdata.get(position));
                // Result code 2 is set along with the data, though the caller only checks the
                // request code and that data is non-null.
                setResult(2,intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

        // The bank list request carries no parameters.
        HashMap<String, String> requestData1 = new HashMap<>();
        processNetAction(XYUserProcessor.getInstance(), 13033, requestData1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.LButton:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);

        dismissLoadingDialog();

        // On a non-zero result code nothing is shown and the list stays as it was.
        if (response.getResultCode() == 0) {

            if (13033 == request.getActionId()){

                tmp = (List<BankInfo>) response.getResultData();

                mdata.addAll(tmp);

                adapter.notifyDataSetChanged();
            }
        }

    }




}
