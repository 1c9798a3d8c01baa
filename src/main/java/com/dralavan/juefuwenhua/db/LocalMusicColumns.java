/*
 * Column names for the local_music table, used by MusicDBHelper's create statement and by the
 * setValues and parseToModel mappings in both MusicDBHelper and LocalMusicDbAdapter, so each
 * constant must match across them.
 */
package com.dralavan.juefuwenhua.db;

public final class LocalMusicColumns {

    public interface LocalMusicRecordColumns {
        /*
           "id":"本地歌曲列表id",
           "music_id":"歌曲id",
           "singer":"歌手",
           "song":"歌曲名",
           "path":"/a.mp3",保存的地址\
           "duration":"歌曲时长秒数",
           "size":"文件大小，字节",
           "is_check":"是否被选择",
           "backplay_img":"歌词回传图片"
           */
        public static final String ID = "id";
        public static final String MUSIC_ID = "music_id";
        public static final String SINGER = "singer";
        public static final String SONG = "song";
        public static final String PATH = "path";
        public static final String DURATION = "duration";
        public static final String SIZE = "size";
        public static final String IS_CHECK = "is_check";
        public static final String BACKPLAY_IMG = "backplay_img";
    }
}
