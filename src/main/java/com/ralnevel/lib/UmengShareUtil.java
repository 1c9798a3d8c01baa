/*
 * Turns a ShareInfo into Umeng share content and either shares it straight to one platform or
 * opens a share board for the user to pick from. Each share entry point calls initShareAction,
 * which picks the media builder by info.style and attaches a listener; when it returns null for an
 * unmatched style, the caller does nothing. The media builders fill in title, description, URL and
 * thumbnail from ShareInfo fields. canShareContentType is a separate table of which style codes
 * each platform accepts, and onActivityResult and release pass Activity events through to
 * UMShareAPI.
 */
package com.ralnevel.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.ralnevel.lib.model.ShareInfo;

public class UmengShareUtil {

	/**
	 * Platforms, in this order, offered by the bottom share board that
	 * startToDefaultShare(Activity, ShareInfo) opens.
	 */
	public static final SHARE_MEDIA[] mDisplaylist =new SHARE_MEDIA[]{
			SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,  SHARE_MEDIA.SINA,
			SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};

	/**
	 * Builds an image from the network address in info.imageUrl, with the bundled thumb drawable
	 * as its preview; initUMWebContent also reuses it as the link thumbnail.
	 */
	public static UMImage initUMImageUrlContent(Context context,ShareInfo info) {
		//2.网络图片
		UMImage image = new UMImage(context, info.imageUrl);//网络图片
		image.setThumb(new UMImage(context, R.drawable.thumb));
		return image;
	}
	
	/**
	 * Same as the network version but loads from the local resource id in info.imageLocalId;
	 * styles 2 and 4 and the mini program thumbnail use this one.
	 */
	public static UMImage initUMImageLocalContent(Context context,ShareInfo info) {
		//本地图片
		UMImage image = new UMImage(context, info.imageLocalId);
		image.setThumb(new UMImage(context, R.drawable.thumb));
		return image;
	}
	
	/**
	 * The playable address comes from info.musiceUrl while info.url becomes the target opened on
	 * click, so a music share needs both fields set.
	 */
	public static UMusic initUMusicContent(Context context,ShareInfo info) {
		//4.音乐
		UMusic umusic = new UMusic(info.musiceUrl);//music
		umusic.setTitle(info.title);
		umusic.setThumb(new UMImage(context, R.drawable.thumb));
		umusic.setDescription(info.content);
		umusic.setmTargetUrl(info.url);
		return umusic;
	}
	

	/**
	 * Video shares use info.videoUrl with the shared title and content; no click target is set
	 * here.
	 */
	public static UMVideo initUMVideoContent(Context context,ShareInfo info) {
		//5.视频
		UMVideo umvideo = new UMVideo(info.videoUrl);//video
		umvideo.setThumb(new UMImage(context, R.drawable.thumb));
		umvideo.setTitle(info.title);
		umvideo.setDescription(info.content);
		return umvideo;
	}

	/**
	 * Unlike the other builders, the thumbnail is the network image from info.imageUrl rather than
	 * the fixed thumb drawable, so link shares read that field too.
	 */
	public static UMWeb initUMWebContent(Context context,ShareInfo info) {
		//1.链接分享
		UMWeb web = new UMWeb(info.url);//url
		web.setTitle(info.title);//标题
		web.setThumb(initUMImageUrlContent(context,info));  //缩略图
		web.setDescription(info.content);//描述
		return web;
	}
	

	/**
	 * Animated emoji content loaded from info.imageUrl; only style 17 reaches this builder.
	 */
	public static UMEmoji initUMEmojiContent(Context context,ShareInfo info) {
		//3.网络表情
		UMEmoji emoji = new UMEmoji(context,info.imageUrl);
		emoji.setThumb(new UMImage(context, R.drawable.thumb));
		emoji.setDescription(info.content);
		return emoji;
	}
	

	/**
	 * The mini program is keyed by info.url and uses the local image from info.imageLocalId as its
	 * thumbnail.
	 */
	public static UMMin initUMMinContent(Context context,ShareInfo info) {
		//小程序
		UMMin umMin = new UMMin(info.url);
		umMin.setThumb(initUMImageLocalContent(context, info));
		umMin.setDescription(info.content);
		umMin.setTitle(info.title);
		return umMin;
	}

