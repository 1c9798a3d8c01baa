/*
 * Runs the shop home screen: a two-column product grid whose header holds a banner carousel, nine
 * category tiles, a horizontal limited-time sale list with a countdown, and a top bar that fades
 * in on scroll. initData sends four requests (action ids 8012 products, 8009 banner, 8017 sale,
 * 8001 categories), and onProcessUiResult sends each reply by its action id to the matching part
 * of the screen. Paging state (mPage, mLoadingMore) is shared by onLoadMoreRequested, onRefresh
 * and the 8012 result handling, so only one of refresh or load-more runs at a time.
 */
package com.dralavan.juefuwenhua.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.segi.framework.imagecache.ImageLoaderUtil;
import cn.segi.framework.net.Request;
import cn.segi.framework.net.Response;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.base.BaseActivity;
import com.dralavan.juefuwenhua.common.view.HorizontalListView;
import com.dralavan.juefuwenhua.logic.ShopIndexProcessor;
import com.dralavan.juefuwenhua.model.BannerInfo;
import com.dralavan.juefuwenhua.model.LimitGoodInfo;
import com.dralavan.juefuwenhua.model.ShopGoodsInfo;
import com.dralavan.juefuwenhua.model.ShopHotRecommendInfo;
import com.dralavan.juefuwenhua.model.ShopItemClass;
import com.dralavan.juefuwenhua.ui.shop.adapter.LitmitBuyAdapter;
import com.dralavan.juefuwenhua.ui.shop.adapter.NewShopHotRecommendAdapter;
import com.dralavan.juefuwenhua.utils.JumpActivityUtil;
import com.dralavan.juefuwenhua.utils.Utils;
import com.dralavan.juefuwenhua.view.ThreeSnapUpCountDownTimerView;
import com.dralavan.juefuwenhua.view.XYShopActView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewShopIndexActivity extends BaseActivity implements View.OnClickListener
        ,BaseQuickAdapter.RequestLoadMoreListener , SwipeRefreshLayout.OnRefreshListener {
    private NewShopHotRecommendAdapter newShopIndexAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refresh ;
    private View headview;
    private LinearLayout ll_search;
    private RelativeLayout rl_cate ,rl_cart;
    private List<ShopGoodsInfo> list=new ArrayList<>();
    /**
     * Number of the next product page to request. It starts at 1, is raised before each load-more
     * request and is stepped back when that request fails.
     */
    private int mPage=1;
    /**
     * Page size sent as "pagecount". A reply of exactly this many items means more pages may
     * exist.
     */
    private int mPagercount = 10;
    /**
     * Set while a load-more request is in flight. onRefresh checks it to skip a refresh during
     * paging, and the failure branch checks it to decide whether to undo the page increment.
     */
    private boolean mLoadingMore;
    /**
     * Backing list handed to the product adapter. Replies are appended here before
     * notifyDataSetChanged, and item clicks read goods ids from it by position.
     */
    private List<ShopHotRecommendInfo> mGoodsList = new ArrayList<>();
    private ImageView iv1,iv2,iv3,iv4,iv5,iv6,iv7,iv8,iv9,iv0;
    private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv0;
    private ConvenientBanner convenientBanner;
    private List<BannerInfo> bannerlist = new ArrayList<>();
    private List<LimitGoodInfo> limitList=new ArrayList<>();
    private HorizontalListView listview;
    private ImageView iv_back,iv_cart;
    private LinearLayout ll;
    /**
     * Running scroll offset of the grid, counted at twice the real dy. It drives the top bar's
     * fade.
     */
    private int mDistanceY;
    private ThreeSnapUpCountDownTimerView rushBuyCountDownTimerView;
    LinearLayout ll1, ll2, ll3, ll4,ll5 ,ll6, ll7 ,ll8, ll9, ll0;
    LinearLayout ll_1, ll_2;
    //商品分类管理
    List<ShopItemClass> mGoodsClassList=new ArrayList<>();

    @Override
    protected void initViews() {
        // The advertisement dialog opens as soon as the layout is set, before any data has been
        // requested.
        setContentView(R.layout.activity_new_shop_index);
        XYShopActView myAdvertisementView=new XYShopActView(this);
        myAdvertisementView.showDialog();
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        ll =findViewById(R.id.ll);
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        rl_cate =  findViewById(R.id.rl_cate);
        iv_back= findViewById(R.id.iv_back);
        iv_cart= findViewById(R.id.iv_cart);
        rl_cart = (RelativeLayout)findViewById(R.id.rl_cart);

        // Two columns per row for product cards. The header view still spans the full width as the
        // adapter's header.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        // The header is inflated with no parent, so all of its children (banner, tiles, sale list,
        // timer) are looked up on headview, not on the activity.
        headview = View.inflate(this, R.layout.headview_newshopindex, null);
        convenientBanner = (ConvenientBanner) headview.findViewById(R.id.container);
        ll_1 = (LinearLayout) headview.findViewById(R.id.ll);
        ll0 = (LinearLayout) headview.findViewById(R.id.ll0);
        ll1 = (LinearLayout) headview.findViewById(R.id.ll1);
        ll2 = (LinearLayout) headview.findViewById(R.id.ll2);
        ll3 = (LinearLayout) headview.findViewById(R.id.ll3);
        ll4 = (LinearLayout) headview.findViewById(R.id.ll4);
        ll5 = (LinearLayout) headview.findViewById(R.id.ll5);
        ll6 = (LinearLayout) headview.findViewById(R.id.ll6);
        ll7 = (LinearLayout) headview.findViewById(R.id.ll7);
        ll8 = (LinearLayout) headview.findViewById(R.id.ll8);
        ll9= (LinearLayout) headview.findViewById(R.id.ll9);
        listview = (HorizontalListView)headview.findViewById(R.id.listview);
        rushBuyCountDownTimerView = (ThreeSnapUpCountDownTimerView)headview.findViewById(R.id.timeview);
        newShopIndexAdapter = new NewShopHotRecommendAdapter(R.layout.item_new_store, mGoodsList);
        // The header is attached before setAdapter and before the empty view is set, so it shows
        // above the grid or the empty layout.
        newShopIndexAdapter.addHeaderView(headview);
        recyclerView.setAdapter(newShopIndexAdapter);
        // Binds load-more to this RecyclerView. Scrolling near the end then calls
        // onLoadMoreRequested.
        newShopIndexAdapter.setOnLoadMoreListener(this,recyclerView);
        newShopIndexAdapter.setEmptyView(R.layout.empty_view);
         tv1=(TextView)headview.findViewById(R.id.tv1);
         tv2=(TextView)headview.findViewById(R.id.tv2);
         tv3=(TextView)headview.findViewById(R.id.tv3);
         tv4=(TextView)headview.findViewById(R.id.tv4);
         tv5=(TextView)headview.findViewById(R.id.tv5);
         tv6=(TextView)headview.findViewById(R.id.tv6);
         tv7=(TextView)headview.findViewById(R.id.tv7);
         tv8=(TextView)headview.findViewById(R.id.tv8);
         tv9=(TextView)headview.findViewById(R.id.tv9);
         tv0=(TextView)headview.findViewById(R.id.tv0);
        iv1=(ImageView)headview.findViewById(R.id.iv1);
        iv2=(ImageView)headview.findViewById(R.id.iv2);
        iv3=(ImageView)headview.findViewById(R.id.iv3);
        iv4=(ImageView)headview.findViewById(R.id.iv4);
        iv5=(ImageView)headview.findViewById(R.id.iv5);
        iv6=(ImageView)headview.findViewById(R.id.iv6);
        iv7=(ImageView)headview.findViewById(R.id.iv7);
        iv8=(ImageView)headview.findViewById(R.id.iv8);
        iv9=(ImageView)headview.findViewById(R.id.iv9);
        iv0=(ImageView)headview.findViewById(R.id.iv0);
        // Every click, including the tiles inside the header, goes to the single onClick switch
        // below, which dispatches by view id.
        rl_cate.setOnClickListener(this);
        rl_cart.setOnClickListener(this);
        ll_search.setOnClickListener(this);
        ll1.setOnClickListener(this);
        ll2.setOnClickListener(this);
        ll3.setOnClickListener(this);
        ll4.setOnClickListener(this);
        ll5.setOnClickListener(this);
        ll6.setOnClickListener(this);
        ll7.setOnClickListener(this);
        ll8.setOnClickListener(this);
        ll9.setOnClickListener(this);
        ll0.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initEvents() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Doubling dy makes the bar become opaque after half the banner's height of real
                // scrolling. Example: banner bottom at 400 px and 100 px scrolled gives mDistanceY
                // 200, scale 0.5, alpha 127.
                mDistanceY += dy*2;
                // The banner's bottom edge inside the header is the distance over which the fade
                // runs.
                int toolbarHeight =  convenientBanner.getBottom();
                // Inside the fade range the bar keeps its light icons while its white background
                // goes from clear to opaque. Past the range it is fully white and the icons switch
                // to their dark drawables.
                if(mDistanceY <= toolbarHeight){
                    iv_back.setImageResource(R.drawable.shop_fenlei);
                    iv_cart.setImageResource(R.drawable.ic_new_shop_carw);
                    float scale = (float) mDistanceY / toolbarHeight;
                    float alpha = (255 * scale);
                    ll.setBackgroundColor(Color.argb((int)alpha, 255,255,255));
                }else{
                    iv_back.setImageResource(R.drawable.shop_fenlei_black);
                    iv_cart.setImageResource(R.drawable.ic_new_shop_car);
                    ll.setBackgroundColor(Color.argb((int)255, 255,255,255));
                }
            }
        });

        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen for the clicked product, passing its goods id under
                // "good_id".
                Intent intent = new Intent(NewShopIndexActivity.this,NewShopIndexDetailActivity.class);
                intent.putExtra("good_id",mGoodsList.get(position).getGoods_id());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
    // 热门推荐
        HashMap<String, String> requestData = new HashMap<>();
        // Products start from mPage, which is 1 on first load.
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(mPagercount));
        processNetAction(ShopIndexProcessor.getInstance(), 8012,
                requestData);

        //banner
        HashMap<String, String> requestData1 = new HashMap<>();
        // Banner request: type 1, tag 0, first page of ten.
        requestData1.put("banner_type",String.valueOf(1));
        requestData1.put("tag_id",String.valueOf(0));
        requestData1.put("page", String.valueOf(1));
        requestData1.put("pagecount", String.valueOf(10));
        processNetAction(ShopIndexProcessor.getInstance(), 8009,
                requestData1);

        // 限时秒杀
        HashMap<String, String> requestData2 = new HashMap<>();
        requestData2.put("page", String.valueOf(1));
        requestData2.put("pagecount", String.valueOf(10));
        processNetAction(ShopIndexProcessor.getInstance(), 8017,
                requestData2);
