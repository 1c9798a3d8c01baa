/*
 * Shows three tabs of education videos, for students, teachers and parents, over a ViewPager. init
 * runs after setContentView so the views exist. Both lists are filled before the adapter is set,
 * and titles and fragments are matched by index.
 */
package com.dralavan.juefuwenhua.ui.education;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ui.education.frag_ment.EduVideokindshFragment;
import com.dralavan.juefuwenhua.ui.education.frag_ment.EduVideokindsoFragment;
import com.dralavan.juefuwenhua.ui.education.frag_ment.EduVideokindstFragment;

import java.util.ArrayList;
import java.util.List;

public class EduVideoKindsActivity extends AppCompatActivity {


    private View edu_eye_back;
    private TabLayout edu_video_tablayout;
    private ViewPager edu_video_viewpager;

    //装载Fragment数据源
    private List<String> datas = new ArrayList<>();
    /**
     * Same order as datas: position i pairs title i with fragment i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edu_video_kinds);


        init();

        datas.add("学生");
        datas.add("教师");
        datas.add("家长");

        fragments.add(new EduVideokindsoFragment());
        fragments.add(new EduVideokindstFragment());
        fragments.add(new EduVideokindshFragment());

        edu_video_viewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // The tabs are built from the adapter's count and getPageTitle, so tab order follows
        // datas.
        edu_video_tablayout.setupWithViewPager(edu_video_viewpager);

    }

    public void init() {
        edu_eye_back = findViewById(R.id.edu_eye_back);
        edu_eye_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        edu_video_tablayout = (TabLayout)findViewById(R.id.edu_video_tablayout);
        edu_video_viewpager = (ViewPager)findViewById(R.id.edu_video_viewpager);
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem is called
     * only for a page the manager does not already hold.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return datas.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from datas, so datas and fragments must stay the same length or
            // getItem fails for a missing position.
            return datas.size();
        }
    }
}
