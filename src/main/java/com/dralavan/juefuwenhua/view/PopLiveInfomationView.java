/*
 * Shows a full-screen profile card for one live-room audience member and routes its buttons. The
 * caller first registers any of the three listeners, then calls showPopWindow with an
 * XYAudienceInfo. That method inflates the layout, fills the card from the info fields and wires
 * each button, and only then creates and shows the PopupWindow, keeping it in a field. The report
 * and profile buttons start activities and then call closePopWindow. The follow, @ and mute
 * buttons pass the user id or nickname to the registered listener and leave the card open.
 */
package com.dralavan.juefuwenhua.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;
import cn.segi.framework.util.StringUtils;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.model.XYAudienceInfo;
import com.dralavan.juefuwenhua.ui.live.XYReportActivity;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;

public class PopLiveInfomationView{
    private Context context;
    /**
     * Created anew by each showPopWindow call and set to null by closePopWindow.
     */
    private PopupWindow popupWindow;
    /**
     * Optional callbacks that stay null until their setters run; while one is null, a click on its
     * button does nothing.
     */
    private OnItemAttListener mOnItemAttClickListener=null;
    private OnItemAitaListener mOnItemAitaClickListener=null;
    private OnItemJinYanListener mOnItemJinYanClickListener=null;
    public PopLiveInfomationView(Context context){
        this.context=context;
    }
    //设置关注按钮  自己处理业务逻辑
    public void setOnItemAttListener(OnItemAttListener onclickItemListener){
        this.mOnItemAttClickListener=onclickItemListener;
    }
    public void setOnItemAitaListener(OnItemAitaListener listener){
        this.mOnItemAitaClickListener=listener;
    }
    public void setOnItemJinYanListener(OnItemJinYanListener listener){
        this.mOnItemJinYanClickListener=listener;
    }
    /**
     * Builds and shows the card for info. The listener fields are read when a button is clicked,
     * not here, so a setter called after this still takes effect.
     */
    public void showPopWindow(final XYAudienceInfo info, int type){
        LayoutInflater infServie = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_live_infomation,null,false);
        ImageView iv_close=popView.findViewById(R.id.close);
        ImageView icon=popView.findViewById(R.id.icon);
        ContourImageView civ=popView.findViewById(R.id.iv_head);
        TextView tv_name=popView.findViewById(R.id.tv_name);
        TextView tv_xi_num=popView.findViewById(R.id.tv_xi_num);
        TextView tv_xi_type=popView.findViewById(R.id.tv_xi_type);
        TextView tv_care_count=popView.findViewById(R.id.tv_care_count);
        TextView tv_fans_count=popView.findViewById(R.id.tv_fans_count);
        TextView tv_send_count=popView.findViewById(R.id.tv_send_count);
        TextView tv_gift_count=popView.findViewById(R.id.tv_gift_count);
        TextView tv_attention=popView.findViewById(R.id.tv_attention);
        TextView tv_ait=popView.findViewById(R.id.tv_ait);
        TextView tv_bizui=popView.findViewById(R.id.tv_bizui);
        TextView tv_zhuye=popView.findViewById(R.id.tv_zhuye);
        TextView cityname=(TextView)popView.findViewById(R.id.cityname);
        TextView distance=(TextView)popView.findViewById(R.id.distance);
        TextView content=(TextView)popView.findViewById(R.id.content);
        TextView jubao=(TextView)popView.findViewById(R.id.jubao);
        jubao.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Opens the report screen for this user with type 1 and then closes the card
                // through closePopWindow.
                Intent intent = new Intent(context, XYReportActivity.class);
                intent.putExtra("id", info.user_id);
                intent.putExtra("type",1);
                context.startActivity(intent);
                closePopWindow();
            }
        });
        cityname.setText(info.current_city_name);
        // Concatenation converts distance to a String before it reaches setText.
        distance.setText(""+info.distance);
        content.setText(info.user_des);
         //跳转到主页
        civ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,XYPersonInformationActivity.class);
                // The logged-in user's id is stored as a string and parsed here. Type 1 is sent
                // when the card shows the viewer's own account and type 2 otherwise; for example,
                // a stored "57" with info.user_id 57 gives type 1. Integer.valueOf throws
                // NumberFormatException if the stored id is not numeric.
                if(Integer.valueOf(UserInfoPreferences.getInstance().getUserInfo().userId)==info.user_id){
                    intent.putExtra("type",1);
                }else {
                    intent.putExtra("type", 2);
                }
                intent.putExtra("user_id",info.user_id);
                context.startActivity(intent);
                closePopWindow();
            }
        });
        //跳转到主页
        tv_zhuye.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Same navigation as tapping the avatar, including the own-account check.
                Intent intent = new Intent(context,XYPersonInformationActivity.class);
                if(Integer.valueOf(UserInfoPreferences.getInstance().getUserInfo().userId)==info.user_id){
                    intent.putExtra("type",1);
                }else {
                    intent.putExtra("type", 2);
                }
                intent.putExtra("user_id",info.user_id);
                context.startActivity(intent);
                closePopWindow();
            }
        });

        // An is_attention of 0 shows the red follow label. Any other value shows the gray followed
        // label and clears its compound drawables.
        if (info.is_attention==0){
            tv_attention.setText("关注");
            tv_attention.setTextColor(context.getResources().getColor(R.color.ff0606));
        }else{
            Drawable add=context.getResources().getDrawable(R.drawable.pop_add);
            add.setBounds(0,0,add.getMinimumWidth(),add.getMinimumHeight());
            tv_attention.setCompoundDrawables(null,null,null,null);
            tv_attention.setText("已关注");
            tv_attention.setTextColor(context.getResources().getColor(R.color.gray3));
        }
         //关注
        tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemAttClickListener!=null){
                    // Only the user id is passed on, and this handler does not change the label.
                    // The clicked view is handed over so the listener can update it.
                    mOnItemAttClickListener.onItemAtt(view,info.user_id);
                }
            }
        });
         //@ 回复
        tv_ait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemAitaClickListener!=null){
                    // Passes the nickname rather than the id, for the @ reply.
                    mOnItemAitaClickListener.onItemAita(view,info.nick_name);
                }
            }
        });
        //禁言功能
        tv_bizui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemJinYanClickListener!=null){
                    // Passes the user id to the mute listener. The card stays open.
                    mOnItemJinYanClickListener.onItemJinYan(view,info.user_id);
                }
            }
        });

        ImageLoaderUtil.load(context,civ, info.head_img, R.drawable.m_head_bg);
        // A sex of 1 picks the male icon; every other value, including 0, picks the female one.
        if(1==info.sex){
            icon.setImageResource(R.drawable.pop_man);
        }else{
            icon.setImageResource(R.drawable.pop_woman);
        }
        tv_name.setText(info.nick_name);
        // Each value goes through String.valueOf so that setText receives text. A numeric value
        // passed directly would select the setText(int) resource-id overload. A null object field
        // would appear as the text "null".
        tv_xi_num.setText("觉福号: "+String.valueOf(info.xyh));
        tv_xi_type.setText(String.valueOf(info.troupe_name));
        tv_care_count.setText(String.valueOf(info.care_count));
        tv_fans_count.setText(String.valueOf(info.fans_count));
        // When StringUtils.isEmpty reports gifts_amount as empty, the label shows 0 instead of
        // being blank.
        if (StringUtils.isEmpty(info.gifts_amount))
            tv_send_count.setText("0");
        else
            tv_send_count.setText(info.gifts_amount);
        tv_gift_count.setText(""+info.send_gift_number);
        iv_close.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Dismisses the window but keeps the field set, unlike closePopWindow.
                popupWindow.dismiss();
            }
        });
        // Created only after every view is bound. Its full-screen size and focusable flag make the
        // card take key and touch input until it is dismissed.
        popupWindow=new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        popupWindow.showAtLocation(popView, Gravity.CENTER,0,0);
        // The background and outside-touch settings are applied after showAtLocation.
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.touminghui));
        popupWindow.setOutsideTouchable(true);
    }
    //主动关闭弹窗
    public void closePopWindow(){
        // Precondition: showPopWindow has run since the last call, because the field is
        // dereferenced here and then set to null.
        popupWindow.dismiss();
        popupWindow=null;
    }
    //关注
    public interface OnItemAttListener{
        /**
         * Receives the clicked follow label and the id of the user on the card.
         */
        void onItemAtt(View view,int user_id);
    }
    //@
    public interface OnItemAitaListener{
        /**
         * Receives the clicked @ label and the displayed nickname.
         */
        void onItemAita(View view,String nickName);
    }
    //禁言
    public interface OnItemJinYanListener{
        /**
         * Receives the clicked mute label and the id of the user on the card.
         */
        void onItemJinYan(View view,int user_id);
    }
}
