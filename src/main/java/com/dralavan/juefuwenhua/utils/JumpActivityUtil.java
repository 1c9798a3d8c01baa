/*
 * Starts the screen that matches a content type. A numeric newsType code is mapped to a detail
 * screen, and the item's news_id goes along as an intent extra. Unknown codes start nothing.
 */
package com.dralavan.juefuwenhua.utils;

import android.content.Context;
import android.content.Intent;

import com.dralavan.juefuwenhua.ui.headline.XYHeadLPageDetailActivity;
import com.dralavan.juefuwenhua.ui.headline.XYHeadLVidoDetailActivity;
import com.dralavan.juefuwenhua.ui.headline.XYHeadLineDetailActivity;
import com.dralavan.juefuwenhua.ui.headline.XYWHeadImageActivity;
import com.dralavan.juefuwenhua.ui.headline.XYWHeadLVidoDetailActivity;
import com.dralavan.juefuwenhua.ui.user.XYLoginActivity;

/**
 * item 跳入指定页面
 */
public class JumpActivityUtil {

    public static void goIntoLogInActivity(Context context){
        Intent in =  new Intent(context,XYLoginActivity.class);
        context.startActivity(in);
    }


    /** 详情 */
    public static void goIntoHeadDetailActivityo(Context context,int newsType,int news_id){
        Intent in = new Intent();
        // The extra is added before the target is known, so every mapped screen receives news_id
        // under the same key.
        in.putExtra("news_id",news_id);
        // Codes 1, 1001 and 1002 go to XYHeadLineDetailActivity. Codes 2001 and 2002 go to
        // XYHeadLPageDetailActivity, 3001 and 3002 to XYHeadLVidoDetailActivity, 4001 to 4004 to
        // XYWHeadImageActivity, and 5001 to XYWHeadLVidoDetailActivity.
        switch (newsType) {
            case 1:  //普通图文

                in.setClass(context,
                        XYHeadLineDetailActivity.class);
                break;
            case 1001:  //普通图文

                in.setClass(context,
                        XYHeadLineDetailActivity.class);
                break;
            case 1002:  //推荐图文

                in.setClass(context,
                        XYHeadLineDetailActivity.class);
                break;
            case 2001:  // 普通图文专题


                in.setClass(context,
                        XYHeadLPageDetailActivity.class);


                break;
            case 2002:  // 推荐图文专题

                in.setClass(context,
                        XYHeadLPageDetailActivity.class);

                break;
            case 3001:  // 普通视频专栏


                in.setClass(context,
                        XYHeadLVidoDetailActivity.class);


                break;
            case 3002:  //推荐视频专栏

                in.setClass(context,
                        XYHeadLVidoDetailActivity.class);

                break;
            case 4001:  //普通图集
                in.setClass(context,
                        XYWHeadImageActivity.class);

                break;
            case 4002:  //推荐图集
                in.setClass(context,
                        XYWHeadImageActivity.class);

                break;
            case 4003:  //普通图集专题
                in.setClass(context,
                        XYWHeadImageActivity.class);

                break;
            case 4004:  //推荐图集专题
                in.setClass(context,
                        XYWHeadImageActivity.class);
                break;

            case 5001:  // 大视频
                in.setClass(context,
                        XYWHeadLVidoDetailActivity.class);

                break;
            // Any other code returns before startActivity, so tapping it does nothing.
            default:
                // 其他
                return;
        }

        context.startActivity(in);
    }
}
