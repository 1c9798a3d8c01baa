/*
 * Serializable result of a version check.
 */
package com.dralavan.juefuwenhua.model;

import java.io.Serializable;

/**
 * 版本信息
 */

public class VersionInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public int versionId;
    public String versionName;
    /**
     * Defaults to 1, so an instance never filled from a response reads as a forced update.
     */
    public int updateType = 1;    //0 没有新版本；1 强制更新；2 建议更新
    public String url;
    public String message;
    public int must;	//0 普通更新；1 强制更新
}
