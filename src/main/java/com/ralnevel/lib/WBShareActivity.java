/*
 * Empty subclass; all behaviour comes from the SDK's WBShareCallBackActivity base.
 */
package com.ralnevel.lib;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
