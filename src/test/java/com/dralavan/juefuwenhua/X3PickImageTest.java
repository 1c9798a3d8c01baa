/*
 * Drives PickImageActivity under the plain Robolectric runner, with no server, in modes 1001 and
 * 1002. Each test builds the activity through start and takes the intent it launched from the
 * shadow. It answers that intent with an OK or cancelled result through receiveResult, then checks
 * the result code, the file named by the PICK_IMAGE_PATH extra and whether the activity is
 * finishing.
 */
package com.dralavan.juefuwenhua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.raltero.view.pick.PickImageActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** X3: PickImageActivity hands back a local file of the picture picked or taken. */
@RunWith(RobolectricTestRunner.class)
public class X3PickImageTest {

    /**
     * setup() runs create, start and resume, so the intent the activity launches on start-up is
     * already queued when the tests read it.
     */
    private static Activity start(int mode) {
        Intent intent = new Intent().putExtra("PICK_IMAGE_MODE", mode);
        return Robolectric.buildActivity(PickImageActivity.class, intent).setup().get();
    }

    @Test
    public void x3_albumPictureIsCopiedToAFile() throws Exception {
        Activity pick = start(1001);
        Intent album = shadowOf(pick).getNextStartedActivity();
        Uri picture = Uri.parse("content://media/external/images/media/7");
        byte[] bytes = {1, 2, 3, 4};
        // The shadow content resolver serves these four bytes for the Uri, so the file the
        // activity writes can be compared with the input byte for byte.
        shadowOf(pick.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(bytes));

        // receiveResult finds the pending request by the intent the activity started, so the
        // result must answer that same intent.
        shadowOf(pick).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));

        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        String path = shadowOf(pick).getResultIntent().getStringExtra("PICK_IMAGE_PATH");
        assertArrayEquals(bytes, Files.readAllBytes(new File(path).toPath()));
        assertTrue(pick.isFinishing());
    }

    @Test
    public void x3_cameraPictureComesBackAsItsFile() {
        Activity pick = start(1002);
        Intent camera = shadowOf(pick).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap preview = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

        // Only the "data" extra carries the 4x4 bitmap; the check is that the file is non-empty,
        // not what bytes it holds.
        shadowOf(pick).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", preview));

        String path = shadowOf(pick).getResultIntent().getStringExtra("PICK_IMAGE_PATH");
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void x3_backingOutOfTheCameraReturnsNothing() {
        Activity pick = start(1002);
        // A cancelled result with a null data intent must still close the activity, carrying the
        // cancelled code back.
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pick).getResultCode());
        assertTrue(pick.isFinishing());
    }
}
