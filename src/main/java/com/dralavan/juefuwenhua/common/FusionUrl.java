/*
 * Maps integer request codes to complete HTTP endpoint URLs for the app's network calls. A static
 * initializer fills one private HashMap when the class is first initialized, and after that the
 * shown code only reads it, through getApiUrl. Each value is a relative path with the same base
 * host prefix put in front of it, so lookups return full URLs rather than paths. Codes are grouped
 * by thousands per feature area, several codes resolve to the same URL, and a lookup for an
 * unregistered code yields null.
 */
package com.dralavan.juefuwenhua.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求URL
 * 
 */
public final class FusionUrl {
	// 请求码与请求地址的对应表
	private static final Map<Integer, String> REQUEST_URL_MAP = new HashMap<Integer, String>();

	static {
		//公用的
		REQUEST_URL_MAP.put(1001,
				createUrlAndCodeData("api/PublicApi/upload_picture"));// 上传图片
		// Entries 1001 to 1006 end at the path with no trailing '?', unlike most entries below. A
		// caller appending query parameters to these URLs must supply the '?' itself.
		REQUEST_URL_MAP.put(1004,
				createUrlAndCodeData("api/Auth/check_version"));// 更新

		REQUEST_URL_MAP.put(1005,
				createUrlAndCodeData("api/PublicApi/get_upload_policy"));//获取七牛上传图片，视频的uptoken

		REQUEST_URL_MAP.put(1006,
				createUrlAndCodeData("api/PublicApi/check_guide_img"));// 引导图和丞安广告

		// From here on almost every path ends in '?', so parameters can be appended straight onto
		// the returned URL. For example, path 'api/User/uploadLatLngCityInfo?' plus 'a=1' gives
		// the base prefix followed by 'uploadLatLngCityInfo?a=1'.
		REQUEST_URL_MAP.put(1007,
				createUrlAndCodeData("api/User/uploadLatLngCityInfo?"));//上传城市


		//RENZHENG LOGIN
		REQUEST_URL_MAP.put(2005,
				createUrlAndCodeData("api/PublicApi/getSmsCode?"));//获取验证码


		// Keys are not put in numeric order (2005 comes before 2003). A HashMap lookup does not
		// depend on insertion order; for a given key only its last put counts.
		REQUEST_URL_MAP.put(2003,
				createUrlAndCodeData("api/Auth/register?"));//注册

		REQUEST_URL_MAP.put(2004, createUrlAndCodeData("api/Auth/lookPwd?"));//忘记密码

		// The login, register, SMS-code, forgot-password and logout paths are registered again
		// under 13017, 13018, 13019, 13035 and 13020. Each code holds its own entry, so changing a
		// path here leaves the 13xxx copies unchanged.
		REQUEST_URL_MAP.put(2001, createUrlAndCodeData("api/Auth/login_new?"));//登录

		REQUEST_URL_MAP.put(2031, createUrlAndCodeData("api/Auth/login_out?"));//注销

		REQUEST_URL_MAP.put(2030, createUrlAndCodeData("api/Auth/bind_moible?"));//绑定手机



		//MY
		REQUEST_URL_MAP.put(2006, createUrlAndCodeData("api/Personal/my?"));//我的

		// Same path as 13032. Each code is a separate map entry, so the two must be edited
		// together to stay in step.
		REQUEST_URL_MAP.put(2032, createUrlAndCodeData("api/User/getUserBalance?"));//用户金额

		// Shares the charge path with 13012. In the same way, 2007 shares its path with 12011 and
		// 2015 with 12012.
		REQUEST_URL_MAP.put(2016, createUrlAndCodeData("api/Personal/charge?"));//充值

		REQUEST_URL_MAP.put(2015, createUrlAndCodeData("api/Personal/liveEdit?"));//直播编辑

		REQUEST_URL_MAP.put(2007, createUrlAndCodeData("api/PlayBack/paybackList?"));//回放

		REQUEST_URL_MAP.put(2017, createUrlAndCodeData("api/Personal/live_info?"));//申请直播信息

		REQUEST_URL_MAP.put(2018, createUrlAndCodeData("api/Personal/edit_password?"));//修改密码

		REQUEST_URL_MAP.put(2012, createUrlAndCodeData("api/Personal/message_list?"));//消息

		REQUEST_URL_MAP.put(2013, createUrlAndCodeData("api/Personal/message_Detail?"));//消息详情

		REQUEST_URL_MAP.put(2014, createUrlAndCodeData("api/Personal/bankList?"));//银行

		REQUEST_URL_MAP.put(2019, createUrlAndCodeData("api/Personal/profitList?"));//我的收益列表

		// The cashlist path is reused by 13006, and 2012's message_list path by 13010.
		REQUEST_URL_MAP.put(2020, createUrlAndCodeData("api/Personal/cashlist?"));//我的收益提现列表

		REQUEST_URL_MAP.put(2021, createUrlAndCodeData("api/PlayBack/delplay?"));//删除我的视频

		REQUEST_URL_MAP.put(2022, createUrlAndCodeData("api/PlayBack/hisList?"));//我的视频历史



		REQUEST_URL_MAP.put(2023, createUrlAndCodeData("api/PlayBack/addplay?"));//我的添加视频

		REQUEST_URL_MAP.put(2024, createUrlAndCodeData("api/PlayBack/editplay?"));//我的编辑视频

		REQUEST_URL_MAP.put(2025, createUrlAndCodeData("api/Personal/cash?"));//我的提现

		REQUEST_URL_MAP.put(2026, createUrlAndCodeData("api/Personal/get_share_info?"));//我的分享信息

		// Resolves to the same bankList URL as 2014 above. Both keys stay valid because the map is
		// keyed by code, not by path.
		REQUEST_URL_MAP.put(2027, createUrlAndCodeData("api/Personal/bankList?"));//我的银行卡列表


		//首页
		REQUEST_URL_MAP.put(3001,
				createUrlAndCodeData("api/Live/recommendList?"));//首页推荐列表

		REQUEST_URL_MAP.put(3002,
				createUrlAndCodeData("api/Live/hotList?")); // 首页热门列表

		REQUEST_URL_MAP.put(3003,
				createUrlAndCodeData("api/Live/allList?"));//首页所有直播列表

		// The cate path is also the first value put for 12001, before that key is overwritten
		// further down; 3004 is unaffected and keeps this URL.
		REQUEST_URL_MAP.put(3004,
				createUrlAndCodeData("api/Live/cate?")); //首页热门直播分类

		REQUEST_URL_MAP.put(3005,
				createUrlAndCodeData("api/Live/cateLive?")); //首页热门直播分类的直播

		REQUEST_URL_MAP.put(3006,
				createUrlAndCodeData("api/Live/slide?")); //首页幻灯片

		REQUEST_URL_MAP.put(3007,
				createUrlAndCodeData("api/Live/hotlaber?")); //首页热门标签

		REQUEST_URL_MAP.put(3008,
				createUrlAndCodeData("api/Live/search?")); //首页热门搜索

		REQUEST_URL_MAP.put(3009,
				createUrlAndCodeData("api/Personal/followList?")); //首页关注

		// Four codes, 3005 and 3010 to 3012, return the identical cateLive URL. Any difference
		// between those requests has to come from what the caller appends to the returned string.
		REQUEST_URL_MAP.put(3010,
				createUrlAndCodeData("api/Live/cateLive?")); //首页商城

		REQUEST_URL_MAP.put(3011,
				createUrlAndCodeData("api/Live/cateLive?")); //首页佛教专属

				REQUEST_URL_MAP.put(3012,
						createUrlAndCodeData("api/Live/cateLive?")); //首页佛教文化


		//直播间
		REQUEST_URL_MAP.put(4004,
				createUrlAndCodeData("api/Anchor/anchor_online_list?"));//直播间在线用户列表

		REQUEST_URL_MAP.put(4008,
				createUrlAndCodeData("api/LiveRoom/giftList?"));//直播间送出礼物列表
		REQUEST_URL_MAP.put(4009,
				createUrlAndCodeData("api/LiveRoom/sendGift?"));//直播间送出礼物

		REQUEST_URL_MAP.put(4015,
				createUrlAndCodeData("api/LiveRoom/sendMsg?"));//直播间发送聊天

		REQUEST_URL_MAP.put(4016,
				createUrlAndCodeData("api/LiveRoom/historyMsgList?"));//直播间历史聊天

		REQUEST_URL_MAP.put(4010,
				createUrlAndCodeData("api/LiveRoom/anchorinfo?"));//直播间主播信息

		REQUEST_URL_MAP.put(4011,
				createUrlAndCodeData("api/LiveRoom/paybackList?"));//直播间主播回放列表

		REQUEST_URL_MAP.put(4012,
				createUrlAndCodeData("api/LiveRoom/attention?"));//直播间主播关注这主播

		REQUEST_URL_MAP.put(4021,
				createUrlAndCodeData("api/PublicApi/genImsin?"));//直播间获取签名


		REQUEST_URL_MAP.put(4013,
				createUrlAndCodeData("Follow/cancerAttention?"));//直播间主播取消关注这主播

		REQUEST_URL_MAP.put(4014,
				createUrlAndCodeData("api/LiveRoom/liveroom_viewer_list?"));//直播间观众在线列表

		REQUEST_URL_MAP.put(4017,
				createUrlAndCodeData("api/LiveRoom/liveGoodList?"));//直播间商品

		REQUEST_URL_MAP.put(4018,
				createUrlAndCodeData("api/LiveRoom/statuslive?"));//直播间状态

		// 4005 is put after 4018; numeric order of keys has no effect on lookups.
		REQUEST_URL_MAP.put(4005,
				createUrlAndCodeData("api/LiveRoom/intolive?"));//直播间进入

		REQUEST_URL_MAP.put(4019,
				createUrlAndCodeData("api/LiveBaoLi/process_detail?"));//直播间爆料


		//直播信息开播


		REQUEST_URL_MAP.put(4002,
				createUrlAndCodeData("api/Anchor/start_live?"));//直播开播

		REQUEST_URL_MAP.put(4022,
				createUrlAndCodeData("api/Anchor/anchorApplyStatus?"));//主播申请状态

		REQUEST_URL_MAP.put(4020,
				createUrlAndCodeData("api/Anchor/upGroupid?"));//上传组id

		REQUEST_URL_MAP.put(4001,
				createUrlAndCodeData("api/Anchor/anchor_apply?"));//主播申请

		REQUEST_URL_MAP.put(4007,
				createUrlAndCodeData("api/Anchor/anchorinfo?"));//主播信息

		// The end_live path is registered again as 12014. In the same way, 4007's anchorinfo path
		// is registered again as 13028.
		REQUEST_URL_MAP.put(4006,
				createUrlAndCodeData("api/Anchor/end_live?"));//主播停播


		REQUEST_URL_MAP.put(4023,
				createUrlAndCodeData("/api/Live/getTroupeList?"));//获取打台列表




		/**
		 * 朋友圈
		 */
		REQUEST_URL_MAP.put(5001,
				createUrlAndCodeData("/api/Circle/cateList?"));//弹出窗体后根据组别生成界面选项

		REQUEST_URL_MAP.put(5002,
				createUrlAndCodeData("api/Circle/cirleList?"));//选择列表

		REQUEST_URL_MAP.put(5003,
				createUrlAndCodeData("api/Circle/labelList?"));//朋友圈标签列表
		REQUEST_URL_MAP.put(5004,
				createUrlAndCodeData("api/Circle/detail?"));//评论详情列表


		REQUEST_URL_MAP.put(5005,
				createUrlAndCodeData("api/Circle/commendList?"));//评论列表

		REQUEST_URL_MAP.put(5007,
				createUrlAndCodeData("api/Circle/commend?"));//评论

		REQUEST_URL_MAP.put(5008,
				createUrlAndCodeData("api/Circle/relationList?"));//相关列表

		REQUEST_URL_MAP.put(5009,
				createUrlAndCodeData("api/Circle/cirleSearchList?"));//搜索

		REQUEST_URL_MAP.put(5010,
				createUrlAndCodeData("/api/Circle/publicCircle?"));//发布朋友圈

		REQUEST_URL_MAP.put(5006,
				createUrlAndCodeData("api/Circle/like?"));//点赞


		/**
		 * 我的供修相关
		 */
		//活动
		REQUEST_URL_MAP.put(7001,
				createUrlAndCodeData("api/ActivityFoZhu/getActivityStage?"));//获取阶段

		REQUEST_URL_MAP.put(7002,
				createUrlAndCodeData("api/ActivityFoZhu/activityBuyItem?"));//活动购买相关项


		// The only entry built with createNewUrlAndCodeData. That helper adds the same base prefix
		// as createUrlAndCodeData, so this URL has the same form as every other entry.
		REQUEST_URL_MAP.put(7003,
				createNewUrlAndCodeData("Personal/buyFozhu?"));


		/**
		 * 地址管理
		 */
		REQUEST_URL_MAP.put(6001,
				createUrlAndCodeData("api/ShopMy/addressList?"));//地址列表

		// The address and order codes 6001 to 6015 are grouped under the address comment above,
		// but they are ordinary entries like the rest.
		REQUEST_URL_MAP.put(6002,
				createUrlAndCodeData("api/ShopMy/addressAdd?"));//地址添加

		REQUEST_URL_MAP.put(6003,
				createUrlAndCodeData("api/ShopMy/addressEdit?"));//地址修改

		REQUEST_URL_MAP.put(6004,
				createUrlAndCodeData("api/ShopMy/addressDel?"));//删除

		REQUEST_URL_MAP.put(6005,
				createUrlAndCodeData("api/ShopMy/addressSetDefault?"));//设置默认

		REQUEST_URL_MAP.put(6006,createUrlAndCodeData("api/ShopMy/orderList?"));//获取订单

		REQUEST_URL_MAP.put(6007,
				createUrlAndCodeData("api/ShopMy/orderDetails?"));//订单详情

		REQUEST_URL_MAP.put(6008,
				createUrlAndCodeData("api/ShopMy/orderCancel?"));//取消订单

		REQUEST_URL_MAP.put(6009,
				createUrlAndCodeData("api/ShopIndex/comment?"));//商品评论

		REQUEST_URL_MAP.put(6010,
				createUrlAndCodeData("api/ShopOrder/payment?"));//订单支付

		REQUEST_URL_MAP.put(6011,
				createUrlAndCodeData("api/ShopMy/confirm_receipt?"));//确认收货

		REQUEST_URL_MAP.put(6012,
				createUrlAndCodeData("api/ShopMy/delete_goods_order?"));//删除单个商品订单

		REQUEST_URL_MAP.put(6013,
				createUrlAndCodeData("api/ShopMy/apply_refund?"));//申请退款

		REQUEST_URL_MAP.put(6014,
				createUrlAndCodeData("api/ShopMy/return_goods?"));//申请退货


		REQUEST_URL_MAP.put(6015,
				createUrlAndCodeData("api/ShopMy/exchangee_goods?"));//申请换货

		/**
		 * 商城
		 */

 		REQUEST_URL_MAP.put(8001,
				createUrlAndCodeData("api/ShopIndex/classLists?"));//商城首页分类列表

		REQUEST_URL_MAP.put(8002,
				createUrlAndCodeData("api/ShopIndex/goodsLists?"));//商城首页商品列表

		REQUEST_URL_MAP.put(8003,
				createUrlAndCodeData("api/ShopIndex/goodsDetail?"));//商城首页商品详情

		REQUEST_URL_MAP.put(8004,
				createUrlAndCodeData("api/ShopOrder/preMakeOrder?"));//预下单

		REQUEST_URL_MAP.put(8005,
				createUrlAndCodeData("api/ShopOrder/makeOrder?"));//下单

		REQUEST_URL_MAP.put(8006,
				createUrlAndCodeData("api/ShopOrder/cartList?"));//购物车列表

		REQUEST_URL_MAP.put(8007,
				createUrlAndCodeData("api/ShopOrder/addCart?"));//加入购物车
		REQUEST_URL_MAP.put(8008,
				createUrlAndCodeData("api/ShopOrder/delCart?"));//移除购物车

		REQUEST_URL_MAP.put(8009,
				createUrlAndCodeData("api/ShopIndex/bannerList?"));//轮播图

		// Same bannerList URL as 8009.
		REQUEST_URL_MAP.put(8011,
				createUrlAndCodeData("api/ShopIndex/bannerList?"));//商城顶部banner

		REQUEST_URL_MAP.put(8012,
				createUrlAndCodeData("api/ShopIndex/hotRecommend?"));//商品推荐

		REQUEST_URL_MAP.put(8013,
				createUrlAndCodeData("api/ShopIndex/hotSearch?"));//热门搜索

		REQUEST_URL_MAP.put(8014,
				createUrlAndCodeData("api/ShopIndex/goodsSpec?"));//商品规格

		REQUEST_URL_MAP.put(8015,
				createUrlAndCodeData("api/ShopOrder/editCart?"));//编辑购物车

		REQUEST_URL_MAP.put(8016 ,createUrlAndCodeData("api/ShopMy/collectList?"));//我的收藏列表

		// 8010 is put after 8016; insertion order does not matter for distinct keys.
		REQUEST_URL_MAP.put(8010 ,createUrlAndCodeData("/api/ShopMy/collect?"));//我的收藏取消收藏

		REQUEST_URL_MAP.put(8017,
				createUrlAndCodeData("api/ShopIndex/flashSale?"));//秒杀商品

		REQUEST_URL_MAP.put(8018,
				createUrlAndCodeData("api/ShopIndex/commentList?"));//商品评论列表

		REQUEST_URL_MAP.put(8019,
				createUrlAndCodeData("/api/ShopIndex/comment_count?"));

		/**
		 * 资讯相关
		 */

		REQUEST_URL_MAP.put(9001,
				createUrlAndCodeData("api/NewsIndex/allChannelList?"));//所有频道列表

		// The 9xxx news entries overlap the 14xxx block below. 9001, 9002, 9004, 9005, 9006, 9009,
		// 9010, 9011 and 9013 share their paths with 14002, 14001, 14003, 14004, 14006, 14010,
		// 14009, 14007 and 14015.
		REQUEST_URL_MAP.put(9002,
				createUrlAndCodeData("api/NewsIndex/channelList?"));//显示频道列表

		REQUEST_URL_MAP.put(9003,
				createUrlAndCodeData("api/NewsIndex/newsEditChannel?"));//保存编辑频道列表

		REQUEST_URL_MAP.put(9004,
				createUrlAndCodeData("api/NewsIndex/newsList?"));//资讯列表

		REQUEST_URL_MAP.put(9005,
				createUrlAndCodeData("api/NewsIndex/newsDetail?"));//资讯详情

		REQUEST_URL_MAP.put(9006,
				createUrlAndCodeData("api/NewsIndex/commentList?"));//评论列表

		REQUEST_URL_MAP.put(9007,
				createUrlAndCodeData("api/NewsIndex/commentNews?"));//资讯评论

		// The User attention path is shared with 13016 rather than being under NewsIndex.
		REQUEST_URL_MAP.put(9008,
				createUrlAndCodeData("api/User/attention?"));//关注

		REQUEST_URL_MAP.put(9009,
				createUrlAndCodeData("api/NewsIndex/collect?"));//收藏

		REQUEST_URL_MAP.put(9010,
				createUrlAndCodeData("api/NewsIndex/likeComment?"));//评论点赞

		REQUEST_URL_MAP.put(9011,
				createUrlAndCodeData("api/NewsIndex/likeNews?"));//资讯点赞

		//我的资讯

		REQUEST_URL_MAP.put(9012,
				createUrlAndCodeData("api/NewsIndex/labelList?"));//资讯标签列表

		REQUEST_URL_MAP.put(9013,
				createUrlAndCodeData("api/NewsIndex/newsSearchList?"));//资讯搜索列表

		REQUEST_URL_MAP.put(9014,
				createUrlAndCodeData("api/NewsIndex/delete_news?"));//删除资讯


		/**
		 * 我的机构
		 */
		REQUEST_URL_MAP.put(10001,
				createUrlAndCodeData("api/Orgnize/detail?"));//机构详情

		REQUEST_URL_MAP.put(10002,
				createUrlAndCodeData("api/Orgnize/liveList?"));//机构直播列表

		REQUEST_URL_MAP.put(10003,
				createUrlAndCodeData("api/LiveBaoLi/anchorinfo?"));//机构主播信息

		REQUEST_URL_MAP.put(10004,
				createUrlAndCodeData("api/Support/getInfo?"));//助供信息

		REQUEST_URL_MAP.put(10005,
				createUrlAndCodeData("api/Support/getSupportCount?"));//助供数量


		REQUEST_URL_MAP.put(10006,
				createUrlAndCodeData("api/Support/getOrderList?"));//助供订单

		REQUEST_URL_MAP.put(10007,
				createUrlAndCodeData("api/Support/getSupportRank?"));//助供排行

		REQUEST_URL_MAP.put(10008,
				createUrlAndCodeData("api/Support/addSupportGoods?"));//添加物品供养

		REQUEST_URL_MAP.put(10009,
				createUrlAndCodeData("api/Support/getList?"));

		REQUEST_URL_MAP.put(10010,
				createUrlAndCodeData("api/Support/addSupport?"));//添加助供

		REQUEST_URL_MAP.put(10011,
				createUrlAndCodeData("api/Support/getAddress?"));//获取地址

		/**
		 *
		 * 视频
		 */

		REQUEST_URL_MAP.put(11001,
				createUrlAndCodeData("api/Vedio/getCateList?"));//视频发现栏目列表

		REQUEST_URL_MAP.put(11002,
				createUrlAndCodeData("api/Vedio/getVedioComment?"));//视频评论列表



		REQUEST_URL_MAP.put(11003,
				createUrlAndCodeData("api/Vedio/getVedioList?"));//视频列表

		REQUEST_URL_MAP.put(11004,
				createUrlAndCodeData("api/Vedio/getVedioInfo?"));//视频信息



		REQUEST_URL_MAP.put(11005,
				createUrlAndCodeData("api/Vedio/commentVedio?"));//视频评论

		REQUEST_URL_MAP.put(11006,
				createUrlAndCodeData("api/Vedio/collectVedio?"));//视频收藏

		REQUEST_URL_MAP.put(11007,
				createUrlAndCodeData("api/Vedio/like?"));//视频喜欢

		REQUEST_URL_MAP.put(11008,
				createUrlAndCodeData("api/Vedio/likeComment?"));//视频喜欢评论

		REQUEST_URL_MAP.put(11009,
				createUrlAndCodeData("api/Vedio/getUserVedioComment?"));//用户评论列表

		REQUEST_URL_MAP.put(11010,
				createUrlAndCodeData("api/Vedio/getParentComment?"));//父评论列表

		REQUEST_URL_MAP.put(11011,
				createUrlAndCodeData("/api/PublicApi/getVedioUploadKey?"));//获取视频上传的Key

		/**
		 * 修改
		 */
		REQUEST_URL_MAP.put(12001,
				createUrlAndCodeData("api/Live/cate?"));//获取一级直播分类列表

		// Second put for key 12001. HashMap.put replaces the value stored just above, so
		// getApiUrl(12001) returns the zcate URL, and the cate path stays reachable through 3004
		// only.
		REQUEST_URL_MAP.put(12001,
				createUrlAndCodeData("api/Live/zcate?"));//获取直播分类列表

		// Same allList URL as 3003.
		REQUEST_URL_MAP.put(12002,
				createUrlAndCodeData("api/Live/allList?"));//获取直播列表

		REQUEST_URL_MAP.put(12003,
				createUrlAndCodeData("api/Live/getReserveTaskList?"));//获取预约任务列表

		REQUEST_URL_MAP.put(12004,
				createUrlAndCodeData("api/LiveRoom/userinfo?"));//获取直播用户信息

		REQUEST_URL_MAP.put(12005,
				createUrlAndCodeData("api/Live/addReserveVedio?"));//插入预约任务视频

		// 12015 sits between 12005 and 12006 in insertion order only; lookup is unaffected.
		REQUEST_URL_MAP.put(12015,
				createUrlAndCodeData("api/Live/removeReserveVedio?"));//删除预约任务视频

		REQUEST_URL_MAP.put(12006,
				createUrlAndCodeData("api/Live/addReserveTask?"));//插入预约任务

		REQUEST_URL_MAP.put(12007,
				createUrlAndCodeData("api/Live/getMyReserveTask?"));//我的预约任务

		// upReserveTask is also registered as 12017, so both codes return one URL.
		REQUEST_URL_MAP.put(12008,
				createUrlAndCodeData("api/Live/upReserveTask?"));//修改任务

		REQUEST_URL_MAP.put(12009,
				createUrlAndCodeData("api/Live/addReserveTime?"));

		// getMusicList is also registered as 12020.
		REQUEST_URL_MAP.put(12010,
				createUrlAndCodeData("api/Live/getMusicList?"));//音乐列表

		REQUEST_URL_MAP.put(12011,
				createUrlAndCodeData("api/PlayBack/paybackList?"));//回放视频列表

		REQUEST_URL_MAP.put(12012,
				createUrlAndCodeData("api/Personal/liveEdit?"));//直播回放编辑

		// Same viewer-list path as 4014.
		REQUEST_URL_MAP.put(12013,
				createUrlAndCodeData("api/LiveRoom/liveroom_viewer_list?"));//直播间观众列表

		REQUEST_URL_MAP.put(12014,
				createUrlAndCodeData("api/Anchor/end_live?"));//停播

		REQUEST_URL_MAP.put(12016,
				createUrlAndCodeData("api/Anchor/edit_live_title?"));//编辑


		REQUEST_URL_MAP.put(12017,
				createUrlAndCodeData("api/Live/upReserveTask?"));//修改任务预约

		REQUEST_URL_MAP.put(12018,
				createUrlAndCodeData("api/Live/deleteReserveTask?"));//删除任务预约

		REQUEST_URL_MAP.put(12019,
				createUrlAndCodeData("api/Live/getMusicRecommendList?"));//推荐音乐列表

		REQUEST_URL_MAP.put(12020,
				createUrlAndCodeData("api/Live/getMusicList?"));//音乐列表
		//直播间首页商品列表
		REQUEST_URL_MAP.put(12024,
				createUrlAndCodeData("api/ShopLive/goodsLists?"));//商品列表


		//直播间添加商品到直播间内
		REQUEST_URL_MAP.put(12025,
				createUrlAndCodeData("api/ShopLive/addLiveGoods?"));//添加直播商品

		//获取直播已添加商品
		REQUEST_URL_MAP.put(12026,
				createUrlAndCodeData("api/ShopLive/anchorLiveGoodList?"));//直播已添加商品列表

		//移除直播商品
		REQUEST_URL_MAP.put(12027,
				createUrlAndCodeData("api/ShopLive/delLiveGoods?"));//移除直播商品

		REQUEST_URL_MAP.put(12028,
				createUrlAndCodeData("api/ShopLive/viewerLiveGoodList?"));//查看直播间商品列表

		//是否展示
		REQUEST_URL_MAP.put(12029,
				createUrlAndCodeData("api/PlayBack/is_display?"));//是否展示

		//回放列表
		REQUEST_URL_MAP.put(12030,
				createUrlAndCodeData("api/PlayBack/getPaybackList?"));//回放列表


		//直播结果页
		REQUEST_URL_MAP.put(12031,
				createUrlAndCodeData("api/LiveRoom/endlive?"));//获取直播间结果

		//举报
		REQUEST_URL_MAP.put(12032,
				createUrlAndCodeData("api/User/addUserReport?"));//举报


		//other
		REQUEST_URL_MAP.put(13001,
				createUrlAndCodeData("api/User/getUserInfo?"));//获取用户信息

		// The 13xxx group reuses many earlier paths under new codes. Each reuse is an independent
		// entry, so a path change must be made in every code that uses it.
		REQUEST_URL_MAP.put(13002,
				createUrlAndCodeData("api/User/getDynamic?"));//获取动态

		REQUEST_URL_MAP.put(13003,
				createUrlAndCodeData("api/User/getUserVedio?"));//视频列表

		REQUEST_URL_MAP.put(13004,
				createUrlAndCodeData("api/User/getUserAttentionList?"));//我关注的列表

		REQUEST_URL_MAP.put(13005,
				createUrlAndCodeData("api/User/getMyUser?"));//粉丝列表


		REQUEST_URL_MAP.put(13006,
				createUrlAndCodeData("api/Personal/cashlist?"));//收益团队收益

		REQUEST_URL_MAP.put(13007,
				createUrlAndCodeData("api/User/getUserFeedback?"));//意见反馈列表

		REQUEST_URL_MAP.put(13008,
				createUrlAndCodeData("api/User/addUserFeedback?"));//意见反馈提交

		REQUEST_URL_MAP.put(13009,
				createUrlAndCodeData("api/Personal/getCommonProblemList?"));//常见问题
		REQUEST_URL_MAP.put(13010,
				createUrlAndCodeData("api/Personal/message_list?"));//我的消息

		REQUEST_URL_MAP.put(13011,
				createUrlAndCodeData("api/Personal/getRechargeList?"));//充值记录

		REQUEST_URL_MAP.put(13012,
				createUrlAndCodeData("api/Personal/charge?"));//充值请求



		REQUEST_URL_MAP.put(13013,
				createUrlAndCodeData("api/Mechanism/getMechanismList?"));//组织列表

		REQUEST_URL_MAP.put(13014,
				createUrlAndCodeData("api/User/getUserNews?"));//个人信息中的资讯


		REQUEST_URL_MAP.put(13015,
				createUrlAndCodeData("api/User/UpdateUserInfo?"));//编辑个人信息


		REQUEST_URL_MAP.put(13016,
				createUrlAndCodeData("api/User/attention?"));//用户关注

		//login
		REQUEST_URL_MAP.put(13017,
				createUrlAndCodeData("api/Auth/login_new?"));//登录

		REQUEST_URL_MAP.put(13018,
				createUrlAndCodeData("api/Auth/register?"));//注册
		REQUEST_URL_MAP.put(13019,
				createUrlAndCodeData("api/PublicApi/getSmsCode?"));//获取验证码

		REQUEST_URL_MAP.put(13035,
				createUrlAndCodeData("api/Auth/lookPwd?"));//忘记密码

		REQUEST_URL_MAP.put(13020,
				createUrlAndCodeData("api/Auth/login_out?"));//注销


		//人民币提现
		REQUEST_URL_MAP.put(13021,
				createUrlAndCodeData("api/User/getUserWithdrawList?"));//获取用户提现列表

		REQUEST_URL_MAP.put(13022,
				createUrlAndCodeData("api/User/getBrowseList?"));//我的浏览记录

		REQUEST_URL_MAP.put(13023,
				createUrlAndCodeData("api/User/getCollectList?"));//我的收藏列表


		REQUEST_URL_MAP.put(13024,
				createUrlAndCodeData("api/Mechanism/getCateList?"));// 组织分类列表




		REQUEST_URL_MAP.put(13025,
				createUrlAndCodeData("api/PlayBack/delplay?"));//删除视频



		REQUEST_URL_MAP.put(13026,
				createUrlAndCodeData("api/Personal/edit_password?"));//修改密码

		REQUEST_URL_MAP.put(13027,
				createUrlAndCodeData("api/PublicApi/getAbout?"));//关于APP

		REQUEST_URL_MAP.put(13028,
				createUrlAndCodeData("api/Anchor/anchorinfo?"));//直播间返回主页

		// Same getUserAttentionList URL as 13004.
		REQUEST_URL_MAP.put(13029,
				createUrlAndCodeData("api/User/getUserAttentionList?"));//我的关注


		REQUEST_URL_MAP.put(13030,
				createUrlAndCodeData("api/User/getUserFansList?"));//我的粉丝

		REQUEST_URL_MAP.put(13031,
				createUrlAndCodeData("api/Personal/ApplyWithdraw?"));//申请提现


		// Same getUserBalance URL as 2032.
		REQUEST_URL_MAP.put(13032,
				createUrlAndCodeData("api/User/getUserBalance?"));//用户余额


		REQUEST_URL_MAP.put(13033,
				createUrlAndCodeData("api/Personal/WxbankList?"));//微信银行列表

		REQUEST_URL_MAP.put(13034,
				createUrlAndCodeData("api/Personal/payTypeList?"));//银行列表


		//主播收益
		REQUEST_URL_MAP.put(15017,
				createUrlAndCodeData("api/LiveRoom/getGiftProfit?"));//主播收益


		//****************************新闻资讯**********************
		//获取资讯分类列表
		REQUEST_URL_MAP.put(14001,
				createUrlAndCodeData("api/NewsIndex/channelList?"));

		// Same allChannelList URL as 9001.
		REQUEST_URL_MAP.put(14002,
				createUrlAndCodeData("api/NewsIndex/allChannelList?"));
		//获取新闻文章列表
		REQUEST_URL_MAP.put(14003,
				createUrlAndCodeData("api/NewsIndex/newsList?"));
		//获取资讯详情
		REQUEST_URL_MAP.put(14004,
				createUrlAndCodeData("api/NewsIndex/newsDetail?"));

		//获取新闻评论列表
		REQUEST_URL_MAP.put(14006,
				createUrlAndCodeData("api/NewsIndex/commentList?"));
		//点赞，取消点赞
		REQUEST_URL_MAP.put(14007,
				createUrlAndCodeData("api/NewsIndex/likeNews?"));
		//发表资讯
		REQUEST_URL_MAP.put(14008,
				createUrlAndCodeData("api/NewsIndex/publishWeiNews?"));

		//talentList
		REQUEST_URL_MAP.put(14017,
				createUrlAndCodeData("api/Vedio/publixTalentVedio?"));

		//教学视频上传
		REQUEST_URL_MAP.put(14018,
				createUrlAndCodeData("api/Vedio/publiEducationVedio?"));
		//点赞，取消点赞
		REQUEST_URL_MAP.put(14009,
				createUrlAndCodeData("api/NewsIndex/likeComment?"));

		//收藏
		REQUEST_URL_MAP.put(14010,
				createUrlAndCodeData("api/NewsIndex/collect?"));

		//评论新闻资讯
		REQUEST_URL_MAP.put(14011,
				createUrlAndCodeData("api/NewsIndex/comment?"));

		REQUEST_URL_MAP.put(14012,
				createUrlAndCodeData("api/NewsIndex/newsRecomVedioList?"));

		REQUEST_URL_MAP.put(14013,
				createUrlAndCodeData("api/NewsIndex/commentLikeUserList?"));

		//资讯热搜
		REQUEST_URL_MAP.put(14014,
				createUrlAndCodeData("api/NewsIndex/hotSearch?"));

		REQUEST_URL_MAP.put(14015,
				createUrlAndCodeData("api/NewsIndex/newsSearchList?"));
		// editChannel is a different path from the newsEditChannel path stored under 9003,
		// although both sit in the news groups.
		REQUEST_URL_MAP.put(14016,
				createUrlAndCodeData("api/NewsIndex/editChannel?"));

	}

