/*
 * Builds a list of XYMyBgmInfo for local audio. getMusicData queries the media store's external
 * audio table for music rows sorted by title and copies title, artist, file path, duration and
 * size from each. When the query returns no cursor, it falls back to scanFolder, which walks the
 * public Music folder and its sub-folders. scanFolder keeps the files that isAudio accepts by
 * their extension. The returned list is always new and may be empty.
 */
package com.dralavan.juefuwenhua.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import com.dralavan.juefuwenhua.model.XYMyBgmInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The songs kept on the device.
 */
public final class MusicUtils {
    /**
     * Compared with the lower-cased file name, so "Song.MP3" matches ".mp3".
     */
    private static final String[] AUDIO_SUFFIXES = {".mp3", ".m4a", ".aac", ".wav", ".ogg", ".flac", ".amr"};

    private MusicUtils() {
    }

    /**
     * The device's songs as the media store lists them. Where there is no media store to ask, the
     * public Music folder is scanned for audio files instead.
     */
    public static List<XYMyBgmInfo> getMusicData(Context context) {
        List<XYMyBgmInfo> list = new ArrayList<>();
        // IS_MUSIC != 0 leaves out audio the store doesn't flag as music, such as ringtones and
        // alarms.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                null, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        if (cursor == null) {
            scanFolder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), list);
            return list;
        }
        try {
            // getColumnIndexOrThrow throws when a column is missing; the finally block still
            // closes the cursor in that case.
            while (cursor.moveToNext()) {
                XYMyBgmInfo info = new XYMyBgmInfo();
                info.song = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                info.singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                info.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                info.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                info.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                list.add(info);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Adds the audio files under dir, sub-folders included, named after their file names; their
     * duration stays unknown (0).
     */
    private static void scanFolder(File dir, List<XYMyBgmInfo> list) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanFolder(file, list);
            } else if (isAudio(file.getName())) {
                XYMyBgmInfo info = new XYMyBgmInfo();
                String name = file.getName();
                // isAudio guarantees a dot, so lastIndexOf never returns -1: "My.Song.mp3" becomes
                // "My.Song".
                info.song = name.substring(0, name.lastIndexOf('.'));
                // Scanned files carry no artist, so it is set to an empty string rather than left
                // unset.
                info.singer = "";
                info.path = file.getAbsolutePath();
                info.size = file.length();
                list.add(info);
            }
        }
    }

    private static boolean isAudio(String name) {
        String lower = name.toLowerCase();
        for (String suffix : AUDIO_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
