package com.raltero.view.pick;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets one picture from the album (PICK_IMAGE_MODE 1001) or the camera (1002) and returns
 * RESULT_OK with its local file path in PICK_IMAGE_PATH; RESULT_CANCELED when the user backs out.
 * A picture the album hands over as content is copied to a file in the cache first; a camera
 * picture is written to a new file in the cache.
 */
public class PickImageActivity extends Activity {
    public static final String EXTRA_MODE = "PICK_IMAGE_MODE";
    public static final String EXTRA_PATH = "PICK_IMAGE_PATH";
    public static final int MODE_ALBUM = 1001;
    public static final int MODE_CAMERA = 1002;
    private static final String STATE_CAMERA_FILE = "camera_file";

    /** The file the camera writes to, while it is open. */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            cameraFile = path == null ? null : new File(path);
            return;
        }
        int mode = getIntent().getIntExtra(EXTRA_MODE, MODE_ALBUM);
        if (mode == MODE_CAMERA) {
            openCamera();
        } else {
            openAlbum();
        }
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        }
        startActivityForResult(intent, MODE_ALBUM);
    }

    private void openCamera() {
        cameraFile = newCacheFile();
        Uri uri = PickImageProvider.uriOf(cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, MODE_CAMERA);
    }

    /** A new file name for a picture in the cache's "pick" folder. */
    private File newCacheFile() {
        File dir = PickImageProvider.folder(this);
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        if (resultCode == RESULT_OK) {
            path = requestCode == MODE_CAMERA ? cameraPicture(data) : albumPicture(data);
        }
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATH, path));
        }
        finish();
    }

    /**
     * The camera's file; a camera that only returns a small preview bitmap (extra "data") has it
     * saved there. Null when there is no picture.
     */
    private String cameraPicture(Intent data) {
        if (cameraFile == null) {
            return null;
        }
        Object preview = data == null ? null : data.getParcelableExtra("data");
        if (cameraFile.length() == 0 && preview instanceof Bitmap) {
            try (OutputStream out = new FileOutputStream(cameraFile)) {
                ((Bitmap) preview).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                return null;
            }
        }
        return cameraFile.length() > 0 ? cameraFile.getAbsolutePath() : null;
    }

    /** The picked picture's path: a file Uri's own, else a cache copy of the content. */
    private String albumPicture(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = newCacheFile();
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
