package com.dralavan.juefuwenhua.account;


import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dralavan.juefuwenhua.ServerTest;

import org.robolectric.shadows.ShadowToast;

/** Helpers of the account tests: typing into a screen's fields, waiting for what it opens or shows. */
abstract class AccountTestBase extends ServerTest {

    /** Types the texts into the fields, in pairs of view id and text. */
    static void type(Activity screen, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** Clicks the view and waits for the screen it opens. */
    static Intent clickOpens(Activity screen, int id) {
        return clickOpens(screen, screen.findViewById(id));
    }

    /** Clicks the view and waits for the screen it opens. */
    static Intent clickOpens(Activity screen, View view) {
        view.performClick();
        return started(screen);
    }

    /** Clicks the view and waits for the toast. */
    static void clickToasts(Activity screen, int id, String toast) {
        screen.findViewById(id).performClick();
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The class name of the screen an intent opens. */
    static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
