/*
 * Serves user-related requests by action id: two ids are answered locally from the ImDbAdapter
 * message store, and every other id is handed to the inherited connect method. processRespContent
 * receives a parsed JSON reply together with a Response whose result code is already set. For the
 * ids it knows, it turns the reply's "data" field into model objects and attaches them as result
 * data, and only does so when that code is 0. Some handlers also write the parsed values into
 * UserInfoPreferences. A single shared instance is handed out through getInstance.
 */
package com.dralavan.juefuwenhua.logic;

import cn.segi.framework.net.AbstractRequestProcessor;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.dralavan.juefuwenhua.base.BaseProcessor;
import com.dralavan.juefuwenhua.common.FusionConfig;
import com.dralavan.juefuwenhua.db.ImDbAdapter;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.model.ImMessageInfo;
import com.dralavan.juefuwenhua.model.LiveRoomMessageInfo;
import com.dralavan.juefuwenhua.model.MessageInfo;
import com.dralavan.juefuwenhua.model.PayMentInfo;
import com.dralavan.juefuwenhua.model.PlayBackHisInfo;
import com.dralavan.juefuwenhua.model.PlayBackInfo;
import com.dralavan.juefuwenhua.model.ProfitDetail;
import com.dralavan.juefuwenhua.model.ProfitItemInfo;
import com.dralavan.juefuwenhua.model.UserInfo;
import com.dralavan.juefuwenhua.model.WithDrawInfo;
import com.raltero.view.alert.IdStringInfo;
import com.ralnevel.lib.model.ShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserProcessor extends  BaseProcessor {

	private static  AbstractRequestProcessor sSingleton;
	
	/**
	 * Creates the instance lazily on first call; synchronized so that two threads calling at once
	 * cannot each see null and build separate instances.
	 */
	public static synchronized AbstractRequestProcessor getInstance ()
	{
		if ( sSingleton == null )
			sSingleton = new UserProcessor();
		
		return sSingleton;
	}
	
	public UserProcessor ()
	{
		
	}

	@Override
	protected void getProcessRunnable(Request request) {
		
		// Ids 2028 and 2029 never reach the network path: they read or write the local store and
		// report through fireResult directly.
		switch ( request.getActionId() )
		{
		case 2028:// 消息缓存
			imRecordQuery(request);
			break;
		case 2029:
			imRecordInsert(request);
			break;
			default://接口调用
				connect(request);
				break;
		}
		
	}
	
	/**
	 * Returns the cached messages for the topic passed as request data, then removes them, so each
	 * cached record is handed out once.
	 */
	private void imRecordQuery(Request request) 
	{
		Response  rsp = new Response();
		rsp.setResultCode(0);
	
		if ( null != request.getData() )
		{
			String imtopic = (String ) request.getData();
			// The query must run before the delete below; in the reverse order the list would
			// always come back empty.
			List<ImMessageInfo>   datas = ImDbAdapter.getInstance().query(imtopic);
			ImDbAdapter.getInstance ().delete(imtopic);
			rsp.setResultData(datas);
		}
		
		// fireResult runs even when no topic was given, in which case the caller gets result code
		// 0 with no result data.
		fireResult(request, rsp);
	}
	
	private void imRecordInsert(Request request) 
	{
		Response  rsp = new Response();
		rsp.setResultCode(0);
	
		if ( null != request.getData() )
		{
			// The request data must be a List of ImMessageInfo; any other type fails this cast
			// with a ClassCastException.
			List<ImMessageInfo>  datas = (List<ImMessageInfo>) request.getData();
			// An empty list skips the batch insert, but the caller is still told the call
			// succeeded.
			if ( null != datas && datas.size() > 0 )
			{
				ImDbAdapter.getInstance ().batchInsert(datas);
			}
		}
		
		fireResult(request, rsp);
	}

	@Override
	protected void processRespContent(Request request, JSONObject response,
			Response rsp) {
		
		// Ids with no case here leave rsp exactly as it arrived, and so does any handler whose
		// result code is not 0.
		switch ( request.getActionId() )
		{
		case 2001:
			handleLoginData ( request, response, rsp );
			break;
		case 2006:
			handleUserInfo ( response, rsp );
			break;
		case 2016:
			handleChargeMoney ( response, rsp, request );
			break;
		case 2007:
			handlePlayBackList( response, rsp );
			break;
		case 2017:
			handleLiveInfo( response, rsp );
			break;
		case 2012:
			handleNewsList( response, rsp );
			break;
		case 2013:
			handleNewsDetail( response, rsp );
			break;
		case 2014:
			handleProfitInfo( response, rsp );
			break;
		case 2019:
			handleProfitList( response, rsp );
			break;
		case 2020:
			handleWithDrawList( response, rsp );
			break;
		case 2022:
			handlePlayBackHisList( response, rsp );
			break;
		case 2024:
			hadlePlayBack( response, rsp );
			break;
		case 2026:
			handleShareInfo( response, rsp );
			break;
		case 2027:
			handleBankList( response, rsp );
			break;
		case 2031:
			handleLoginOut( response, rsp );
			break;
		case 2032:
			handleUserBalance( response, rsp );
			break;
		}
	}
	
	private void hadlePlayBack(JSONObject content, Response rsp) {
		
		if ( 0 == rsp.getResultCode() )
		{
		}
		
	}
	
	private  void handleLoginOut ( JSONObject content, Response rsp )
	{
	
		if ( 0 == rsp.getResultCode() )
		{
			// The raw "data" object is passed through unparsed; a reply without it leaves the
			// result data unset.
			JSONObject  jsonObj = content.optJSONObject("data");
			if ( null != jsonObj )
			{
				rsp.setResultData(jsonObj);
			}
		}
		
	}
	
	private  void handleBankList (  JSONObject content, Response rsp ) 
	{
		if ( 0 == rsp.getResultCode() )
		{

			JSONArray  jsonArr = content.optJSONArray("data");
			
			// An absent or empty array sets no result data rather than an empty list, so callers
			// must handle a missing result.
			if ( null != jsonArr && jsonArr.length() > 0 )
			{
				ArrayList<IdStringInfo>  items = new ArrayList<IdStringInfo>();
				for ( int i = 0; i < jsonArr.length(); i++ )
				{
					// Each array element must be a JSON object, because optJSONObject returns null
					// for anything else and the next lines dereference obj.
					JSONObject obj  = jsonArr.optJSONObject(i);
					IdStringInfo  pstItem = new IdStringInfo ();
					pstItem.id = obj.optInt("bank_id");
					pstItem.name = obj.optString("bank_name");
					items.add(pstItem);
					
				}
				
				rsp.setResultData(items);
			}
		}
	}
	
	private void handleShareInfo ( JSONObject content, Response rsp )
	{
		if ( 0 == rsp.getResultCode() )
		{

			JSONObject  item = content.optJSONObject("data");
			if ( null != item )
			{
				ShareInfo  si = new ShareInfo ();
				si.title = item.optString("title");
				si.content = item.optString("detail");
				// The "image" value goes through FusionConfig.getImageUrl before storing, while
				// "link" is stored as received.
				si.imageUrl = FusionConfig.getImageUrl(item.optString("image"));
				si.url = item.optString("link");
				si.style =  14;
				
				rsp.setResultData( si );
			}
		}
	}
	
	private void handlePlayBackHisList( JSONObject content, Response rsp ) 
	{
		if ( 0 == rsp.getResultCode() )
		{

			JSONArray  jsonArr = content.optJSONArray("data");
			
			if ( null != jsonArr && jsonArr.length() > 0 )
			{
				ArrayList<PlayBackHisInfo>  items = new ArrayList<PlayBackHisInfo>();
				for ( int i = 0; i < jsonArr.length(); i++ )
				{
					JSONObject obj  = jsonArr.optJSONObject(i);
					PlayBackHisInfo  pstItem = new PlayBackHisInfo ();
					pstItem.vedio_path = obj.optString("vedio_path");
					pstItem.vid = obj.optString("vid");
					pstItem.video_name = obj.optString("video_name");
					
					items.add(pstItem);
					
				}
				
				rsp.setResultData(items);
			}
		}
	}
	
	private void handleWithDrawList(  JSONObject content, Response rsp )
	{
		if ( 0 == rsp.getResultCode() )
		{

			JSONArray  jsonArr = content.optJSONArray("data");
			
			if ( null != jsonArr && jsonArr.length() > 0 )
			{
				ArrayList<WithDrawInfo>   items = new ArrayList<WithDrawInfo>();
				for ( int i = 0; i < jsonArr.length(); i++ )
				{
					JSONObject obj  = jsonArr.optJSONObject(i);
					WithDrawInfo  pstItem = new WithDrawInfo ();
					pstItem.type = obj.optString("type");
					pstItem.apply_time = obj.optString("apply_time");
					// optDouble without a fallback yields NaN when "money" is missing or not
					// numeric, not 0.
					pstItem.money = obj.optDouble("money");
					
					items.add(pstItem);
					
				}
				
				rsp.setResultData(items);
			}
		}
	}
	
	private void handleProfitList(  JSONObject content, Response rsp )
	{
		if ( 0 == rsp.getResultCode() )
		{

			JSONArray  jsonArr = content.optJSONArray("data");
			
			if ( null != jsonArr && jsonArr.length() > 0 )
			{
				ArrayList<ProfitItemInfo>   items = new ArrayList<ProfitItemInfo>();
				for ( int i = 0; i < jsonArr.length(); i++ )
				{
					JSONObject obj  = jsonArr.optJSONObject(i);
					ProfitItemInfo  pstItem = new ProfitItemInfo ();
					pstItem.create_time = obj.optString("create_time");
					pstItem.explain = obj.optString("explain");
					pstItem.price = obj.optDouble("price");
					pstItem.ratio_price = obj.optDouble("ratio_price");
					
					items.add(pstItem);
					
				}
				
				rsp.setResultData(items);
			}
		}
	}
	
	private void handleProfitInfo( JSONObject content, Response rsp ) 
	{
		if ( 0 == rsp.getResultCode() )
		{

			JSONObject obj  = content.optJSONObject("data");
			if ( null != obj )
			{
				ProfitDetail  pstItem = new ProfitDetail ();
				pstItem.total_number = obj.optInt("total_number");
				// Unlike the other handlers, these reads give an explicit fallback, so a missing
				// amount becomes 0.0 instead of NaN.
				pstItem.total_amount = obj.optDouble("total_amount",0 );
				pstItem.total_profit = obj.optDouble("total_profit", 0);
				pstItem.balance = obj.optDouble("balance", 0);
				rsp.setResultData(pstItem);
			}
		}
	}
	
	private void handleNewsDetail (JSONObject content, Response rsp )
	{
		if ( 0 == rsp.getResultCode() )
		{

			JSONObject obj  = content.optJSONObject("data");
			if ( null != obj )
			{
				MessageInfo  pstItem = new MessageInfo ();
				pstItem.notice_id = obj.optString("message_id");
				pstItem.desc = obj.optString("content");
				pstItem.send_time = obj.optString("send_time");
				rsp.setResultData(pstItem);
			}
		}
	}
	
	private void handleNewsList ( JSONObject content, Response rsp )
	{
		
		if ( 0 == rsp.getResultCode() )
		{

			JSONArray  jsonArr = content.optJSONArray("data");
			
			if ( null != jsonArr && jsonArr.length() > 0 )
			{
				ArrayList<MessageInfo>  items = new ArrayList<MessageInfo>();
				for ( int i = 0; i < jsonArr.length(); i++ )
				{
					JSONObject obj  = jsonArr.optJSONObject(i);
					MessageInfo  pstItem = new MessageInfo ();
					pstItem.notice_id = obj.optString("message_id");
					pstItem.desc = obj.optString("content");
					pstItem.send_time = obj.optString("send_time");
					// Keeps only the first 10 characters, so a 19-character timestamp is cut to 10
					// and a value of 10 or fewer characters is left unchanged. optString returns
					// an empty string for a missing key, so length() never sees null.
					if ( pstItem.send_time.length() > 10 )
						pstItem.send_time = pstItem.send_time.substring(0, 10);
					items.add(pstItem);
					
				}
				
				rsp.setResultData(items);
			}
		}
	}

	private void handleLiveInfo (  JSONObject content, Response rsp )
	{
		if ( 0 == rsp.getResultCode() )
		{

			JSONObject obj  = content.optJSONObject("data");
			if ( null != obj )
			{
				LiveRoomMessageInfo   info = new LiveRoomMessageInfo ();
				info.head_img = obj.optString("head_img");
				info.live_nick_name = obj.optString("live_nick_name");
				info.describe  = obj.optString("describe");
				info.vedio_name = obj.optString("vedio_name");
				info.title = obj.optString("title");
				info.bg_img = obj.optString("bg_img");
				info.vedio_path = obj.optString("vedio_path");
				info.cate_name =  obj.optString("cate_name");
				info.vedio_id = obj.optInt("vedio_id");
				info.cate_id = obj.optInt("cate_id");
				rsp.setResultData(info);
			}
		}
	}

	private void handleUserBalance ( JSONObject content, Response rsp )
	{
		if ( 0 == rsp.getResultCode() )
		{

			JSONObject obj  = content.optJSONObject("data");
			if ( null != obj )
			{
				UserInfo user = new UserInfo();
				user.balance = obj.optDouble("balance");
				// The stored balance comes from a fresh UserInfo with only balance filled in, and
				// that same object is returned to the caller.
				UserInfoPreferences.getInstance().setUserBalance(user);
				rsp.setResultData(user);
			}
		}
	}
	
	private void handlePlayBackList(JSONObject content, Response rsp) 
	{
		if ( 0 == rsp.getResultCode() )
		{

			JSONArray  jsonArr = content.optJSONArray("data");
			
			if ( null != jsonArr && jsonArr.length() > 0 )
			{
				ArrayList<PlayBackInfo>  items = new ArrayList<PlayBackInfo>();
				for ( int i = 0; i < jsonArr.length(); i++ )
				{
					JSONObject obj = jsonArr.optJSONObject(i);
					PlayBackInfo  pst = new PlayBackInfo ();
					pst.backplay_img = obj.optString("backplay_img");
					pst.playback_id = obj.optInt("playback_id");
					pst.title = obj.optString("title");
					pst.vedio_path = obj.optString("vedio_path");
					pst.desc = obj.optString("des");
					pst.vid = obj.optString("vid");
					items.add(pst);
				}
				rsp.setResultData(items);
			}
		}
	}

	private void handleChargeMoney(JSONObject content, Response rsp, Request request) {
		
		if ( 0 == rsp.getResultCode() )
		{
			// charge_type is read from the original request parameters, not from the reply;
			// missing parameters or a non-numeric value make Integer.valueOf throw.
			HashMap<String, String>  params = (HashMap<String, String>) request.getData();
			String   buy_status = params.get("charge_type");
			
			// For charge type 2 the "data" field is returned as a plain string; types other than 1
			// and 2 set no result data.
			if ( 2 == Integer.valueOf(buy_status) )
			{
				String  orderInfo = content.optString("data");
				rsp.setResultData(orderInfo);
			}
			else if ( 1 == Integer.valueOf(buy_status) )
			{
				// For charge type 1 a PayMentInfo is always returned, and it stays empty when
				// "data" is not a JSON object.
				PayMentInfo  item = new PayMentInfo ();
				JSONObject obj = content.optJSONObject("data");
				if ( null != obj )
				{
					// The reply key "return_code" is stored in the field named result_code.
					item.result_code = obj.optString("return_code");
					item.return_msg  =  obj.optString("return_msg");
					item.appid = obj.optString("appid");
					item.mch_id = obj.optString("mch_id");
					item.nonce_str = obj.optString("nonce_str");
					item.sign = obj.optString("sign");
					item.prepay_id = obj.optString("prepay_id");
					item.trade_type = obj.optString("trade_type");
				}
				rsp.setResultData(item);
			}
		}
	}

	private void handleUserInfo(JSONObject content, Response rsp) {
		
		if ( 0 == rsp.getResultCode() )
		{
			JSONObject obj = content.optJSONObject("data");
			if ( null != obj )
			{
				UserInfo  info = new UserInfo();
				// A missing user_id becomes the string "0", while the other string fields fall
				// back to empty strings.
				info.userId = obj.optString("user_id","0");
				info.name = obj.optString("nick_name");
				info.ico = obj.optString("head_img");
				info.fansCount = obj.optInt("fans_count");
				info.careCount = obj.optInt("care_count");
				info.points = obj.optInt("points");
				info.balance = obj.optDouble("balance");
				info.createTime = obj.optString("create_time");
				info.live_id = obj.optInt("live_id");
				info.about_us_link = obj.optString("about_us_link");
				UserInfoPreferences.getInstance().setUserData2(info);
				String  activity_link = obj.optString("activity_link");
				UserInfoPreferences.getInstance().setActivityLink(activity_link);
				// The anchor flag saved here comes from "review_stage", whereas login reads it
				// from "is_anchor".
				UserInfoPreferences.getInstance().setIsAnchor(obj.optInt("review_stage"));
				
				rsp.setResultData(info);
			}
		}
	}

	//保存用户数据
	private void handleLoginData(Request request , JSONObject content, Response rsp) 
	{
		
		if ( 0 == rsp.getResultCode() )
		{
			JSONObject obj = content.optJSONObject("data");
			if ( null != obj )
			{
				@SuppressWarnings("unchecked")
				HashMap<String, String>  requestData = (HashMap<String, String>) request.getData();
				UserInfo  info = new UserInfo ();
				info.userId = obj.optString("user_id");
				info.name = obj.optString("nick_name");
				info.ico = obj.optString("face_img");
				info.tel = obj.optString("mobile");
				// The password is taken from the login request parameters, not from the server
				// reply.
				info.pwd =  requestData.get("password");
				info.sex = obj.optString("sex");
				info.birthday = obj.optString("birthday");
				info.token = obj.optString("token");
				info.fansCount = obj.optInt("fans_count");
				info.careCount = obj.optInt("care_count");
				info.isAnchor = obj.optInt("is_anchor");
				info.points = obj.optInt("points");
				info.balance = obj.optDouble("balance");
				// Login data is only persisted; no result data is set, so callers read the saved
				// user from UserInfoPreferences.
				UserInfoPreferences.getInstance().setUserData( info );
			}
		}
	}
}
