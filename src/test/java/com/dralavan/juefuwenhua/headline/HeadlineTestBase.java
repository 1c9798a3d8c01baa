package com.dralavan.juefuwenhua.headline;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.ServerTest;
import com.dralavan.juefuwenhua.ui.MainActivity;
import com.dralavan.juefuwenhua.ui.headline.XYXHeadLineActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the headline tests share: starting a screen as another opened it, reading list rows. */
public abstract class HeadlineTestBase extends ServerTest {

    /** Starts the screen that the intent opens. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The 头条 screen as MainActivity opens it on start. */
    protected static ActivityController<XYXHeadLineActivity> headlines() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent tab = started(main);
        assertEquals(XYXHeadLineActivity.class.getName(), tab.getComponent().getClassName());
        return Robolectric.buildActivity(XYXHeadLineActivity.class, tab).setup();
    }

    /**
     * The list under root once it shows at least count data rows after the header rows (the
     * adapters give header, empty-list and load-more rows types from Integer.MIN_VALUE up).
     */
    protected static RecyclerView rows(View root, int header, int count) {
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recycleview);
        await(() -> list.getAdapter().getItemCount() >= header + count
                && list.getAdapter().getItemViewType(header + count - 1) > Integer.MIN_VALUE + 4
                && row(list, header + count - 1) != null);
        return list;
    }

    /** The header row of the list under root. */
    protected static View head(View root) {
        RecyclerView list = (RecyclerView) root.findViewById(R.id.recycleview);
        await(() -> row(list, 0) != null);
        return row(list, 0);
    }

    /** The row at the adapter position, the list laid out tall enough to hold it. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The view of the pager's page at the position (its fragment, tagged by the adapter's item id). */
    protected static View page(FragmentActivity screen, int position) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
        View[] page = new View[1];
        await(() -> {
            Fragment shown = pager.getAdapter() == null ? null : screen.getSupportFragmentManager().findFragmentByTag(
                    "android:switcher:" + R.id.viewPager + ":" + ((FragmentPagerAdapter) pager.getAdapter()).getItemId(position));
            return shown != null && (page[0] = shown.getView()) != null;
        });
        return page[0];
    }
}
