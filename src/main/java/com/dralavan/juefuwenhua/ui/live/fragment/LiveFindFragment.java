/*
 * Builds a discovery screen with an image carousel, a ten-slot user ranking and a row of shortcut
 * tiles, filled from two GET requests. onCreateView inflates the layout and has init look up every
 * view. It then wires the click and pull-to-refresh handlers and calls find_banner and find_sort,
 * and a pull-to-refresh repeats those two calls. find_banner fills the shared ban_list with image
 * URLs and restarts the carousel, while find_sort stores the ranking in data, which onClick later
 * reads through gopeople to open a ranked user's profile. init has to run before anything touches
 * the view fields, because they stay null until it does.
 */
package com.dralavan.juefuwenhua.ui.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.dralavan.juefuwenhua.Listener.OnFinishListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.db.UserInfoPreferences;
import com.dralavan.juefuwenhua.model.CultureRankBean;
import com.dralavan.juefuwenhua.model.LivePicBean;
import com.dralavan.juefuwenhua.ui.live.MyQiandaoActivity;
import com.dralavan.juefuwenhua.ui.live.SportActivity;
import com.dralavan.juefuwenhua.ui.live.ToutiaoActivity;
import com.dralavan.juefuwenhua.ui.user.XYAttentinActivity;
import com.dralavan.juefuwenhua.ui.user.XYPersonInformationActivity;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.MImageLoader;
import com.dralavan.juefuwenhua.utils.OkHttpUtils;
import com.dralavan.juefuwenhua.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own click listener, so the single onClick switch on view id handles every
 * shortcut tile and every ranking avatar.
 */
public class LiveFindFragment extends Fragment implements View.OnClickListener {
    private Banner live_find_banner;
    /**
     * Holds the image URLs handed to the carousel. Each successful banner response appends to it
     * rather than replacing it, so callers clear it before each load to keep URLs from piling up.
     */
    private ArrayList<String> ban_list = new ArrayList<>();
    private LinearLayout live_small_activity;
    private LinearLayout live_small_member;
    private LinearLayout live_small_toutiao;
    private LinearLayout live_small_shop;
    private LinearLayout live_small_weishijiao;
    private LinearLayout my_qiandao;
    /**
     * Shared HTTP helper fetched once for the fragment; both loaders send their GET requests
     * through it and get their results back in OnFinishListener callbacks.
     */
    private OkHttpUtils ok = OkHttpUtils.getInstance();

