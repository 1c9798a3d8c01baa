/*
 * Bottom popup that lists an anchor's goods for a viewer. The constructor inflates the layout,
 * wires the close button, row touches and adapter item clicks, shows a loading dialog, and sends
 * action 12028 for page 1 with 20 items per page. onProcessUiResult receives the reply, hides the
 * dialog and appends the items to the list the adapter shares. An adapter item click opens
 * XYChooseProAttrDialog for that item and closes the popup; row touches go to the listener set
 * through setAddShopCarListener.
 */
package com.dralavan.juefuwenhua.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BasePopupwindow;
import com.dralavan.juefuwenhua.dialog.XYChooseProAttrDialog;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.NewShopGoodSpecInfo;
import com.dralavan.juefuwenhua.model.XYLiveGoosListInfo;
import com.dralavan.juefuwenhua.ui.live.adapter.XYAudiencePopAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:观众端商品列表弹窗
 */
public class AudiencePopShopView extends BasePopupwindow {
    private View mMenuView;
    private RecyclerView recyclerView;
    private ImageView iv_empty;
    private ImageView iv_close;
    /**
     * The adapter holds this same list, so adding to it and calling notifyDataSetChanged refreshes
     * the rows.
     */
    private List<XYLiveGoosListInfo> list = new ArrayList<>();
    private XYAudiencePopAdapter adapter;
    private XYChooseProAttrDialog chooseProAttrDialog;
    private NewShopGoodSpecInfo newShopGoodSpecInfo;
    private List<NewShopGoodSpecInfo.SgpListBean> sgp_list = new ArrayList<>();
    private List<NewShopGoodSpecInfo.AttrBean> attr_list = new ArrayList<>();
    /**
     * Static, so every instance of the popup shares this one list.
     */
    public static List<NewShopGoodSpecInfo.SpecListBean> spec_list = new ArrayList<>();


    /**
     * Optional; while it is null, row touches are ignored.
     */
    private OnAddShopCarListener mOnAddShopCarListener;

    public interface OnAddShopCarListener {
        void onAddShopCar(View v, int position);
    }


    public void setAddShopCarListener(OnAddShopCarListener mOnAddShopCarListener) {
        this.mOnAddShopCarListener = mOnAddShopCarListener;
    }

    public AudiencePopShopView(final Context context, String anchor_id) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.x_pop_shop, null);
        recyclerView = (RecyclerView) mMenuView.findViewById(R.id.recycleview);
        iv_empty = (ImageView) mMenuView.findViewById(R.id.iv_empty);
        iv_close = (ImageView) mMenuView.findViewById(R.id.iv_close);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new XYAudiencePopAdapter(R.layout.x_item_myshop, list);
        recyclerView.setAdapter(adapter);

        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnAddShopCarListener != null) {
                    mOnAddShopCarListener.onAddShopCar(view, position);
                }
            }
        });

        adapter.setOnItemClickListener(new XYAudiencePopAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item at the tapped position is handed to the dialog, and the popup closes
                // once the dialog is shown.
                chooseProAttrDialog = new XYChooseProAttrDialog(context, list.get(position), 2, null);
                chooseProAttrDialog.show();
                dismiss();
            }
        });


        // The loading dialog is shown before the request, and onProcessUiResult dismisses it
        // whatever the result.
        createLoadingDialog(context, false, "正在加载中");
        HashMap<String, String> map = new HashMap<>();
        map.put("anchor_id", String.valueOf(anchor_id));
        map.put("page", String.valueOf(1));
        map.put("pagecount", String.valueOf(20));
        // The request is sent only once, from the constructor, for one page; the reply arrives
        // asynchronously in onProcessUiResult with action id 12028.
        processNetAction(XYLiveProcessor.getInstance(), 12028, map);


        // 设置MyPopupWindow的View
        this.setContentView(mMenuView);
        // 设置MyPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置MyPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置MyPopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置MyPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A touch above the top of pop_layout counts as outside the panel and dismisses it
                // when the finger lifts. Returning true consumes every touch on the root view.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Empty: all setup happens in the constructor.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();

        // Result code 0 means success; any other code shows the response description.
        if (0 == response.getResultCode()) {// 操作成功
            if (12028 == request.getActionId()) {
                //有数据刷新
                if (null != response.getResultData()) {
                    // New items are appended, not replacing the list. The empty-state image is set
                    // only in the null-data branch, based on what the list already holds.
                    List<XYLiveGoosListInfo> tmp = (List<XYLiveGoosListInfo>) response
                            .getResultData();
                    list.addAll(tmp);
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                    //没数据刷新
                } else {
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreEnd();
                    if (null != list && list.size() > 0) {
                        iv_empty.setVisibility(View.GONE);
                    } else {
                        iv_empty.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            show(response.getResultDesc());
        }
    }

}
