/*
 * Drives the shop's browsing screens under Robolectric. Each test builds an activity from the
 * intent extras it reads and waits for its data to load. It then clicks views and checks the text
 * shown, the extras of the intent started next, or the rows written to Store. Flows chain by
 * building the next activity from the intent the previous one started, so a wrong extra shows up
 * on the later screen as well as in the assert. Only the cart and spec tests log in, so in the
 * home test the cart button leads to the login screen.
 */
package com.dralavan.juefuwenhua.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.dialog.XYChooseProAttrDialog;
import com.dralavan.juefuwenhua.model.NewOrderInfo;
import com.dralavan.juefuwenhua.server.Store;
import com.dralavan.juefuwenhua.ui.shop.CofirmOrderActivity;
import com.dralavan.juefuwenhua.ui.shop.NewShopCartActivity;
import com.dralavan.juefuwenhua.ui.shop.NewShopCateActivity;
import com.dralavan.juefuwenhua.ui.shop.NewShopDiscussActivity;
import com.dralavan.juefuwenhua.ui.shop.NewShopIndexActivity;
import com.dralavan.juefuwenhua.ui.shop.NewShopIndexDetailActivity;
import com.dralavan.juefuwenhua.ui.shop.NewShopSearchActivity;
import com.dralavan.juefuwenhua.ui.shop.NewShopSearchResuleActivity;

import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** SH1-SH5: the shop home, categories, search, goods detail with cart and specs, and reviews. */
public class ShopBrowseTest extends ShopTest {

