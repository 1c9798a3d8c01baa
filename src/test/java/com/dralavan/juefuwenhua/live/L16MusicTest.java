package com.dralavan.juefuwenhua.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.dralavan.juefuwenhua.R;
import com.dralavan.juefuwenhua.db.LocalMusicDbAdapter;
import com.dralavan.juefuwenhua.model.XYMyBgmInfo;
import com.dralavan.juefuwenhua.ui.live.XYBgMActivity;
import com.dralavan.juefuwenhua.ui.live.XYSearchBgmActivity;
import com.dralavan.juefuwenhua.ui.live.XYlocalMusicActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** L16: background music, the device's songs, the featured and hot lists, download and add. */
public class L16MusicTest extends LiveTestBase {

    @Test
    public void l16_hotSongDownloadsIntoLocalMusicAndShowsAdded() {
        XYSearchBgmActivity search = Robolectric.buildActivity(XYSearchBgmActivity.class).setup().get();
        RecyclerView hot = search.findViewById(R.id.recycleview);
        await(() -> "高山流水|渔舟唱晚".equals(texts(laidOut(hot), R.id.xml_music_item_name)));

        hot.getChildAt(0).performClick();
        await(() -> "已经下载完成".equals(ShadowToast.getTextOfLatestToast()));
        XYMyBgmInfo saved = LocalMusicDbAdapter.getInstance().query().get(0);
        assertEquals("高山流水", saved.song);
        assertTrue(new File(saved.path).length() > 0);
        assertEquals("已添加|+添加", texts(laidOut(hot), R.id.tv_add));

        // A later visit marks it from the local list (12023).
        RecyclerView again = Robolectric.buildActivity(XYSearchBgmActivity.class).setup().get().findViewById(R.id.recycleview);
        await(() -> "已添加|+添加".equals(texts(laidOut(again), R.id.tv_add)));
    }

    @Test
    public void l16_tabsListDeviceSongsAndFeaturedMusicAndLocalSongIsAdded() {
        ContentValues song = new ContentValues();
        song.put(MediaStore.Audio.Media.TITLE, "平沙落雁");
        song.put(MediaStore.Audio.Media.ARTIST, "古琴");
        song.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);

        XYBgMActivity bgm = Robolectric.buildActivity(XYBgMActivity.class).setup().get();
        ListView mine = bgm.findViewById(R.id.main_listview);
        assertEquals("平沙落雁", ((XYMyBgmInfo) mine.getAdapter().getItem(0)).song);
        RecyclerView featured = bgm.findViewById(R.id.recycleview);
        await(() -> "高山流水|渔舟唱晚|春江花月夜".equals(texts(laidOut(featured), R.id.xml_music_item_name)));

        XYlocalMusicActivity local = Robolectric.buildActivity(XYlocalMusicActivity.class).setup().get();
        ListView songs = local.findViewById(R.id.main_listview);
        songs.performItemClick(null, 0, 0);
        await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        ListView later = Robolectric.buildActivity(XYlocalMusicActivity.class).setup().get().findViewById(R.id.main_listview);
        await(() -> ((XYMyBgmInfo) later.getAdapter().getItem(0)).is_check == 1);
    }
}
