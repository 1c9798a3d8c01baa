/*
 * Lets the user page through pictures passed in the "list" extra, delete the one on screen, and
 * hand the remaining list back to the caller with result code 101. Each URL gets a rounded
 * ImageView in mImageViews, kept index-for-index with bannerlist so that one index removes the
 * same picture from both. The result is sent on the back button, on the system back key, and when
 * the last picture is deleted. position and deletepositon are static, so every instance shares
 * them.
 */
package com.dralavan.juefuwenhua.ui.headline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ui.headline.adapter.EditBigImageViewPagerAdapter;
import com.dralavan.juefuwenhua.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class EditBigImageActivity extends Activity implements View.OnClickListener {
    Intent intent;
    private TextView tv_back, tv_delete;
    private ViewPager viewPager;
    public static int position;
    /**
     * Static, so the value is shared across instances. It starts at the picture opened and follows
     * onPageSelected.
     */
    public static int deletepositon;
    private ArrayList<String> bannerlist = new ArrayList<>();
    private PagerAdapter pagerAdapter;
    List<ImageView> mImageViews = new ArrayList<>();
    String imageContent;

    private String imageTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_big_image);
        tv_back = (TextView) findViewById(R.id.big_image_tv_back);
        tv_delete = (TextView) findViewById(R.id.big_image_tv_delete);

        viewPager = (ViewPager) findViewById(R.id.viewPager);

        tv_back.setOnClickListener(EditBigImageActivity.this);
        tv_delete.setOnClickListener(this);
        // initDate must run before initDatas, which builds one view per URL in bannerlist, and
        // both must run before the adapter is given mImageViews.
        initDate();
        initDatas();
        pagerAdapter = new EditBigImageViewPagerAdapter(mImageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        deletepositon = position;
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
                //页面状态发生改变时调用
            }

            @Override
            public void onPageSelected(int position) {//页面跳转时调用
                deletepositon = position;
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //页面滑动时调用
            }
        });
    }

    private void initDatas() {
        for (String str : bannerlist) {

            ImageView imageView = new ImageView(getApplicationContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtil.loadCircleImg(EditBigImageActivity.this, imageView, str, Utils.getDrawable(), 5);
            mImageViews.add(imageView);
        }
    }

    private void initDate() {
        intent = getIntent();
        position = intent.getIntExtra("position", 0);
        bannerlist = intent.getStringArrayListExtra("list");
        // The final entry is dropped, so a list of [a, b, c, x] shows a, b, c, and x is not in the
        // list sent back.
        bannerlist.remove(bannerlist.size()-1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.big_image_tv_back:
                Intent intent=new Intent();
                intent.putStringArrayListExtra("list",bannerlist);
                setResult(101,intent);
                finish();
                break;
            case R.id.big_image_tv_delete:
                // Removing the same index from both lists keeps views aligned with URLs, e.g.
                // deleting index 1 of [a, b, c] leaves [a, c].
                if(bannerlist.size()>1){
                    bannerlist.remove(deletepositon);
                    mImageViews.remove(deletepositon);
                    pagerAdapter.notifyDataSetChanged();
                }else{
                    // Deleting the only picture leaves an empty list, which is returned at once
                    // because nothing is left to page through.
                    bannerlist.remove(deletepositon);
                    mImageViews.remove(deletepositon);
                    Intent intent2=new Intent();
                    intent2.putStringArrayListExtra("list",bannerlist);
                    setResult(101,intent2);
                    finish();
                }

                break;
        }
    }


    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity finishes only here, after the result list has been
        // set.
        Intent intent=new Intent();
        intent.putStringArrayListExtra("list",bannerlist);
        setResult(101,intent);
        finish();
    }
}
