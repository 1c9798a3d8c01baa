/*
 * Checks background-music picking reached from the anchor's recording screen. It covers searching
 * for and downloading hot songs, the local-music list fed by the device's media store, and the
 * music screen with its own and featured lists. Before each test, openRecordScreen puts one song
 * into the media store, logs in, taps the hub's camera and builds the recording screen from the
 * started intent. The open helper then taps a control on that screen, asserts which activity it
 * started and builds that activity. Downloads and additions land in LocalMusicDbAdapter, whose
 * query results the tests count to show a song is stored only once.
 */
package com.dralavan.juefuwenhua.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.db.LocalMusicDbAdapter;
import com.dralavan.juefuwenhua.model.XYMyBgmInfo;
import com.dralavan.juefuwenhua.ui.live.JFLivePagerActivity;
import com.dralavan.juefuwenhua.ui.live.TCVideoRecordActivity;
import com.dralavan.juefuwenhua.ui.live.XYBgMActivity;
import com.dralavan.juefuwenhua.ui.live.XYSearchBgmActivity;
import com.dralavan.juefuwenhua.ui.live.XYlocalMusicActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** L16: background music from the anchor's recording screen: mine and featured, hot songs downloaded and found again as added, the device's songs added. */
public class L16MusicTest extends LiveTestBase {
    /**
     * The recording screen built before each test; every open call taps one of its controls, so
     * each visit gets a freshly built activity.
     */
    private TCVideoRecordActivity mRecord;

    /** A device song, and the anchor's recording screen, reached from 觉富's camera. */
    @Before
    public void openRecordScreen() {
        // The device song is inserted before any screen is built, so the local-music and music
        // screens find it in the media store.
        ContentValues song = new ContentValues();
        song.put(MediaStore.Audio.Media.TITLE, "平沙落雁");
        song.put(MediaStore.Audio.Media.ARTIST, "古琴");
        // IS_MUSIC set to 1 marks the row as music, so it is listed among songs.
        song.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        loginAs("13800000001");
        JFLivePagerActivity hub = hub();
        hub.findViewById(R.id.live_img_camera).performClick();
        // For this user the camera leads to the recording screen, which is built from the intent
        // that tap started.
        mRecord = Robolectric.buildActivity(TCVideoRecordActivity.class, started(hub)).setup().get();
    }

    /** Taps the recording screen's control and opens the screen it starts. */
    private <T extends Activity> T open(int control, Class<T> screen) {
        mRecord.findViewById(control).performClick();
        // getNextStartedActivity consumes the recorded intent, so each tap is matched only against
        // the screen it started.
        Intent intent = shadowOf(mRecord).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void l16_hotSongDownloadsOnceAndADeviceSongIsAddedBesideIt() {
        XYSearchBgmActivity search = open(R.id.tv_search_bgm, XYSearchBgmActivity.class);
        RecyclerView hot = search.findViewById(R.id.recycleview);
        // The hot list shows two songs, joined with | by texts in list order.
        await(() -> "高山流水|渔舟唱晚".equals(texts(laidOut(hot), R.id.xml_music_item_name)));
        // Tapping the first hot song downloads it. The toast then reports the finished download,
        // and its add label turns to 已添加 while the second stays at +添加.
        hot.getChildAt(0).performClick();
        await(() -> "已经下载完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已添加|+添加", texts(laidOut(hot), R.id.tv_add));
        XYMyBgmInfo saved = LocalMusicDbAdapter.getInstance().query().get(0);
        assertEquals("高山流水", saved.song);
        // The saved path must point at a file with content, so the download actually wrote bytes
        // to disk.
        assertTrue(new File(saved.path).length() > 0);

        // A search in the same visit finds it added, and a tap on it downloads it no more.
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("古琴");
        shadowOf(search).setCurrentFocus(keyword);
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Searching 古琴 narrows the same list to the downloaded song, still labelled as added.
        await(() -> "高山流水".equals(texts(laidOut(hot), R.id.xml_music_item_name))
                && "已添加".equals(texts(laidOut(hot), R.id.tv_add)));
        hot.getChildAt(0).performClick();
        // A second tap on an added song is refused with a toast, and the local table stays at one
        // row.
        assertEquals("您已添加请勿重复添加", ShadowToast.getTextOfLatestToast());
        assertEquals(1, LocalMusicDbAdapter.getInstance().query().size());

        // A later visit marks it from the local list (12023).
        RecyclerView again = open(R.id.tv_search_bgm, XYSearchBgmActivity.class).findViewById(R.id.recycleview);
        // The new search screen labels the song as added when it loads, with no download in this
        // visit.
        await(() -> "已添加|+添加".equals(texts(laidOut(again), R.id.tv_add)));

        // The device's song goes into the local list beside the downloaded one, and stays added.
        ListView songs = open(R.id.tv_local_music, XYlocalMusicActivity.class).findViewById(R.id.main_listview);
        // performItemClick with a null view at position 0 adds the device song.
        songs.performItemClick(null, 0, 0);
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // Two rows now: the downloaded song and the device song.
        assertEquals(2, LocalMusicDbAdapter.getInstance().query().size());
        ListView later = open(R.id.tv_local_music, XYlocalMusicActivity.class).findViewById(R.id.main_listview);
        // A new local-music screen shows its first item with is_check 1, so the addition survives
        // to a later visit.
        await(() -> ((XYMyBgmInfo) later.getAdapter().getItem(0)).is_check == 1);
    }

    @Test
    public void l16_musicScreenListsDeviceSongsAndFeaturedMusicAndBackCloses() {
        XYBgMActivity bgm = open(R.id.tv_bgm, XYBgMActivity.class);
        ListView mine = bgm.findViewById(R.id.main_listview);
        // The music screen's own list starts with the device song inserted before the test.
        assertEquals("平沙落雁", ((XYMyBgmInfo) mine.getAdapter().getItem(0)).song);
        RecyclerView featured = bgm.findViewById(R.id.recycleview);
        // Featured music shows three songs in this order.
        await(() -> "高山流水|渔舟唱晚|春江花月夜".equals(texts(laidOut(featured), R.id.xml_music_item_name)));
        // The LButton control closes the music screen.
        bgm.findViewById(R.id.LButton).performClick();
        assertTrue(bgm.isFinishing());
    }
}
