/*
 * Serves files of the cache's "pick" folder to other apps by name under AUTHORITY.
 * PickImageActivity builds a file's address with uriOf and hands it to the camera with read and
 * write grants. The camera then opens the file through openFile and may ask for its name and size
 * through query. Both calls go through fileOf, which maps the Uri's last segment back to a file in
 * the folder that folder() returns. Insert, delete and update are refused.
 */
package com.raltero.view.pick;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lends other apps (the camera) the picture files of PickImageActivity, which live in the cache's
 * "pick" folder, as content://com.dralavan.juefuwenhua.pickimage/NAME. Only files of that folder
 * can be reached, and only as the caller was granted.
 */
public class PickImageProvider extends ContentProvider {
    static final String AUTHORITY = "com.dralavan.juefuwenhua.pickimage";

    /** The folder the pictures are kept in. */
    static File folder(Context context) {
        return new File(context.getCacheDir(), "pick");
    }

    /** The content address of a file in the folder. */
    static Uri uriOf(File file) {
        // Only the bare file name goes into the address, and fileOf joins it back onto folder(),
        // so both sides must use the same folder.
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(file.getName()).build();
    }

    private File fileOf(Uri uri) throws FileNotFoundException {
        String name = uri.getLastPathSegment();
        // Null names, names holding a slash and names starting with a dot (such as "..") are
        // turned away, so a lookup resolves only to a file directly in the folder.
        if (name == null || name.contains("/") || name.startsWith(".")) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        return new File(folder(getContext()), name);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The caller's mode string decides access, for example "w" for the camera writing its
        // picture or "r" for reading it back. A missing file opened for reading throws
        // FileNotFoundException.
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileOf(uri);
        } catch (FileNotFoundException e) {
            // A rejected name gives a null cursor rather than an exception.
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        // One row comes back whatever projection is asked for, and the size is 0 for a file not
        // yet written.
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("pictures are only read and written in place");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("pictures are only read and written in place");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("pictures are only read and written in place");
    }
}
