/*
 * Settings screen that shows the size of the external cache, clears it, and leads to password
 * change, an about page and account cancellation. The password row and tv_zhuxiao are shown only
 * if Utils.isLogIn() holds while the views are built. Cancellation sends action 13020 with an
 * empty map. On result code 0 onProcessUiResult logs out of IM, removes the stored user info and
 * opens MainActivity, and any non-zero result shows its description.
 */
package com.dralavan.juefuwenhua.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.logic.XYUserProcessor;
import com.dralavan.juefuwenhua.ui.MainActivity;
import com.dralavan.juefuwenhua.utils.DataCleanManager;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.TCLoginMgr;
import com.dralavan.juefuwenhua.utils.Utils;

import java.io.File;
import java.util.HashMap;

public class XYSettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_clear;
    private RelativeLayout rl_pwd;
    private RelativeLayout rl_about;
    private TextView tv_size;
    /**
     * Holds the last measured size; if measuring throws, the previous value is formatted instead,
     * which is 0 on first load.
     */
    private long folderSize;
    private TextView tv_zhuxiao;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xysetting);
        ((TextView) findViewById(R.id.title)).setText("设置");
        tv_zhuxiao = ((TextView) findViewById(R.id.tv_zhuxiao));
        ((Button) findViewById(R.id.LButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_clear = ((RelativeLayout) findViewById(R.id.rl_clear));
        rl_pwd = (RelativeLayout) findViewById(R.id.rl_pwd);
        rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        tv_size = (TextView) findViewById(R.id.tv_size);
        rl_pwd.setOnClickListener(this);
        rl_clear.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        tv_zhuxiao.setOnClickListener(this);
        // The size is measured once at creation, so the label changes after that only when the
        // cache is cleared.
        File externalCacheDir = getExternalCacheDir();
        try {
            folderSize = DataCleanManager.getFolderSize(externalCacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String size = DataCleanManager.getFormatSize(folderSize);
        tv_size.setText(size);
        if (Utils.isLogIn()) {
            rl_pwd.setVisibility(View.VISIBLE);
            tv_zhuxiao.setVisibility(View.VISIBLE);
        } else {
            rl_pwd.setVisibility(View.GONE);
            tv_zhuxiao.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clear:
                // Clears first and then measures the external cache again, so the label shows what
                // is left after clearing.
                DataCleanManager.clearAllCache(this);
                File externalCacheDir = getExternalCacheDir();
                try {
                    folderSize = DataCleanManager.getFolderSize(externalCacheDir);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String size = DataCleanManager.getFormatSize(folderSize);
                tv_size.setText(size);
                break;
            case R.id.rl_pwd:
                startActivity(XYEditPwdActivity.class);
                break;
            case R.id.rl_about:
                startActivity(XYAboutUsActivity.class);
                break;
            case R.id.tv_zhuxiao:
                // Visibility was fixed at creation, so the login state is checked again before
                // sending 13020; without a login this opens the login screen.
                if (Utils.isLogIn()) {

                    HashMap<String, String> requestData = new HashMap<String, String>();
                    processNetAction(XYUserProcessor.getInstance(), 13020, requestData);

                } else {
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        // A code-0 result for any action other than 13020 does nothing, and a non-zero result for
        // any action shows the server description.
        if (response.getResultCode() == 0) {
            if (13020 == request.getActionId()) {
                TCLoginMgr.getInstance().logout();
                UserInfoPreferences.getInstance().removeUserInfo();
                Intent in = new Intent(this, MainActivity.class);
                startActivity(in);
                finish();
            }
        } else {
            show(response.getResultDesc());
        }
    }
}