	/**
	 * 拼接完整的请求地址
	 *
	 * @return 完整的请求地址
	 */
	private static String createNewUrlAndCodeData(String url) {
		// Plain string concatenation with no slash handling. The base ends in '/', so
		// 'Personal/buyFozhu?' is joined directly after it. A null argument would append the text
		// 'null' rather than throw.
		return "https://www.server.example/" + url;
	}

	/**
	 * Used for every entry except 7003. It does the same concatenation as createNewUrlAndCodeData,
	 * so equal input gives equal output from both. The path is appended exactly as written.
	 */
	private static String createUrlAndCodeData(String url) {
		        return "https://www.server.example/" + url;
	}

	/**
	 * 根据返回请求码，获取对应的URL
	 * 
	 * @param actionid
	 *            请求码
	 * @return 网络请求的地址，未登记的请求码返回null
	 */
	public static String getApiUrl(int actionid) {
		// The int is autoboxed to Integer for both calls. Every stored value comes from a
		// concatenation and is non-null, so this check gives the same result as a single get.
		if (REQUEST_URL_MAP.containsKey(actionid)) {
			// For example, 2001 returns the base prefix followed by 'api/Auth/login_new?', and
			// 12001 returns the zcate URL because the later put overwrote that key.
			return REQUEST_URL_MAP.get(actionid);
		}		
		// Codes with no entry, such as 9999 or 0, reach here. Callers must test for null before
		// appending parameters, or the string 'null' would start the request address.
		return null;
	}

}