    /**
     * Ranking slots are numbered by their place in the layout, not by rank. find_sort puts data
     * entries 0 to 4 into slots 6 to 10 and entries 5 to 9 into slots 1 to 5, and onClick maps
     * them back the same way.
     */
    private ImageView find_rank_people6, find_rank_guan6, find_rank_people7, find_rank_guan7, find_rank_people8, find_rank_guan8, find_rank_people9, find_rank_guan9;
    private ImageView find_rank_people10, find_rank_guan10, find_rank_people1, find_rank_guan1, find_rank_people2, find_rank_guan2, find_rank_people3, find_rank_guan3;
    private ImageView find_rank_people4, find_rank_guan4, find_rank_people5, find_rank_guan5;
    private TextView find_rank_name6, find_rank_number6, find_rank_name7, find_rank_number7, find_rank_name8, find_rank_number8, find_rank_name9, find_rank_number9;
    private TextView find_rank_name10, find_rank_number10, find_rank_name1, find_rank_number1, find_rank_name2, find_rank_number2, find_rank_name3, find_rank_number3;
    private TextView find_rank_name4, find_rank_number4, find_rank_name5, find_rank_number5;
    private RefreshLayout refreshLayout;
    /**
     * Last ranking list parsed by find_sort. It is null until the first response arrives and is
     * replaced on each refresh, and gopeople indexes it in the same order the avatars were filled.
     */
    private List<CultureRankBean.DataBean> data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot set to false, because the fragment machinery adds the
        // returned view to the container itself.
        final View view = inflater.inflate(R.layout.live_find_fragment, container, false);
        // Registered through a static setter on SmartRefreshLayout, so this header factory becomes
        // the default for refresh layouts in general, not only for the one in this fragment.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.text_gray1, R.color.white);
                // The Translate spinner style makes the header slide down together with the
                // content as the user pulls.
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);//指定为经典Header
            }
        });
        // ban_list is a field, so it outlives a destroyed view while the fragment instance
        // survives. Clearing it here stops the new carousel from starting with the old view's
        // URLs.
        ban_list.clear();
        live_find_banner = view.findViewById(R.id.live_find_banner);

        // Must come before the refresh listener and the click listeners below, because
        // refreshLayout and every tile field are assigned only inside init.
        init(view);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Emptied before the new request so the carousel ends up with only the fresh URLs,
                // not the old set followed by the new one.
                ban_list.clear();
                find_banner();
                find_sort();
                // Ends the refresh animation after a fixed 2000 ms delay. It is not tied to either
                // request finishing, so the spinner can stop before or after the new data is
                // shown.
                refreshlayout.finishRefresh(2000);
            }
        });

        my_qiandao.setOnClickListener(this);
        live_small_activity.setOnClickListener(this);
        live_small_member.setOnClickListener(this);
        live_small_shop.setOnClickListener(this);
        live_small_toutiao.setOnClickListener(this);
        live_small_weishijiao.setOnClickListener(this);

        // Initial load of both sections; pull-to-refresh runs the same two calls again, with
        // ban_list cleared first.
        find_banner();
        find_sort();

        return view;
    }

    /**
     * Requests carousel slides with cate_module_id set to 2 and appends each slide's banner_image
     * URL to ban_list in response order. It then configures and starts the banner. With three
     * slides, for example, ban_list gains three URLs and the banner moves to the next one every
     * 3000 ms.
     */
    public void find_banner() {
        Map<String, String> map = new HashMap<>();
        map.put("cate_module_id", "2");
        ok.doGet("http://www.culture-app.example/api/Live/talentSlide", map, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                LivePicBean bean = gson.fromJson(result, LivePicBean.class);
                // Reads data and then its cate_module_banner list. An empty list adds nothing, so
                // if ban_list was cleared beforehand the banner is started with no images.
                List<LivePicBean.DataBean.CateModuleBannerBean> cate_module_banner = bean.getData().getCate_module_banner();
                for (int i = 0; i < cate_module_banner.size(); i++) {
                    ban_list.add(cate_module_banner.get(i).getBanner_image());
                }
                //轮播广告
                live_find_banner.setImageLoader(new MImageLoader());
                // The loader set just above turns each URL string into a picture. setImages, the
                // delay and auto-play only configure the banner, and start applies them and begins
                // cycling.
                live_find_banner.setImages(ban_list);
                live_find_banner.setDelayTime(3000);
                live_find_banner.isAutoPlay(true);
                live_find_banner.start();

            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * Requests the user ranking, stores it in data and fills up to ten slots, each with an avatar,
     * a name and an amount. It then attaches click listeners to the ten avatars. The listeners are
     * set during the call itself, outside the callback, so they exist even if the request fails;
     * gopeople covers a tap before any data arrives by checking data.
     */
    public void find_sort() {
        Map<String, String> map = new HashMap<>();
        map.put("", "");
        ok.doGet("http://www.culture-app.example/api/Finder/user_top", map, new OnFinishListener() {
            @Override
            public void onSuccess(String result) {
                // The response can arrive after the fragment has left its activity. getActivity()
                // then returns null and Glide would have no context to load into, so the whole
                // update is skipped and data keeps its previous value.
                if (getActivity() == null) {
                    return;
                }
                Gson gson = new Gson();
                CultureRankBean crb = gson.fromJson(result, CultureRankBean.class);
                data = crb.getData();
                // One circle-crop option set is shared by every avatar load, so each image is
                // drawn as a circle.
                RequestOptions requestOptions = RequestOptions.circleCropTransform();
                // Only indices 0 to 9 match a branch, so any later entries are looped over but
                // change nothing. With fewer than ten entries, the slots left over keep what they
                // showed before. Index i goes to slot i + 6 when i is below 5 and to slot i - 4
                // otherwise, so i = 2 fills slot 8 and i = 7 fills slot 3.
                for (int i = 0; i < data.size(); i++) {
                    // no avatar: show the default image
                    if (data.get(i).getHead_img() == "" || data.get(i).getHead_img().equals("")) {
                        if (i == 0) {
                            Glide.with(getActivity()).load("http://imgsrc.baidu.com/imgad/pic/item/5bafa40f4bfbfbed4c55024473f0f736afc31ff8.jpg").apply(requestOptions).into(find_rank_people6);
                            // Names shorter than 5 characters are shown in full. Longer ones keep
                            // their first 4 characters and gain two dots, so the 4-character name
                            // ABCD stays as it is, while ABCDE and ABCDEFG both become ABCD.. in
                            // the slot.
                            if (data.get(0).getNick_name().length() < 5) {
                                find_rank_name6.setText(data.get(0).getNick_name());
                            } else {
                                find_rank_name6.setText(data.get(0).getNick_name().substring(0, 4) + "..");
                            }
                            // The amount goes into the text view exactly as getShop_amount returns
                            // it, with no formatting or unit added here.
                            find_rank_number6.setText(data.get(0).getShop_amount());
                        } else if (i == 1) {
                            Glide.with(getActivity()).load("http://imgsrc.baidu.com/imgad/pic/item/5bafa40f4bfbfbed4c55024473f0f736afc31ff8.jpg").apply(requestOptions).into(find_rank_people7);
                            if (data.get(1).getNick_name().length() < 5) {
                                find_rank_name7.setText(data.get(1).getNick_name());
                            } else {
                                find_rank_name7.setText(data.get(1).getNick_name().substring(0, 4) + "..");
                            }
                            find_rank_number7.setText(data.get(1).getShop_amount());
                        } else if (i == 2) {
                            Glide.with(getActivity()).load("http://imgsrc.baidu.com/imgad/pic/item/5bafa40f4bfbfbed4c55024473f0f736afc31ff8.jpg").apply(requestOptions).into(find_rank_people8);
                            if (data.get(2).getNick_name().length() < 5) {
                                find_rank_name8.setText(data.get(2).getNick_name());
                            } else {
                                find_rank_name8.setText(data.get(2).getNick_name().substring(0, 4) + "..");
                            }
                            find_rank_number8.setText(data.get(2).getShop_amount());
                        } else if (i == 3) {
                            Glide.with(getActivity()).load("http://imgsrc.baidu.com/imgad/pic/item/5bafa40f4bfbfbed4c55024473f0f736afc31ff8.jpg").apply(requestOptions).into(find_rank_people9);
                            if (data.get(3).getNick_name().length() < 5) {
                                find_rank_name9.setText(data.get(3).getNick_name());
                            } else {
                                find_rank_name9.setText(data.get(3).getNick_name().substring(0, 4) + "..");
                            }
                            find_rank_number9.setText(data.get(3).getShop_amount());
                        } else if (i == 4) {
                            Glide.with(getActivity()).load("http://imgsrc.baidu.com/imgad/pic/item/5bafa40f4bfbfbed4c55024473f0f736afc31ff8.jpg").apply(requestOptions).into(find_rank_people10);
                            if (data.get(4).getNick_name().length() < 5) {
                                find_rank_name10.setText(data.get(4).getNick_name());
                            } else {
                                find_rank_name10.setText(data.get(4).getNick_name().substring(0, 4) + "..");
                            }
                            find_rank_number10.setText(data.get(4).getShop_amount());
                        } else if (i == 5) {
                            Glide.with(getActivity()).load("http://imgsrc.baidu.com/imgad/pic/item/5bafa40f4bfbfbed4c55024473f0f736afc31ff8.jpg").apply(requestOptions).into(find_rank_people1);
                            if (data.get(5).getNick_name().length() < 5) {
                                find_rank_name1.setText(data.get(5).getNick_name());
                            } else {
                                find_rank_name1.setText(data.get(5).getNick_name().substring(0, 4) + "..");
                            }
                            find_rank_number1.setText(data.get(5).getShop_amount());
                        } else if (i == 6) {
                            Glide.with(getActivity()).load("http://imgsrc.baidu.com/imgad/pic/item/5bafa40f4bfbfbed4c55024473f0f736afc31ff8.jpg").apply(requestOptions).into(find_rank_people2);
                            if (data.get(6).getNick_name().length() < 5) {
                                find_rank_name2.setText(data.get(6).getNick_name());
                            } else {
                                find_rank_name2.setText(data.get(6).getNick_name().substring(0, 4) + "..");
                            }
                            find_rank_number2.setText(data.get(6).getShop_amount());
                        } else if (i == 7) {
                            Glide.with(getActivity()).load("http://imgsrc.baidu.com/imgad/pic/item/5bafa40f4bfbfbed4c55024473f0f736afc31ff8.jpg").apply(requestOptions).into(find_rank_people3);
                            if (data.get(7).getNick_name().length() < 5) {
                                find_rank_name3.setText(data.get(7).getNick_name());
                            } else {
                                find_rank_name3.setText(data.get(7).getNick_name().substring(0, 4) + "..");
                            }
                            find_rank_number3.setText(data.get(7).getShop_amount());
                        } else if (i == 8) {
                            Glide.with(getActivity()).load("http://imgsrc.baidu.com/imgad/pic/item/5bafa40f4bfbfbed4c55024473f0f736afc31ff8.jpg").apply(requestOptions).into(find_rank_people4);
                            if (data.get(8).getNick_name().length() < 5) {
                                find_rank_name4.setText(data.get(8).getNick_name());
                            } else {
                                find_rank_name4.setText(data.get(8).getNick_name().substring(0, 4) + "..");
                            }
                            find_rank_number4.setText(data.get(8).getShop_amount());
                        } else if (i == 9) {
                            Glide.with(getActivity()).load("http://imgsrc.baidu.com/imgad/pic/item/5bafa40f4bfbfbed4c55024473f0f736afc31ff8.jpg").apply(requestOptions).into(find_rank_people5);
                            if (data.get(9).getNick_name().length() < 5) {
                                find_rank_name5.setText(data.get(9).getNick_name());
                            } else {
                                find_rank_name5.setText(data.get(9).getNick_name().substring(0, 4) + "..");
                            }
                            find_rank_number5.setText(data.get(9).getShop_amount());
                        }

                    } else {
                        if (i == 0) {
                            // Same index-to-slot mapping and name truncation as the default-avatar
                            // branch above, but loading the URL held in the entry's head_img.
                            Glide.with(getActivity()).load(data.get(0).getHead_img()).apply(requestOptions).into(find_rank_people6);
                            if (data.get(0).getNick_name().length() < 5) {
                                find_rank_name6.setText(data.get(0).getNick_name());
                            } else {
                                find_rank_name6.setText(data.get(0).getNick_name().substring(0, 4) + "..");
                            }
                            find_rank_number6.setText(data.get(0).getShop_amount());
                        } else if (i == 1) {
                            Glide.with(getActivity()).load(data.get(1).getHead_img()).apply(requestOptions).into(find_rank_people7);
                            if (data.get(1).getNick_name().length() < 5) {
                                find_rank_name7.setText(data.get(1).getNick_name());
                            } else {
                                find_rank_name7.setText(data.get(1).getNick_name().substring(0, 4) + "..");
                            }
                            find_rank_number7.setText(data.get(1).getShop_amount());
                        } else if (i == 2) {
                            Glide.with(getActivity()).load(data.get(2).getHead_img()).apply(requestOptions).into(find_rank_people8);
                            if (data.get(2).getNick_name().length() < 5) {
                                find_rank_name8.setText(data.get(2).getNick_name());
                            } else {
                                find_rank_name8.setText(data.get(2).getNick_name().substring(0, 4) + "..");
                            }
                            find_rank_number8.setText(data.get(2).getShop_amount());
                        } else if (i == 3) {
                            Glide.with(getActivity()).load(data.get(3).getHead_img()).apply(requestOptions).into(find_rank_people9);
                            if (data.get(3).getNick_name().length() < 5) {
                                find_rank_name9.setText(data.get(3).getNick_name());
                            } else {
                                find_rank_name9.setText(data.get(3).getNick_name().substring(0, 4) + "..");
                            }
                            find_rank_number9.setText(data.get(3).getShop_amount());
                        } else if (i == 4) {
                            Glide.with(getActivity()).load(data.get(4).getHead_img()).apply(requestOptions).into(find_rank_people10);
                            if (data.get(4).getNick_name().length() < 5) {
                                find_rank_name10.setText(data.get(4).getNick_name());
                            } else {
                                find_rank_name10.setText(data.get(4).getNick_name().substring(0, 4) + "..");
                            }
                            find_rank_number10.setText(data.get(4).getShop_amount());
                        } else if (i == 5) {
                            Glide.with(getActivity()).load(data.get(5).getHead_img()).apply(requestOptions).into(find_rank_people1);
                            if (data.get(5).getNick_name().length() < 5) {
                                find_rank_name1.setText(data.get(5).getNick_name());
                            } else {
                                find_rank_name1.setText(data.get(5).getNick_name().substring(0, 4) + "..");
                            }
                            find_rank_number1.setText(data.get(5).getShop_amount());
                        } else if (i == 6) {
                            Glide.with(getActivity()).load(data.get(6).getHead_img()).apply(requestOptions).into(find_rank_people2);
                            if (data.get(6).getNick_name().length() < 5) {
                                find_rank_name2.setText(data.get(6).getNick_name());
                            } else {
                                find_rank_name2.setText(data.get(6).getNick_name().substring(0, 4) + "..");
                            }
                            find_rank_number2.setText(data.get(6).getShop_amount());
                        } else if (i == 7) {
                            Glide.with(getActivity()).load(data.get(7).getHead_img()).apply(requestOptions).into(find_rank_people3);
                            if (data.get(7).getNick_name().length() < 5) {
                                find_rank_name3.setText(data.get(7).getNick_name());
                            } else {
                                find_rank_name3.setText(data.get(7).getNick_name().substring(0, 4) + "..");
                            }
                            find_rank_number3.setText(data.get(7).getShop_amount());
                        } else if (i == 8) {
                            Glide.with(getActivity()).load(data.get(8).getHead_img()).apply(requestOptions).into(find_rank_people4);
                            if (data.get(8).getNick_name().length() < 5) {
                                find_rank_name4.setText(data.get(8).getNick_name());
                            } else {
                                find_rank_name4.setText(data.get(8).getNick_name().substring(0, 4) + "..");
                            }
                            find_rank_number4.setText(data.get(8).getShop_amount());
                        } else if (i == 9) {
                            Glide.with(getActivity()).load(data.get(9).getHead_img()).apply(requestOptions).into(find_rank_people5);
                            if (data.get(9).getNick_name().length() < 5) {
                                find_rank_name5.setText(data.get(9).getNick_name());
                            } else {
                                find_rank_name5.setText(data.get(9).getNick_name().substring(0, 4) + "..");
                            }
                            find_rank_number5.setText(data.get(9).getShop_amount());
                        }
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
        // These run on every find_sort call, including each refresh. setOnClickListener replaces
        // any earlier listener on a view, so repeating it leaves one listener per avatar, not
        // several.
        find_rank_people6.setOnClickListener(this);
        find_rank_people7.setOnClickListener(this);
        find_rank_people8.setOnClickListener(this);
        find_rank_people9.setOnClickListener(this);
        find_rank_people10.setOnClickListener(this);
        find_rank_people1.setOnClickListener(this);
        find_rank_people2.setOnClickListener(this);
        find_rank_people3.setOnClickListener(this);
        find_rank_people4.setOnClickListener(this);
        find_rank_people5.setOnClickListener(this);
    }

    /**
     * Looks up every view field from the inflated layout. The caller must pass the root view
     * returned by the inflater, and each field stays null until this runs. Each ranking slot uses
     * four ids: people, guan, name and number.
     */
    public void init(View v) {
        // Cast to the RefreshLayout interface; the rest of the class only uses it to register the
        // refresh listener.
        refreshLayout = (RefreshLayout) v.findViewById(R.id.refreshLayout_find);
        my_qiandao = v.findViewById(R.id.my_qiandao);
        live_small_activity = v.findViewById(R.id.live_small_activity);
        live_small_member = v.findViewById(R.id.live_small_member);
        live_small_toutiao = v.findViewById(R.id.live_small_toutiao);
        live_small_shop = v.findViewById(R.id.live_small_shop);
        live_small_weishijiao = v.findViewById(R.id.live_small_weishijiao);
        find_rank_people1 = v.findViewById(R.id.find_rank_people1);
        find_rank_guan1 = v.findViewById(R.id.find_rank_guan1);
        find_rank_name1 = v.findViewById(R.id.find_rank_name1);
        find_rank_number1 = v.findViewById(R.id.find_rank_number1);
        find_rank_people2 = v.findViewById(R.id.find_rank_people2);
        find_rank_guan2 = v.findViewById(R.id.find_rank_guan2);
        find_rank_name2 = v.findViewById(R.id.find_rank_name2);
        find_rank_number2 = v.findViewById(R.id.find_rank_number2);
        find_rank_people3 = v.findViewById(R.id.find_rank_people3);
        find_rank_guan3 = v.findViewById(R.id.find_rank_guan3);
        find_rank_name3 = v.findViewById(R.id.find_rank_name3);
        find_rank_number3 = v.findViewById(R.id.find_rank_number3);
        find_rank_people4 = v.findViewById(R.id.find_rank_people4);
        find_rank_guan4 = v.findViewById(R.id.find_rank_guan4);
        find_rank_name4 = v.findViewById(R.id.find_rank_name4);
        find_rank_number4 = v.findViewById(R.id.find_rank_number4);
        find_rank_people5 = v.findViewById(R.id.find_rank_people5);
        find_rank_guan5 = v.findViewById(R.id.find_rank_guan5);
        find_rank_name5 = v.findViewById(R.id.find_rank_name5);
        find_rank_number5 = v.findViewById(R.id.find_rank_number5);
        find_rank_people6 = v.findViewById(R.id.find_rank_people6);
        find_rank_guan6 = v.findViewById(R.id.find_rank_guan6);
        find_rank_name6 = v.findViewById(R.id.find_rank_name6);
        find_rank_number6 = v.findViewById(R.id.find_rank_number6);
        find_rank_people7 = v.findViewById(R.id.find_rank_people7);
        find_rank_guan7 = v.findViewById(R.id.find_rank_guan7);
        find_rank_name7 = v.findViewById(R.id.find_rank_name7);
        find_rank_number7 = v.findViewById(R.id.find_rank_number7);
        find_rank_people8 = v.findViewById(R.id.find_rank_people8);
        find_rank_guan8 = v.findViewById(R.id.find_rank_guan8);
        find_rank_name8 = v.findViewById(R.id.find_rank_name8);
        find_rank_number8 = v.findViewById(R.id.find_rank_number8);
        find_rank_people9 = v.findViewById(R.id.find_rank_people9);
        find_rank_guan9 = v.findViewById(R.id.find_rank_guan9);
        find_rank_name9 = v.findViewById(R.id.find_rank_name9);
        find_rank_number9 = v.findViewById(R.id.find_rank_number9);
        find_rank_people10 = v.findViewById(R.id.find_rank_people10);
        find_rank_guan10 = v.findViewById(R.id.find_rank_guan10);
        find_rank_name10 = v.findViewById(R.id.find_rank_name10);
        find_rank_number10 = v.findViewById(R.id.find_rank_number10);
    }

    @Override
    public void onClick(View view) {
        // Avatar ids map back to data indices with the same offset used when filling them: slots 6
        // to 10 give indices 0 to 4 and slots 1 to 5 give indices 5 to 9. For example, tapping
        // find_rank_people2 calls gopeople(6), the entry that find_sort drew into that slot.
        switch (view.getId()) {
            case R.id.find_rank_people6:
                gopeople(0);
                break;
            case R.id.find_rank_people7:
                gopeople(1);
                break;
            case R.id.find_rank_people8:
                gopeople(2);
                break;
            case R.id.find_rank_people9:
                gopeople(3);
                break;
            case R.id.find_rank_people10:
                gopeople(4);
                break;
            case R.id.find_rank_people1:
                gopeople(5);
                break;
            case R.id.find_rank_people2:
                gopeople(6);
                break;
            case R.id.find_rank_people3:
                gopeople(7);
                break;
            case R.id.find_rank_people4:
                gopeople(8);
                break;
            case R.id.find_rank_people5:
                gopeople(9);
                break;
            case R.id.live_small_weishijiao:
                // This tile and the shop tile open no screen; each only shows a short toast
                // message.
                Toast.makeText(getActivity(), "小生还在努力开发中...", Toast.LENGTH_SHORT).show();
                break;
            case R.id.my_qiandao:
                // The check-in, headline and activity tiles open their screens with no extras and
                // no login check, unlike the member tile further down.
                Intent intent_qiandao = new Intent(getActivity(), MyQiandaoActivity.class);
                startActivity(intent_qiandao);
                break;
            case R.id.live_small_toutiao:
                Intent intent_toutiao = new Intent(getActivity(), ToutiaoActivity.class);
                startActivity(intent_toutiao);
                break;
            case R.id.live_small_shop:
                Toast.makeText(getActivity(), "小生还在努力开发中...", Toast.LENGTH_SHORT).show();
                break;
            case R.id.live_small_activity:
                Intent intent_activity = new Intent(getActivity(), SportActivity.class);
                startActivity(intent_activity);
                break;
            case R.id.live_small_member:
                // The member tile needs a logged-in user. A logged-in user gets XYAttentinActivity
                // with currentPosition 0 and their own user id from UserInfoPreferences, and
                // anyone else is sent to the login screen.
                if (Utils.isLogIn()) {
                    Intent mintent = new Intent(getActivity(), XYAttentinActivity.class);
                    mintent.putExtra("currentPosition", 0);
                    mintent.putExtra("user_id", UserInfoPreferences.getInstance().getUserId());
                    startActivity(mintent);
                } else {
                    JumpActivityUtil.goIntoLogInActivity(getActivity());
                }
                break;
        }
    }

    /**
     * Opens the profile of the ranked user at the given position, with type 2. A tap before the
     * ranking has come, or on an empty slot, opens nothing.
     */
    public void gopeople(int position) {
        if (data == null || position >= data.size()) {
            return;
        }
        Intent intent = new Intent(getActivity(), XYPersonInformationActivity.class);
        // Type 2 and the tapped entry's user id are the only extras. The id comes from the same
        // data index the avatar was drawn from, so it matches the picture shown unless a newer
        // response has replaced data without redrawing that slot.
        intent.putExtra("type", 2);
        intent.putExtra("user_id", data.get(position).getUser_id());
        startActivity(intent);
    }

}