	//style: 1文本 2本地图片 3网络图片 4文本加图片 13-16链接 5-8音乐 9-12视频 17表情 18文件 19小程序
	public static ShareAction initShareAction(Activity context,UMShareListener umShareListener,ShareInfo info){
		// Stays null when info.style matches no branch, for example 0 or 20, and every caller then
		// skips the share silently. Worked case: style 15 falls into the link branch, giving title
		// text plus a UMWeb built from url, title, content and imageUrl.
		ShareAction action=null;
		if(2==info.style){
			action= new ShareAction(context)
			.withMedia(initUMImageLocalContent(context,info))
			.setCallback(umShareListener);
		}else if(3==info.style){
			action= new ShareAction(context)
			.withMedia(initUMImageUrlContent(context,info))
			.setCallback(umShareListener);
		}else if(1==info.style){
			// Style 1 sends only info.content as text, with no media attached.
			action= new ShareAction(context)
			.withText(info.content)
			.setCallback(umShareListener);
		}else if(4==info.style){
			// Style 4 pairs the text with the local image, not the network one.
			action= new ShareAction(context)
			.withText(info.content)
			.withMedia(initUMImageLocalContent(context,info))
			.setCallback(umShareListener);
		}else if(14==info.style||13==info.style||15==info.style||16==info.style){
			// Codes 13 to 16 all build the same link action; the text attached is the title, not
			// the content.
			action= new ShareAction(context)
			.withText(info.title)
			.withMedia(initUMWebContent(context,info))
			.setCallback(umShareListener);
		}else if(6==info.style||5==info.style||7==info.style||8==info.style){
			// Codes 5 to 8 all produce the same music action.
			action= new ShareAction(context)
			.withMedia(initUMusicContent(context,info))
			.setCallback(umShareListener);
		}else if(10==info.style||9==info.style||12==info.style||11==info.style){
			// Codes 9 to 12 all produce the same video action.
			action= new ShareAction(context)
			.withMedia(initUMVideoContent(context,info))
			.setCallback(umShareListener);
		}else if(17==info.style){
			action= new ShareAction(context)
			.withMedia(initUMEmojiContent(context,info))
			.setCallback(umShareListener);
		}else if(18==info.style){
			// File shares carry info.file plus the content as body text and the title as subject.
			action= new ShareAction(context)
			.withFile(info.file)
			.withText(info.content)
			.withSubject(info.title)
			.setCallback(umShareListener);
		}else if(19==info.style){
			action= new ShareAction(context)
			.withMedia(initUMMinContent(context,info))
			.setCallback(umShareListener);
		}
		return action;
	}

	/**
	 * Shares directly to one platform with the default listener, which only reacts to errors.
	 */
	public static void startToShare(Activity context,SHARE_MEDIA media,ShareInfo info){
		ShareAction action=initShareAction(context, getUMShareListener(context), info);
		if(null!=action){
			action.setPlatform(media).share();
		}
	}

	/**
	 * Same direct share, but the caller's listener receives every callback.
	 */
	public static void startToShare(Activity context,UMShareListener umShareListener,SHARE_MEDIA media,ShareInfo info){
		ShareAction action=initShareAction(context, umShareListener, info);
		if(null!=action){
			action.setPlatform(media).share();
		}
	}
	
