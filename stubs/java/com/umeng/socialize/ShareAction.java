// Stand-in for the Umeng share SDK (not served). A share goes to the platform's app as an
// ACTION_SEND intent aimed at its package (WeChat com.tencent.mm, QQ com.tencent.mobileqq, Weibo
// com.sina.weibo; SMS, e-mail and "more" go to the system's share targets). Rule: when that app is
// not installed the listener gets onStart then onError; otherwise the intent is started, the
// listener gets onStart, and then onResult — at once, or for WeChat and Weibo when their answer
// reaches the app's callback screen (Platforms.answer). The share board is a dialog listing the platforms.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private String text;
    private String subject;
    private BaseMediaObject media;
    private File file;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private final List<SnsPlatform> buttons = new ArrayList<SnsPlatform>();
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction withFile(File file) {
        this.file = file;
        return this;
    }

    public ShareAction withSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.displayList = platforms;
        return this;
    }

    /** Adds a board entry of the app's own; showWord names a string resource or is shown as is. */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.add(new SnsPlatform(showWord, keyword, null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener boardListener) {
        this.boardListener = boardListener;
        return this;
    }

    /** Sends the content to the platform set with setPlatform, by the rule above. */
    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        if (platform == null || !Platforms.isInstalled(activity, platform)) {
            if (listener != null) {
                String name = platform == null ? "平台" : Platforms.label(platform);
                listener.onError(platform, new IllegalStateException("未安装" + name));
            }
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        String pkg = Platforms.appPackage(platform);
        if (pkg != null) {
            send.setPackage(pkg);
        }
        send.setType(file != null ? "*/*" : "text/plain");
        send.putExtra(Intent.EXTRA_TEXT, body());
        String title = subject != null ? subject : media != null ? media.getTitle() : null;
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        if (file != null) {
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(send);
        if (Platforms.answersAtCallback(platform)) {
            Platforms.await(platform, listener);
        } else if (listener != null) {
            listener.onResult(platform);
        }
    }

    public void open() {
        open(null);
    }

    /** Shows the board; a tap goes to the board callback if one is set, else shares to that platform. */
    public void open(ShareBoardConfig config) {
        final List<SnsPlatform> entries = new ArrayList<SnsPlatform>();
        for (SHARE_MEDIA m : displayList) {
            entries.add(new SnsPlatform(Platforms.label(m), m.name(), m));
        }
        entries.addAll(buttons);
        String[] names = new String[entries.size()];
        for (int i = 0; i < names.length; i++) {
            String word = entries.get(i).mShowWord;
            int res = activity.getResources().getIdentifier(word, "string", activity.getPackageName());
            names[i] = res != 0 ? activity.getString(res) : word;
        }
        AlertDialog board = new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SnsPlatform entry = entries.get(which);
                        if (boardListener != null) {
                            boardListener.onclick(entry, entry.mPlatform);
                        } else if (entry.mPlatform != null) {
                            setPlatform(entry.mPlatform).share();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        if (config != null) {
            config.applyTo(board.getWindow());
        }
        board.show();
    }

    /** The text a platform receives: the text, then the medium's title, description and address. */
    private String body() {
        StringBuilder sb = new StringBuilder();
        append(sb, text);
        if (media != null) {
            if (media.getTitle() != null && !media.getTitle().equals(text)) {
                append(sb, media.getTitle());
            }
            append(sb, media.getDescription());
            append(sb, media.toUrl());
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, String part) {
        if (part != null && part.length() > 0) {
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(part);
        }
    }
}
