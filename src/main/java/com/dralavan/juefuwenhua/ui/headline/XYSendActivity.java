/*
 * Screen for writing a post made of text and a grid of images, then publishing it. The image list
 * ends with a placeholder entry that stands for the add tile, and results from the camera, the
 * album or the big-image editor come back through onActivityResult and are inserted before it.
 * Publishing with images takes three steps: action 1005 fetches an AliPolicyInfo, ossUpload
 * uploads the image paths, and ossUploadSuccess sends action 14008 with the resulting URLs. A post
 * with no images sends 14008 at once, and a successful 14008 response closes the screen.
 */
package com.dralavan.juefuwenhua.ui.headline;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.logic.CommonProcessor;
import com.dralavan.juefuwenhua.logic.XYHeadLineProcessor;
import com.dralavan.juefuwenhua.model.AliPolicyInfo;
import com.dralavan.juefuwenhua.ui.headline.adapter.ReleaseImageAdapter;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.KeyBoardUtils;
import com.dralavan.juefuwenhua.utils.Utils;
import com.raltero.view.alert.SelectPicPopupWindow;
import com.raltero.view.pick.PickImageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class XYSendActivity  extends  BaseActivity implements View.OnClickListener{
    private Button LButton;
    private TextView title;
    private TextView okBtn;
    private EditText et_text,et_title;
    private TextView num;
    SelectPicPopupWindow mPopupWindow;

    /**
     * Holds the latest path from the camera picker and is overwritten on each result with request
     * code 1000.
     */
    String images;

    RecyclerView recyclerView;

    ReleaseImageAdapter releaseImageAdapter;

    /**
     * Backing list of the image grid. Real paths come first and one placeholder entry comes last
     * as the add tile, so its size is the image count plus one.
     */
    ArrayList<String> imagelist = new ArrayList<>();
    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    private ItemTouchHelper mItemTouchHelper;

    ArrayList<String> defaultDataArray = new ArrayList<>();       //多选默认已选的图片

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_xysend);

        // Seeds the placeholder entry. While it is the only entry, size is 1 and onClick treats
        // the post as text-only.
        imagelist.add("r.drawable");

        LButton = (Button) findViewById(R.id.LButton);
        title = (TextView) findViewById(R.id.title);
        okBtn = (TextView) findViewById(R.id.okBtn);
        num = (TextView)findViewById(R.id.num);
        LButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("发表");
        okBtn.setText("发布");
        okBtn.setOnClickListener(this);
        et_text = (EditText) findViewById(R.id.et_text);
        et_title = (EditText) findViewById(R.id.et_title);

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // The grid has five columns, so six entries (five images plus the add tile) wrap onto a
        // second row.
        recyclerView.setLayoutManager(new GridLayoutManager(this,5));
        releaseImageAdapter = new ReleaseImageAdapter(R.layout.item_release_image,imagelist);
        //拖拽
        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(releaseImageAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(recyclerView);
        // Items are dragged by a long press on their iv view, through the ItemTouchHelper attached
        // just above.
        releaseImageAdapter.enableDragItem(mItemTouchHelper, R.id.iv, true);
        releaseImageAdapter.setOnItemDragListener(listener);
        recyclerView.setAdapter(releaseImageAdapter);

        releaseImageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The last position holds the add tile, so tapping it opens the picker menu. Any
                // other tap opens EditBigImageActivity with the tapped index and the whole list,
                // placeholder included, and its answer comes back under request code 101. The
                // keyboard is closed in both cases.
                if (position == imagelist.size() - 1) {
                    showPop(view);
                    KeyBoardUtils.closeKeybord(XYSendActivity.this,et_text);
                } else {
                    KeyBoardUtils.closeKeybord(XYSendActivity.this,et_text);
                    Intent intent = new Intent(XYSendActivity.this,EditBigImageActivity.class);
                    intent.putExtra("position",position);
                    intent.putStringArrayListExtra("list",imagelist);
                    XYSendActivity.this.startActivityForResult(intent,101);
                }

            }
        });
    }

    @Override
    protected void initEvents() {

        et_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over 1000; for example, typing 12
                // characters shows "12/1000".
                num.setText(s.length() + "/1000");
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1000 is the camera picker, 2000 is the album selector and 101 is the
        // big-image editor, each started from this class.
        if (requestCode == 1000) {
            if(data != null && data.getExtras()!=null){
                images = data.getExtras().getString("PICK_IMAGE_PATH");
                // Both branches insert at index size-1, ahead of the placeholder. With only the
                // placeholder present that index is 0, so [tile] becomes [p, tile].
                if(imagelist.size() == 1){
                    imagelist.add(0,images);
                }else{
                    imagelist.add(imagelist.size()-1,images);
                }
                releaseImageAdapter.notifyDataSetChanged();
            }

        } else if (requestCode == 2000){
            if(data != null && data.getStringArrayListExtra("select_result")!=null){
                List<String> path = data.getStringArrayListExtra("select_result");
                // Each path is inserted at index 0, so the selection lands in reverse order ahead
                // of the existing images. Choosing [a, b] on top of [x, tile] gives [b, a, x,
                // tile].
                for(int i = 0;i<path.size();i++){
                    imagelist.add(0,path.get(i));
                }
                releaseImageAdapter.notifyDataSetChanged();
            }
        }else if(101 == requestCode  && data!=null){
            ArrayList<String> list = data.getExtras().getStringArrayList("list");
            if(list != null && list.size()>0){
                // The editor's list replaces the grid entirely, and a fresh placeholder entry
                // again takes the last slot.
                imagelist.clear();
                imagelist.add("aaaaaaa");
                for(int i = 0;i<list.size();i++){
                    // Each path is inserted just before the add tile, so [x, y] stays x, y,
                    // then the add tile; an empty or missing list leaves only the tile.
                    imagelist.add(imagelist.size() - 1,list.get(i));
                }
                releaseImageAdapter.notifyDataSetChanged();
            }else{
                imagelist.clear();
                imagelist.add("aaaaaaa");
                releaseImageAdapter.notifyDataSetChanged();
            }
        }
    }



    /**
     * Drag callbacks registered on the adapter. None of them changes imagelist or the UI here.
     */
    OnItemDragListener listener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            BaseViewHolder holder = ((BaseViewHolder) viewHolder);
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

        }

    };

    /**
     * Builds a new popup on each call. Its listener dismisses the popup first, then starts either
     * the camera picker (request 1000) or the multi-image album selector (request 2000), which
     * allows up to 9 images and offers a camera option.
     */
    private void showPop(View v){
        //动态设置SelectPicPopupWindow需要的参数
        mPopupWindow = new SelectPicPopupWindow(this,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏弹出窗口
                mPopupWindow.dismiss();
                switch (v.getId()) {
                    case R.id.btn_take_photo:
                        Intent intent = new Intent(XYSendActivity.this,PickImageActivity.class);
                        intent.putExtra("PICK_IMAGE_MODE", 1002);
                        startActivityForResult(intent, 1000);
                        break;
                    case R.id.btn_album:
                        Intent intent1 = new Intent(XYSendActivity.this, MultiImageSelectorActivity.class);
                        intent1.putExtra("show_camera", true);
                        intent1.putExtra("max_select_count", 9);
                        intent1.putExtra("select_count_mode", 1);
                        intent1.putStringArrayListExtra("default_list",defaultDataArray);
                        XYSendActivity.this.startActivityForResult(intent1, 2000);
                        break;
                    default:
                        break;
                }
            }
        });
        //显示窗口 设置layout在PopupWindow中显示的位置
        mPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View view) {
        // A size above 1 means at least one real image besides the placeholder. A logged-in user
        // then starts action 1005 with an empty map to get upload credentials, and a logged-out
        // user is sent to the login screen. With only the placeholder, action 14008 is sent at
        // once without a login check.
        if (imagelist.size() > 1) {
            if (Utils.isLogIn()) {
                createLoadingDialog(this, false, "正在发布文章...");
                showLoadingDialog();
                HashMap<String, String> requestData = new HashMap<>();
                processNetAction(CommonProcessor.getInstance(), 1005, requestData );
            } else {
                JumpActivityUtil.goIntoLogInActivity(this);
            }
        }else{
            createLoadingDialog(this, false, "正在发布文章...");
            showLoadingDialog();
            HashMap<String, String> requestData = new HashMap<>();
            requestData.put("news_type", String.valueOf(4001));
            // The title key is filled from the trimmed content of et_text. et_title is not read
            // anywhere in this class.
            requestData.put("title", String.valueOf(et_text.getText().toString().trim()));
            processNetAction(XYHeadLineProcessor.getInstance(), 14008, requestData);
        }
    }

    @Override
    protected void ossUploadSuccess(List<String> ossUrls) {
        // Each URL becomes an indexed key; for example, [u0, u1] gives images[0]=u0 and
        // images[1]=u1, alongside the same news_type and title as the text-only path. An empty
        // list shows an upload error and closes the loading dialog without sending 14008.
        if (ossUrls.size() > 0) {
            HashMap<String, String> requestData = new HashMap<>();
            requestData.put("news_type", String.valueOf(4001));
            requestData.put("title", String.valueOf(et_text.getText().toString().trim()));
            for (int i = 0; i < ossUrls.size(); i++) {
                requestData.put("images[" + String.valueOf(i) + "]", ossUrls.get(i));
            }
            processNetAction(XYHeadLineProcessor.getInstance(), 14008, requestData);
        } else {
            show("上传图片失败");
            dismissLoadingDialog();
        }
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        // The loading dialog is dismissed for every response before the action is checked, so it
        // is already closed when the upload after action 1005 begins.
        dismissLoadingDialog();
        if (response.getResultCode() == 0) {
            
            if (1005 == request.getActionId()) {
                // The policy is stored in the inherited info field before ossUpload runs.
                info = (AliPolicyInfo) response.getResultData();
                ArrayList<String> ossUrls = new ArrayList<>();
                ArrayList<String> paths = new ArrayList<>(imagelist);

                if (imagelist.size() > 1){
                    // The add tile is dropped from a copy here so that only real image paths are
                    // handed to ossUpload.
                    paths.remove(paths.size() - 1);
                }
                ossUpload(paths, ossUrls);

            }else if (14008 == request.getActionId()) {
                if (null != response) {
                    String resultData = (String) response.getResultData();
                    // A successful publish closes the screen.
                    finish();
                }
            }

        } else {
            // Any nonzero result code, for either action, shows the response description as a
            // message.
            show(response.getResultDesc());
        }
    }
}
