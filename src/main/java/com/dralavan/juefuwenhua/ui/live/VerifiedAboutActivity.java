/*
 * Shows the user's live-streaming verification status and sends them on from it. Each time the
 * screen resumes, it shows a loading dialog and sends action 4022. onProcessUiResult keeps the
 * returned LiveApplyStatusInfo in mStartLiveInfo and, by its review_stage, either opens the live
 * screen or shows one of four layouts. The reply and start buttons both open
 * VerifiedCreateActivity with that last status. Submit sends action 12016, and its success also
 * opens the live screen.
 */
package com.dralavan.juefuwenhua.ui.live;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.FollowProcessor;
import com.dralavan.juefuwenhua.model.LiveApplyStatusInfo;

import java.util.HashMap;

/**
 * 实名认证提示
 *
 */

public class VerifiedAboutActivity extends BaseActivity {

    EditText mNameEt;
    TextView mReasonTv;

    /**
     * Last status from action 4022. It is null until that action succeeds, and it is passed as the
     * "info" extra to the form, which prefills nothing when it is null.
     */
    LiveApplyStatusInfo mStartLiveInfo;
    int flag;

    @Override
    protected void initViews() {
        setContentView(R.layout.verified_about);
        findViewById(R.id.LButton).setVisibility(View.INVISIBLE);
        // Defaults to 1 when the caller passes no "flag" extra.
        flag = getIntent().getIntExtra("flag", 1);
        ((TextView) findViewById(R.id.title)).setText("实名认证");
        mNameEt = (EditText) findViewById(R.id.name);
        mReasonTv = (TextView) findViewById(R.id.reason);
    }

    @Override
    protected void initEvents() {
        findViewById(R.id.reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRenZheng();
            }
        });

        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToRenZheng();
            }
        });
        // A non-empty name is sent under the key "title" as the room's new title (12016). An empty
        // name shows the field's hint as the message.
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mNameEt.getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    HashMap<String, String> requestData = new HashMap<>();
                    requestData.put("title", name);
                    processNetAction(FollowProcessor.getInstance(), 12016, requestData);
                } else {
                    show(mNameEt.getHint().toString());
                }
            }
        });
    }

    /**
     * Opens the verification form with the latest status so the form can prefill the name,
     * category, description and earlier images. mStartLiveInfo may still be null if 4022 has not
     * answered yet.
     */
    private void goToRenZheng() {
        Intent intent = new Intent(this, VerifiedCreateActivity.class);
        intent.putExtra("info", mStartLiveInfo);
        startActivity(intent);
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only the first, so the status is refreshed after coming
        // back from the form or the live screen. The dialog is dismissed in onProcessUiResult for
        // any answer.
        createLoadingDialog(this, true, R.string.loading);
        showLoadingDialog();
        processNetAction(FollowProcessor.getInstance(), 4022, null);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // The dialog is dismissed before the result code is checked, so a failed answer also
        // closes it before its message is shown.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            if (4022 == request.getActionId()) {
                if (response.getResultData() != null) {
                    // Each known stage makes exactly one of the four layouts visible. A stage
                    // other than 1, 0, -1 or -2 leaves the layouts as they were.
                    mStartLiveInfo = (LiveApplyStatusInfo) response.getResultData();

                    // For stage 1, the edit layout and saved name are set, but the live screen is
                    // opened at once and this activity finishes, so they are seen only briefly if
                    // at all.
                    if (1 == mStartLiveInfo.review_stage) {
                        findViewById(R.id.editRoomLayout).setVisibility(View.VISIBLE);
                        findViewById(R.id.aboutLayout).setVisibility(View.GONE);
                        findViewById(R.id.noPassLayout).setVisibility(View.GONE);
                        findViewById(R.id.applyingLayout).setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(mStartLiveInfo.review_name)) {
                            mNameEt.setText(mStartLiveInfo.review_name);
                        }
                        Intent in = new Intent(this, StartLiveActivity.class);
                        in.putExtra("videoResolution", "HD");
                        in.putExtra("filter", true);
                        startActivity(in);
                        finish();
                    } else if (mStartLiveInfo.review_stage == 0) {
                        findViewById(R.id.noPassLayout).setVisibility(View.GONE);
                        findViewById(R.id.editRoomLayout).setVisibility(View.GONE);
                        findViewById(R.id.aboutLayout).setVisibility(View.GONE);
                        findViewById(R.id.applyingLayout).setVisibility(View.VISIBLE);
                    } else if (-1 == mStartLiveInfo.review_stage) {
                        findViewById(R.id.editRoomLayout).setVisibility(View.GONE);
                        findViewById(R.id.aboutLayout).setVisibility(View.GONE);
                        findViewById(R.id.applyingLayout).setVisibility(View.GONE);
                        findViewById(R.id.noPassLayout).setVisibility(View.VISIBLE);
                        // review_reason fills the reason text; a null reason leaves the text
                        // empty.
                        mReasonTv.setText(mStartLiveInfo.review_reason);
                    } else if (-2 == mStartLiveInfo.review_stage) {
                        findViewById(R.id.editRoomLayout).setVisibility(View.GONE);
                        findViewById(R.id.noPassLayout).setVisibility(View.GONE);
                        findViewById(R.id.applyingLayout).setVisibility(View.GONE);
                        findViewById(R.id.aboutLayout).setVisibility(View.VISIBLE);
                    }
                }
            } else if (12016 == request.getActionId()) {
                // This screen stays open after action 12016, so coming back from the live screen
                // runs onResume and queries the status again.
                Intent in = new Intent(this, StartLiveActivity.class);
                in.putExtra("videoResolution", "HD");
                in.putExtra("filter", true);
                startActivity(in);
            }

        } else {
            // Any non-zero result code, for 4022 or for 12016, only shows the server's
            // description.
            show(response.getResultDesc());
        }
    }
}