    /**
     * Reads the text of one view inside a list row; a view that is not a TextView, or an id the
     * row lacks, fails the test at this line with a cast or null error.
     */
    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sh1_shopTabOpensHomeWithGoodsCategoriesAndFlashSale() {
        Intent tab = openTab("商城");
        assertEquals(NewShopIndexActivity.class.getName(), tab.getComponent().getClassName());
        // The home's flash-sale countdown depends on the default time zone, so the zone is pinned
        // here and the finally block restores the saved one, keeping later tests in the same JVM
        // unshifted.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // The tab's own intent is reused, so the home sees the same extras as when the tab
            // opens it.
            NewShopIndexActivity home = Robolectric.buildActivity(NewShopIndexActivity.class, tab).setup().get();
            // A dialog is already up right after setup, before any wait.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            RecyclerView grid = (RecyclerView) home.findViewById(R.id.recycleview);
            // Waits on all three parts together: five cheap-goods rows, the first category label
            // and an adapter on the category list; checking any one alone could still see a
            // half-filled screen.
            await(() -> rows(grid, R.id.tv_cheap).size() == 5 && "书画".equals(text(home, R.id.tv1))
                    && ((android.widget.AdapterView<?>) home.findViewById(R.id.listview)).getAdapter() != null);
            assertEquals("山水画《春山图》", rowText(rows(grid, R.id.tv_cheap).get(0), R.id.tv_title));
            assertEquals("文创", text(home, R.id.tv9));
            // The flash sale ends within two hours: the countdown counts that, not the zone's offset.
            ViewGroup timer = (ViewGroup) home.findViewById(R.id.timeview);
            assertTrue(((TextView) timer.getChildAt(0)).getText().toString(), ((TextView) timer.getChildAt(0)).getText().toString().matches("0[01]"));

            // The second goods row starts the detail with good_id 2, and the detail built from
            // that intent shows that goods' title, so the id must travel intact.
            rows(grid, R.id.tv_cheap).get(1).performClick();
            Intent detail = started(home);
            assertEquals(NewShopIndexDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(2, detail.getIntExtra("good_id", 0));
            NewShopIndexDetailActivity goods = Robolectric.buildActivity(NewShopIndexDetailActivity.class, detail).setup().get();
            await(() -> "宜兴紫砂壶".equals(text(goods, R.id.tv_title)));
            // Share opens an alert dialog even though nobody is logged in.
            goods.findViewById(R.id.tv_share).performClick();
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            // The third category shortcut starts a screen with position 2, the extra that sh2
            // gives NewShopCateActivity as 1.
            home.findViewById(R.id.ll3).performClick();
            assertEquals(2, started(home).getIntExtra("position", -1));
            home.findViewById(R.id.rl_cart).performClick();
            // Nobody is logged in here, so the cart button sends the user to the login screen
            // instead of the cart.
            assertEquals("com.dralavan.juefuwenhua.ui.user.XYLoginActivity", started(home).getComponent().getClassName());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void sh2_categoriesShowTheirSubcategoriesWhichOpenTheirGoods() {
        // position chooses the category shown; with 1 its fragment lists two sections, which the
        // wait needs attached and filled before any lookup.
        NewShopCateActivity cate = Robolectric.buildActivity(NewShopCateActivity.class,
                new Intent().putExtra("position", 1)).setup().get();
        await(() -> cate.getSupportFragmentManager().findFragmentById(R.id.fl_container) != null
                && ((ListView) cate.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView()
                .findViewById(R.id.listview)).getAdapter() != null);
        ListView sections = (ListView) cate.getSupportFragmentManager().findFragmentById(R.id.fl_container).getView()
                .findViewById(R.id.listview);
        // Sections are checked by index, so a change in their order fails here.
        assertEquals("茶壶", rowText(child(sections, 0), R.id.tv_name));
        assertEquals("茶杯", rowText(child(sections, 1), R.id.tv_name));
        GridView subs = (GridView) child(sections, 0).findViewById(R.id.gridview);
        // The first sub-item of the first section starts the result screen with that
        // sub-category's id, 2011, and its name as the search word.
        subs.performItemClick(subs.getChildAt(0), 0, 0);
        Intent results = started(cate);
        assertEquals(NewShopSearchResuleActivity.class.getName(), results.getComponent().getClassName());
        assertEquals(2011, results.getIntExtra("class_id", 0));
        assertEquals("紫砂壶", results.getStringExtra("search"));
    }

    @Test
    public void sh3_searchKeepsWordsAndShowsMatchingGoodsInTheAskedOrder() {
        // Built with no extras, the screen loads its hot words and shows the saved history.
        NewShopSearchActivity search = Robolectric.buildActivity(NewShopSearchActivity.class).setup().get();
        GridView hot = (GridView) search.findViewById(R.id.gv_hot);
        await(() -> hot.getAdapter() != null);
        assertEquals("紫砂壶", hot.getAdapter().getItem(0));
        ((EditText) search.findViewById(R.id.et_search)).setText("紫砂");
        // Enter on the search field submits: it starts the result screen with the typed word and
        // adds the word to the history grid.
        search.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent intent = started(search);
        assertEquals("紫砂", intent.getStringExtra("search"));
        // The search box sends class_id 0, whereas the category screen in sh2 sends a real
        // category id.
        assertEquals(0, intent.getIntExtra("class_id", -1));
        assertEquals("紫砂", rowText(child((GridView) search.findViewById(R.id.gv_history), 0), R.id.test));

        NewShopSearchResuleActivity found = Robolectric.buildActivity(NewShopSearchResuleActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) found.findViewById(R.id.recycleview);
        await(() -> rows(list, R.id.tv_saled).size() == 1);
        assertEquals("宜兴紫砂壶", rowText(rows(list, R.id.tv_saled).get(0), R.id.tv_title));
        // The server keeps a count per search word; one search leaves it at 1.
        assertEquals(1, Store.find("shop_searches", "word", "紫砂").get("times").getAsInt());

        // With class_id 1 and no word the same result screen lists one category's goods, two of
        // them.
        NewShopSearchResuleActivity painting = Robolectric.buildActivity(NewShopSearchResuleActivity.class,
                new Intent().putExtra("class_id", 1)).setup().get();
        RecyclerView goods = (RecyclerView) painting.findViewById(R.id.recycleview);
        await(() -> rows(goods, R.id.tv_saled).size() == 2);
        assertEquals("山水画《春山图》", rowText(rows(goods, R.id.tv_saled).get(0), R.id.tv_title));
        // The price sort reorders the same two rows, so the wait checks both the count and the new
        // first title.
        painting.findViewById(R.id.ll_jiage1).performClick();
        await(() -> rows(goods, R.id.tv_saled).size() == 2
                && "书法《心经》".equals(rowText(rows(goods, R.id.tv_saled).get(0), R.id.tv_title)));
    }

    @Test
    public void sh4_goodsAddedFromDetailShowInCartWithRightTotal() {
        loginAs("13800000001");
        NewShopIndexDetailActivity detail = Robolectric.buildActivity(NewShopIndexDetailActivity.class,
                new Intent().putExtra("good_id", 3)).setup().get();
        await(() -> "狼毫毛笔".equals(text(detail, R.id.tv_title)));
        // Goods 3 costs 58.00 with freight 10, the figures the order tests build their totals on.
        assertEquals("￥58.00", text(detail, R.id.tv_cheep));
        assertEquals("10", text(detail, R.id.tv_yunfei));
        // Two taps on the same spec merge into one cart row holding two, as the cart below shows,
        // while the badge counts units: 1, then 2.
        detail.findViewById(R.id.tv_add_car).performClick();
        await(() -> "1".equals(text(detail, R.id.tv_num_shop_car)));
        detail.findViewById(R.id.tv_add_car).performClick();
        await(() -> "2".equals(text(detail, R.id.tv_num_shop_car)));

        NewShopCartActivity cart = Robolectric.buildActivity(NewShopCartActivity.class).setup().get();
        ListView list = (ListView) cart.findViewById(R.id.listview);
        await(() -> list.getAdapter().getCount() == 1);
        // The list item is a swipe layout; child 1 is the row content laid over its menu.
        View row = ((ViewGroup) child(list, 0)).getChildAt(1);
        assertEquals("2", rowText(row, R.id.tv_product_number));
        row.findViewById(R.id.tv_item_cilck_all).performClick();
        // Rows start unticked; ticking this one makes the total 2 × 58.00 = 116.0.
        assertEquals("￥116.0", text(cart, R.id.tv_money));
    }

    @Test
    public void sh4_specSheetPicksAnotherSpecForCartAndBuyNowConfirmsDefault() {
        loginAs("13800000001");
        NewShopIndexDetailActivity detail = Robolectric.buildActivity(NewShopIndexDetailActivity.class,
                new Intent().putExtra("good_id", 3)).setup().get();
        // The default spec label arrives with the goods data, so waiting on it means the spec list
        // is loaded.
        await(() -> "已选小楷".equals(text(detail, R.id.tv_type)));
        // The spec sheet is the latest dialog, cast to its own class to reach its views.
        detail.findViewById(R.id.rl_choose_proattr).performClick();
        XYChooseProAttrDialog sheet = (XYChooseProAttrDialog) ShadowDialog.getLatestDialog();
        ListView specs = (ListView) sheet.findViewById(R.id.select_dialog_listview);
        await(() -> specs.getAdapter() != null);
        GridView items = (GridView) child(specs, 0).findViewById(R.id.gradview);
        // Picking the second item of the first spec group moves the sheet's price from 58.00 to
        // 62.00; that spec has sgp_id 8.
        child(items, 1).findViewById(R.id.tv_name).performClick();
        assertEquals("62.00", ((TextView) sheet.findViewById(R.id.price)).getText().toString());
        sheet.findViewById(R.id.tv_add).performClick();
        // Adding from the sheet writes a cart row for spec 8, not the default 7, with cart_origin
        // 2.
        await(() -> Store.find("shop_carts", "sgp_id", 8) != null);
        assertEquals(2, Store.find("shop_carts", "sgp_id", 8).get("cart_origin").getAsInt());

        // Collecting writes a shop_collects row for goods 3.
        detail.findViewById(R.id.tv_conllection).performClick();
        await(() -> Store.find("shop_collects", "goods_id", 3) != null);
        // Buy now skips the cart and starts order confirmation with one line for the default spec
        // key 7 and quantity 1, not for the spec just picked in the sheet.
        detail.findViewById(R.id.tv_buy_now).performClick();
        Intent buy = started(detail);
        assertEquals(CofirmOrderActivity.class.getName(), buy.getComponent().getClassName());
        List<NewOrderInfo> lines = buy.getParcelableArrayListExtra("orderInfos");
        assertEquals("7", lines.get(0).getSpg_key());
        assertEquals(1, lines.get(0).getNum());
    }

    @Test
    public void sh5_reviewsShowCountsAndFilterByGrade() {
        NewShopDiscussActivity reviews = Robolectric.buildActivity(NewShopDiscussActivity.class,
                new Intent().putExtra("good_id", 1)).setup().get();
        TabLayout tabs = (TabLayout) reviews.findViewById(R.id.tabs_order);
        RecyclerView list = (RecyclerView) reviews.findViewById(R.id.recycleview);
        // Four tabs and all three reviews must be present before any filtering.
        await(() -> tabs.getTabCount() == 4 && rows(list, R.id.tv_content).size() == 3);
        assertEquals("好评(1)", tabs.getTabAt(1).getText().toString());
        assertEquals("差评(1)", tabs.getTabAt(2).getText().toString());
        // Selecting the third tab reloads the list with only the reviews of that grade.
        tabs.getTabAt(2).select();
        await(() -> rows(list, R.id.tv_content).size() == 1);
        assertEquals("与图片色差大", rowText(rows(list, R.id.tv_content).get(0), R.id.tv_content));
        // The reviewer's phone number is shown masked in the middle.
        assertEquals("138****0002", rowText(rows(list, R.id.tv_content).get(0), R.id.tv_mobile));
    }
}
