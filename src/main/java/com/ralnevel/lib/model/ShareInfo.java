package com.ralnevel.lib.model;

import java.io.File;

/**
 * 分享内容. style picks the kind of share (see UmengShareUtil.startToDefaultShare).
 */
public class ShareInfo {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public String musiceUrl;
    public String videoUrl;
    public int imageLocalId;
    public int style;
    public File file;
}