// 商品一级标签
        HashMap<String, String> requestData3 = new HashMap<>();
        // Top-level categories (parent 0, level 1), asking for up to 100 in one page. Only the
        // first nine are shown.
        requestData3.put("parent_id", "0");
        requestData3.put("level", "1");
        requestData3.put("page", "1");
        requestData3.put("pagecount", "100");
        processNetAction(ShopIndexProcessor.getInstance(), 8001, requestData3);
    }

    @Override
    protected void onProcessUiResult(Request request, Response response) {
        super.onProcessUiResult(request, response);
        dismissLoadingDialog();
        // Any non-zero result code stops the refresh spinner and shows the server's description. A
        // failed load-more also steps the page back and marks the load-more row failed.
        if (response.getResultCode() == 0) {
            if (8012 == request.getActionId()) {
                // The reply ends any load-more in progress, whether it holds items or not.
                mLoadingMore = false;
                ArrayList<ShopHotRecommendInfo> tmp = ((ArrayList) response.getResultData());
                if (tmp != null && tmp.size() > 0) {
                    //判断当前获取的数量是否等于分页条数，等于显示更多按钮，小于隐藏
                    if (tmp.size() == mPagercount) {
                        mGoodsList.addAll(tmp);
                        newShopIndexAdapter.notifyDataSetChanged();
                        refresh.setRefreshing(false);
                        newShopIndexAdapter.loadMoreComplete();
                    } else {

                        mGoodsList.addAll(tmp);
                        newShopIndexAdapter.notifyDataSetChanged();
                        refresh.setRefreshing(false);
                        newShopIndexAdapter.loadMoreComplete();
                        newShopIndexAdapter.loadMoreEnd();
                    }
                } else {
                    newShopIndexAdapter.notifyDataSetChanged();
                    refresh.setRefreshing(false);
                    newShopIndexAdapter.loadMoreEnd();
                }
            } else if (8009 == request.getActionId()) {
                // The whole banner list is replaced by the reply. setPages builds one
                // NetworkImageHolderView per page, and the indicator dots are centred
                // horizontally.
                bannerlist = (List<BannerInfo>) response.getResultData();
                convenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        return new NetworkImageHolderView();
                    }
                }, bannerlist)
                        .setPageIndicator(new int[]{R.drawable.shape_circle_white, R.drawable.shape_circle_red})
                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);//设置指示器的方向
            } else if (8017 == request.getActionId()) {
                // 限时秒杀
                if(response.getResultData()!=null){
                    // The sale list is replaced with each reply, and a new adapter and click
                    // listener are set. The listener reads limitList by position, so it follows
                    // the latest reply.
                    limitList = (List<LimitGoodInfo>) response.getResultData();
                    LitmitBuyAdapter litmitBuyAdapter=new LitmitBuyAdapter(this,limitList);
                    listview.setAdapter(litmitBuyAdapter);
                    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(NewShopIndexActivity.this,NewShopIndexDetailActivity.class);
                            intent.putExtra("good_id",limitList.get(position).getGoods_id());
                            startActivity(intent);
                        }
                    });
                    //倒计时还剩多久结束
                    if (!limitList.isEmpty()) {
                        long time1=System.currentTimeMillis();//当前时间
                        // The first item's end time is treated as seconds since the epoch and
                        // converted to milliseconds to compare with the current clock.
                        long lasttime=(limitList.get(0).getEnd_time()*1000);
                        long remainingTime=(lasttime)-time1;//活动结束时间减去当前时间为还剩时间
                        // The remaining span is split into whole hours, minutes and seconds. An
                        // ended sale counts as zero.
                        long remainingSec = Math.max(0, remainingTime / 1000);
                        // Example: 3725 seconds left gives 3725/3600 = 1 hour, 3725/60%60 = 2
                        // minutes and 3725%60 = 5 seconds.
                        rushBuyCountDownTimerView.setTime((int) (remainingSec / 3600), (int) (remainingSec / 60 % 60),
                                (int) (remainingSec % 60));
                        rushBuyCountDownTimerView.start();
                    }
                }

            } else if (8001 == request.getActionId()) {
                mGoodsClassList = (List<ShopItemClass>) response.getResultData();

                if (mGoodsClassList != null && mGoodsClassList.size() > 0) {

                    ImageView[] ivs = {iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9};
                    TextView[] tvs = {tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9};
                    // Fills tiles in order until either the nine tiles or the category list runs
                    // out. With five categories only tiles one to five are updated, and the rest
                    // keep their layout content.
                    for (int i = 0; i < ivs.length && i < mGoodsClassList.size(); i++) {
                        ImageLoaderUtil.load(this,ivs[i],mGoodsClassList.get(i).getImage(), Utils.getDrawable());
                        tvs[i].setText(mGoodsClassList.get(i).getName());
                    }
                }
            }
        } else {
            if (8012 == request.getActionId() && mLoadingMore) {
                mLoadingMore = false;
                // Undoes the increment from onLoadMoreRequested, so the next attempt asks for the
                // same page again.
                mPage--;
                newShopIndexAdapter.loadMoreFail();
            }
            refresh.setRefreshing(false);
            show(response.getResultDesc());
        }

    }
    /**
     * Banner page view used by ConvenientBanner. createView builds a stretched ImageView once per
     * holder, and UpdateUI loads that page's banner image into it, with Utils.getDrawable() passed
     * to the image loader.
     */
    public class NetworkImageHolderView implements Holder<BannerInfo> {
        private ImageView imageView;
        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerInfo bannerInfo) {
            ImageLoaderUtil.load(NewShopIndexActivity.this,imageView,bannerInfo.getBanner_image(), Utils.getDrawable());
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_search:
                startActivity(NewShopSearchActivity.class);
                break;
            case R.id.rl_cate:
                startActivity(NewShopCateActivity.class);
                break;
            case R.id.rl_cart:
                // The cart needs a signed-in user. Otherwise the login screen opens instead.
                if (Utils.isLogIn()) {
                    startActivity(NewShopCartActivity.class);
                }else{
                    JumpActivityUtil.goIntoLogInActivity(this);
                }
                break;
            // Tiles ll1 to ll9 open the category screen with indexes 0 to 8, matching the order in
            // which category data fills the tiles.
            case R.id.ll1:
               jumptoActivity(NewShopCateActivity.class,0);
                break;
            case R.id.ll2:
               jumptoActivity(NewShopCateActivity.class,1);
                break;
            case R.id.ll3:
                jumptoActivity(NewShopCateActivity.class,2);
                break;
            case R.id.ll4:
                jumptoActivity(NewShopCateActivity.class,3);
                break;
            case R.id.ll5:
                jumptoActivity(NewShopCateActivity.class,4);
                break;
            case R.id.ll6:
                jumptoActivity(NewShopCateActivity.class,5);
                break;
            case R.id.ll7:
                jumptoActivity(NewShopCateActivity.class,6);
                break;
            case R.id.ll8:
                jumptoActivity(NewShopCateActivity.class,7);
                break;
            case R.id.ll9:
                jumptoActivity(NewShopCateActivity.class,8);
                break;
            case R.id.ll0:
                jumptoActivity(NewShopCateActivity.class,0);
                break;
        }


    }
    /**
     * Starts the given activity with the index under the "position" extra, which the category
     * screen receives.
     */
    public void jumptoActivity(Class<?> cls , int n) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("position" , n);
        startActivity(intent);
    }
    @Override
    public void onLoadMoreRequested() {
        // While a pull-to-refresh is reloading page 1, the load-more is marked done at once and no
        // second page is fetched, so the two requests cannot both add to mGoodsList.
        if (refresh.isRefreshing()) {
            newShopIndexAdapter.loadMoreComplete();
            return;
        }
        // The flag and page change come before the request, so the result and failure handling see
        // which request they are answering.
        mLoadingMore = true;
        mPage++;
        newShopIndexAdapter.removeAllFooterView();
        newShopIndexAdapter.openLoadAnimation();
        //热门商品
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(mPagercount));
        processNetAction(ShopIndexProcessor.getInstance(), 8012, requestData);
    }

    @Override
    public void onRefresh() {
        // A refresh started during a load-more is cancelled straight away. The spinner is stopped
        // and the list is left as it is.
        if (mLoadingMore) {
            refresh.setRefreshing(false);
            return;
        }
        // Resets to page 1 and clears the list before requesting, so the reply rebuilds the grid
        // from the start instead of appending to old items.
        mPage = 1;
        mGoodsList.clear();
        newShopIndexAdapter.notifyDataSetChanged();
        newShopIndexAdapter.removeAllFooterView();//这就必须移出所有脚部
        newShopIndexAdapter.openLoadAnimation();
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("page", String.valueOf(mPage));
        requestData.put("pagecount", String.valueOf(mPagercount));
        processNetAction(ShopIndexProcessor.getInstance(), 8012, requestData);

    }
}
