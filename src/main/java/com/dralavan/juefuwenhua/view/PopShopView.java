/*
 * Bottom sheet listing a live room's goods, filled by a network request that the constructor
 * sends. The constructor inflates the layout and binds a vertical list adapter to the list field.
 * It then wires two click paths, opens a loading dialog, requests page 1 with 20 items through
 * XYLiveProcessor under action 12026, and configures the window. onProcessUiResult receives the
 * reply, closes the dialog, appends the goods to list and notifies the adapter. A release above
 * the content area dismisses the sheet.
 */
package com.dralavan.juefuwenhua.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BasePopupwindow;
import com.dralavan.juefuwenhua.logic.XYLiveProcessor;
import com.dralavan.juefuwenhua.model.XYLiveGoosListInfo;
import com.dralavan.juefuwenhua.ui.shop.adapter.XYPopGoodListAdapter;
import com.dralavan.juefuwenhua.utils.TCChatRoomMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PopShopView extends BasePopupwindow {

    private View mMenuView;
    private RecyclerView recyclerView;
    private XYPopGoodListAdapter adapter;
    /**
     * Passed to the adapter at construction and filled in place by onProcessUiResult, which then
     * calls notifyDataSetChanged.
     */
    private List<XYLiveGoosListInfo> list=new ArrayList<>();
    private ImageView iv_close;
    private ImageView iv_empty;
    /**
     * Optional; while it is null, item-touch clicks on the RecyclerView are ignored.
     */
    private PopShopView.OnAddShopCarListener mOnAddShopCarListener;
    public void setAddShopCarListener(PopShopView.OnAddShopCarListener listener){
        mOnAddShopCarListener=listener;
    }
    /**
     * These base-class hooks are left empty, and all setup happens in the constructor.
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

    public PopShopView(final Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.x_pop_shop,null);
        recyclerView = mMenuView.findViewById(R.id.recycleview);
        iv_empty=mMenuView.findViewById(R.id.iv_empty);
        iv_close=mMenuView.findViewById(R.id.iv_close);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter=new XYPopGoodListAdapter(R.layout.x_item_myshop,list);
        recyclerView.setAdapter(adapter);
        iv_close.setOnClickListener(new View.OnClickListener(){
        @Override
        public void onClick(View v){
            PopShopView.this.dismiss();
         }
        });
        /*
        * item单击事件
        * */
        recyclerView.addOnItemTouchListener(new OnItemClickListener(){
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position){
                if (mOnAddShopCarListener!=null){
                    mOnAddShopCarListener.onAddShopCar(view,position);
                }
            }
        });
         // item点击监听
         adapter.setOnItemClickListener(new XYPopGoodListAdapter.OnItemClickListener(){
         @Override
         public void onItemClick(View view,int position){
             XYLiveGoosListInfo xyLiveGoosListInfo=list.get(position);
             Gson gson=new Gson();
             String goods = gson.toJson(xyLiveGoosListInfo);
             TCChatRoomMgr.getInstance().sendShopMessage(goods);
             Toast.makeText(context,"您的商品已推荐",Toast.LENGTH_SHORT).show();
            }
        });
        // The loading dialog opened here is closed at the start of onProcessUiResult, for both
        // success and error results.
        createLoadingDialog(context,false,"正在加载中");
        HashMap<String,String> requestData=new HashMap<>();
        // Only the first page is requested, and page and pagecount are sent as strings.
        requestData.put("page",String.valueOf(1));
        requestData.put("pagecount",String.valueOf(20));
        // onProcessUiResult matches on 12026 to recognise the reply to this request.
        processNetAction(XYLiveProcessor.getInstance(),12026,requestData);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // On ACTION_UP, a release above the top of pop_layout dismisses the sheet. For example,
        // with that top at 300, a release at y 120 dismisses it and one at y 450 does not.
        // Returning true consumes each event that reaches this listener.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP){
                    if(y<height){
                        PopShopView.this.dismiss();
                    }
                }
                return true;
            }
        });
    }
    @Override
    protected void onProcessUiResult(Request request, Response response)
    {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        // A non-zero result code shows the server's description; a zero code is handled only for
        // action 12026.
        if(response.getResultCode()==0){
            if(12026==request.getActionId()){
                // Non-null data is appended, so repeated replies add to list rather than replace
                // it.
                if(response.getResultData()!=null){
                    List<XYLiveGoosListInfo> tmp=(List<XYLiveGoosListInfo>)response.getResultData();
                    list.addAll(tmp);
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                }else{
                    // With no data, load-more is ended, and the empty image is shown only when
                    // list holds nothing. The non-null branch leaves the empty image unchanged.
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreEnd();
                    if(list!=null&&list.size()>0){
                        iv_empty.setVisibility(View.GONE);
                    }else{
                        iv_empty.setVisibility(View.VISIBLE);
                    }
                }
            }
        }else{
            show(response.getResultDesc());
        }
    }
    public interface OnAddShopCarListener{
        /**
         * Receives the tapped item's view and its position in list.
         */
        void onAddShopCar(View view,int pos);
    }
}
