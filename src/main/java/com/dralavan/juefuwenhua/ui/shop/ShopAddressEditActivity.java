/*
 * Form for adding or editing one shop address, chosen by the type extra. Type 1 pre-fills from the
 * ShopAddressInfo passed as extra_data1, and type 2 starts empty. Submit sends the form as action
 * 6003 with the address id for edits, or 6002 for new entries. In edit mode, iv_ljt opens a popup
 * whose cannal button sends 6004 for the current address. The area dialog fills the area text and
 * the derived ids, and successful replies set RESULT_OK and finish, which makes
 * ShopAddressActivity reload.
 */
package com.dralavan.juefuwenhua.ui.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.dialog.ChooseOtherAddrDialog;
import com.dralavan.juefuwenhua.logic.ShopMyProcessor;
import com.dralavan.juefuwenhua.model.ShopAddressInfo;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ShopAddressEditActivity extends BaseActivity {
    private static final String TAG ="ShopAddressEditActivity" ;
    @InjectView(R.id.et_name)
    EditText etName;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.iv_phone)
    ImageView ivPhone;
    @InjectView(R.id.iv_add)
    ImageView ivAdd;
    @InjectView(R.id.et_detail)
    EditText etDetail;
    @InjectView(R.id.sv_switch)
    SwitchView svSwitch;
    @InjectView(R.id.rl_address_area)
    RelativeLayout rlAddressArea;
    @InjectView(R.id.tv_address_area)
    TextView tvAddressArea;
    @InjectView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * 1 edits, 2 adds; any other value (0 when the extra is missing) skips pre-filling, and submit
     * then sends no request.
     */
    int type;
    ShopAddressInfo addrInfo;
    ChooseOtherAddrDialog chooseOtherAddrDialog;
    String m_cur_area;
    /**
     * The three ids sent on submit; for a new address they stay 0 until the area dialog reports an
     * area.
     */
    int m_cur_areaId;
    int m_cur_cityId;
    int m_cur_provinceId;
    TextView tv_zipcode;
    EditText et_zipcode;
    private TextView tv_title;
    ImageView iv_ljt;
    TextView tv_choose;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_shop_address_edit);
        // Must follow setContentView so the injector can find the layout's views by id.
        ButterKnife.inject(this);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_zipcode = (TextView) findViewById(R.id.tv_zipcode);
        et_zipcode = (EditText) findViewById(R.id.et_zipcode);
        iv_ljt = (ImageView) findViewById(R.id.iv_ljt);
        tv_choose = (TextView) findViewById(R.id.tv_choose);


    }

    @Override
    protected void initEvents() {
        // This click listener only logs the current state; the flip itself is handled by the
        // state-changed listener below.
        svSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isOpened = svSwitch.isOpened();
                Log.i(TAG, "onClick: isOpened"+isOpened);
            }
        });
        svSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // With a state-changed listener set, the switch applies a user's toggle through
                // these toggleSwitch calls.
                view.toggleSwitch(true);
                Log.i(TAG, "toggleToOn: true");
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                Log.i(TAG, "toggleToOff: false");
            }
        });
    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type",0);
        if (1==type){
            // Edit mode needs this extra; without it the field reads below throw
            // NullPointerException.
            addrInfo = (ShopAddressInfo) getIntent().getParcelableExtra("extra_data1");
            m_cur_area= addrInfo.province_name+addrInfo.city_name+addrInfo.area_name;
            m_cur_areaId=addrInfo.area_id;
            // Integer division drops the low digits: area id 110105 gives city 110100 and province
            // 110000.
            m_cur_cityId=(m_cur_areaId/100)*100;
            m_cur_provinceId=(m_cur_areaId/10000)*10000;

            etName.setText(addrInfo.name);
            etPhone.setText(addrInfo.mobile);
            // Concatenating with an empty string always passes setText a String, whatever type zip
            // has.
            et_zipcode.setText(""+addrInfo.zip);
            tvAddressArea.setText(m_cur_area);
            etDetail.setText(addrInfo.address);
            // tv_choose is hidden when editing, and iv_ljt is hidden when adding, so the popup
            // that reads addrInfo opens only in edit mode.
            tv_choose.setVisibility( View.GONE);
            if (addrInfo.is_default_address==1)
            {
                svSwitch.setOpened(true);
            }else
            {
                svSwitch.setOpened(false);
            }
        }else if (2==type){
            tv_title.setText("新增地址");
            iv_ljt.setVisibility( View.GONE);
        }
    }
    private void initChooseAdress(){
        // A new dialog and callback are created on every tap of the area row.
        chooseOtherAddrDialog = new ChooseOtherAddrDialog(this, this);
        chooseOtherAddrDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

            }
        });
        chooseOtherAddrDialog.setOnAddressCallBack(new ChooseOtherAddrDialog.OnAddressCallBack() {
            @Override
            public void OnAddressCallBack(String area,String areaId) {
                m_cur_area = area;
                tvAddressArea.setText(m_cur_area);
                // Integer.parseInt throws NumberFormatException if the dialog reports a
                // non-numeric id; the city and province ids follow the same arithmetic as
                // initData.
                m_cur_areaId=Integer.parseInt(areaId);
                m_cur_cityId=(m_cur_areaId/100)*100;
                m_cur_provinceId=(m_cur_areaId/10000)*10000;
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_submit,R.id.rl_address_area,R.id.iv_phone,R.id.iv_ljt})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_submit:

              String name = etName.getText().toString();
               String mobile = etPhone.getText().toString();
              String address = etDetail.getText().toString();
                // Only the zip code is trimmed; name, mobile and address are sent exactly as
                // typed.
                String zipcode = et_zipcode.getText().toString().trim();
                // Sent as "1" when the switch is open and "0" otherwise.
                int is_default_address = 0;
                if (svSwitch.isOpened()==true)
                {
                    is_default_address = 1;
                }
                createLoadingDialog(this, false, R.string.submiting);
                showLoadingDialog();
                HashMap<String, String> requestData = new HashMap<>();
                requestData.put("name",name);
                requestData.put("mobile",mobile);
                requestData.put("address",address);
                requestData.put("zipcode",zipcode);
                requestData.put("is_default",String.valueOf(is_default_address));
                requestData.put("district_id",String.valueOf(m_cur_areaId));
                requestData.put("city_id",String.valueOf(m_cur_cityId));
                requestData.put("province_id",String.valueOf(m_cur_provinceId));
                // Edits add the existing address_id so the server updates that entry; new entries
                // go without one.
                if (1==type){
                    address_id = addrInfo.address_id;
                    requestData.put("address_id",String.valueOf(addrInfo.address_id));
                    processNetAction(ShopMyProcessor.getInstance(), 6003,requestData);
                }else if (2==type){
                    processNetAction(ShopMyProcessor.getInstance(), 6002,requestData);
                }
                break;

            case R.id.iv_ljt:
                showPopWindow();
                break;

            case R.id.rl_address_area:
                initChooseAdress();
                chooseOtherAddrDialog.show();
                // Clears tv_choose as soon as the picker opens, before an area is chosen.
                tv_choose.setText("");


                break;
            }
        }




    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        Intent intent;
        if (response.getResultCode() == 0) {
            if (6003 == request.getActionId()) {
                dismissLoadingDialog();
                intent = new Intent();
                // -1 is Activity.RESULT_OK; ShopAddressActivity refreshes its list when it sees
                // it.
                setResult(-1,intent);
                finish();
            }else if (6002 == request.getActionId()) {
                // A 6002 success counts only with result data; the returned address is posted on
                // the default EventBus before finishing.
                if (response.getResultData()!=null){
                    ShopAddressInfo info = (ShopAddressInfo)response.getResultData();
                    dismissLoadingDialog();
                    EventBus.getDefault().post(info);
                    intent = new Intent();
                    setResult(-1,intent);
                    finish();
                }
            }else if (6004 == request.getActionId()) {
                dismissLoadingDialog();
                intent = new Intent();
                setResult(-1,intent);
                finish();
            }
        } else {
            // Any failed reply, whatever its action, closes the loading dialog and shows the
            // server's description.
            dismissLoadingDialog();
            show(response.getResultDesc());
        }
    }
    private PopupWindow popupWindow;
    private int address_id;
    private void showPopWindow() {
        String infServie = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater systemService = (LayoutInflater) getSystemService(infServie);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_add, null, false);
        TextView cannal =(TextView)view.findViewById(R.id.cannal);
        TextView iv_commit = (TextView)view.findViewById(R.id.iv_commit);
        // Sends 6004 for the address being edited, with the id under the key address_id[0]. No
        // loading dialog is shown, and the reply is handled in the 6004 branch of
        // onProcessUiResult.
        cannal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> deletetData = new HashMap<>();
                address_id = addrInfo.address_id;
                deletetData.put("address_id[0]", String.valueOf(address_id));
                processNetAction(ShopMyProcessor.getInstance(), 6004,deletetData);
                popupWindow.dismiss();
            }
        });
        iv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only closes the popup and sends nothing.
                popupWindow.dismiss();
                popupWindow = null;

            }
        });
        // The popup fills the window and is focusable, so it takes touch and key input while
        // shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        // The background and outside-touch settings are applied after the popup is already
        // showing.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.touminghui));
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * 关闭
     */
    private void closePopWindow() {
        popupWindow.dismiss();
        popupWindow = null;
    }

}