	/**
	 * Opens the board at the bottom with circular item backgrounds, offering only the platforms in
	 * mDisplaylist.
	 */
	public static void startToDefaultShare(Activity context,ShareInfo info){
		ShareAction action=initShareAction(context, getUMShareListener(context), info);
		if(null!=action){
			ShareBoardConfig config = new ShareBoardConfig(); 
			config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);  
			config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);  
			action.setDisplayList(mDisplaylist)
			.open(config); 
		}
	}
	
	/**
	 * Caller chooses the platforms; the board opens with the SDK's default layout and the default
	 * listener.
	 */
	public static void startToDefaultShare(Activity context,SHARE_MEDIA[] medias,ShareInfo info){
		ShareAction action=initShareAction(context, getUMShareListener(context), info);
		if(null!=action){
			action.setDisplayList(medias)
			.open();
		}
	}

	/**
	 * Board with caller-chosen platforms and the caller's listener; unlike the direct-share
	 * overload, the listener comes last.
	 */
	public static void startToShare(Activity context,SHARE_MEDIA[] medias,ShareInfo info,UMShareListener umShareListener){
		ShareAction action=initShareAction(context, umShareListener, info);
		if(null!=action){
			action.setDisplayList(medias)
			.open();
		}
	}
	
	/**
	 * Adds a copy button to the board and replaces the board's click handling, so the content
	 * built by initShareAction is not what a platform tap sends.
	 */
	public static void customShareBorad(final Activity context,SHARE_MEDIA[] medias,final ShareInfo info,final UMShareListener umShareListener,String string){ 
		ShareAction action=initShareAction(context, umShareListener, info);
		if(null!=action){
			action.addButton("umeng_sharebutton_copy", "umeng_sharebutton_copy", "umeng_socialize_copy", "umeng_socialize_copy")
			.setShareboardclickCallback(new ShareBoardlistener() {  
				@Override  
				public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {  
					// Custom buttons are told apart by their show word; the copy buttons only show
					// a toast and share nothing.
					if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")){  
						Toast.makeText(context, "复制文本按钮", Toast.LENGTH_LONG).show();  			
					}  else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {  
						Toast.makeText(context, "复制链接按钮", Toast.LENGTH_LONG).show();  
					} else {  
						// Any platform tap shares a new link to info.url with fixed title,
						// description and logo, regardless of info.style, and reports through the
						// default listener rather than umShareListener.
						UMWeb web = new UMWeb(info.url);  
						web.setTitle("来自分享面板标题");  
						web.setDescription("来自分享面板内容");  
						web.setThumb(new UMImage(context, R.drawable.logo));  
						new ShareAction(context).withMedia(web)  
						.setPlatform(share_media)  
						.setCallback(getUMShareListener(context))  
						.share();  
					}  
				}  
			});  
			action.setDisplayList(medias)
			.open();
		}
	}
	
	/**
	 * A new listener is made on each call; only onError acts, showing a short "share failed"
	 * toast, while start, success and cancel are ignored.
	 */
	public static UMShareListener getUMShareListener(Context context){
		UMShareListener umShareListener = new UMShareListener() {
			@Override
			public void onResult(SHARE_MEDIA platform) {
			}
			@Override
			public void onError(SHARE_MEDIA platform, Throwable t) {
				Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onCancel(SHARE_MEDIA platform) {
			}
			@Override
			public void onStart(SHARE_MEDIA arg0) {
			}
		};
		return umShareListener;
	}
	
	/**
	 * Passes the hosting Activity's result to the UMShareAPI instance for this context.
	 */
	public static void onActivityResult(Context context, int requestCode,
			int resultCode, Intent data) {
		UMShareAPI.get( context ).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Releases the UMShareAPI instance for this context.
	 */
	public static void release(Context context) {
		UMShareAPI.get( context ).release();
	}
	
	/**
	 * True only when the platform has an entry and its list contains the code; any other platform
	 * returns false. For example, WEIXIN with 17 gives true but QQ with 17 gives false, and QQ
	 * rejects plain text (1) while QZONE accepts it. Of the link, music and video ranges only 14,
	 * 6 and 10 are listed, apart from POCKET's 13, and 18 and 19 never return true.
	 */
	public static boolean canShareContentType(SHARE_MEDIA media,int type){
		boolean canShare=false;
		if(SHARE_MEDIA.QQ==media){
			if(2==type||3==type||14==type||6==type||10==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.QZONE==media){
			if(2==type||1==type||3==type||14==type||6==type||10==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.SINA==media){
			if(2==type||1==type||4==type||3==type||14==type||6==type||10==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.WEIXIN==media){
			if(2==type||1==type||4==type||3==type||14==type||6==type||10==type||17==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.WEIXIN_CIRCLE==media){
			if(2==type||1==type||4==type||3==type||14==type||6==type||10==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.WEIXIN_FAVORITE==media){
			if(1==type||2==type||3==type||14==type||6==type||10==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.TENCENT==media){
			if(1==type||2==type||3==type||14==type||6==type||10==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.DOUBAN==media){
			if(1==type||4==type||2==type||3==type||14==type||6==type||10==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.RENREN==media){
			if(1==type||4==type||2==type||3==type||14==type||6==type||10==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.ALIPAY==media){
			if(1==type||2==type||3==type||14==type||6==type||10==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.FACEBOOK==media){
			if(2==type||3==type||14==type||10==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.FACEBOOK_MESSAGER==media){
			if(2==type||3==type||14==type||10==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.TWITTER==media){
			if(2==type||3==type||1==type||4==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.EMAIL==media){
			if(2==type||3==type||1==type||4==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.SMS==media){
			if(2==type||3==type||1==type||4==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.YIXIN==media){
			if(2==type||3==type||1==type||14==type||6==type||10==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.YIXIN_CIRCLE==media){
			if(2==type||3==type||1==type||14==type||6==type||10==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.LAIWANG==media){
			if(14==type||6==type||10==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.LAIWANG_DYNAMIC==media){
			if(14==type||6==type||10==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.INSTAGRAM==media){
			if(2==type||3==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.PINTEREST==media){
			if(2==type||3==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.TUMBLR==media){
			if(2==type||3==type||1==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.LINE==media){
			if(2==type||3==type||1==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.WHATSAPP==media){
			if(2==type||3==type||1==type||4==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.KAKAO==media){
			if(2==type||3==type||1==type||4==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.GOOGLEPLUS==media){
			if(2==type||3==type||1==type||4==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.EVERNOTE==media){
			if(2==type||3==type||1==type||4==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.YNOTE==media){
			if(2==type||3==type||1==type||4==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.FLICKR==media){
			if(2==type||3==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.LINKEDIN==media){
			if(3==type||1==type||14==type||6==type||10==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.POCKET==media){
			if(13==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.FOURSQUARE==media){
			if(3==type||2==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.MORE==media){
			if(3==type||2==type||1==type||4==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.DINGTALK==media){
			if(3==type||2==type||1==type||14==type||6==type||10==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.VKONTAKTE==media){
			if(3==type||2==type||1==type||14==type||6==type||10==type){
				canShare=true;
			}
		}else if(SHARE_MEDIA.DROPBOX==media){
			if(3==type||2==type){
				canShare=true;
			}
		}
		return canShare;
	}
}
