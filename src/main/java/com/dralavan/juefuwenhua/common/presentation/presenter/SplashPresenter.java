/*
 * Waits one second after start, then sends the SplashView to the home screen or the login screen
 * depending on what isUserLogin returns at that moment.
 */
package com.dralavan.juefuwenhua.common.presentation.presenter;

import android.os.Handler;

import com.dralavan.juefuwenhua.common.presentation.viewfeatures.SplashView;

public class SplashPresenter {
    private static final String TAG = SplashPresenter.class.getSimpleName();
    SplashView view;

    public SplashPresenter(SplashView view) {
        this.view = view;
    }

    public void start() {
        // new Handler() binds to the calling thread's Looper, so start needs a thread that has
        // one. The runnable then runs on that thread 1000 ms later.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The login state is read when the delay ends, not when start is called.
                if (view.isUserLogin()){
                    view.navToHome();
                } else {
                    view.navToLogin();
                }
            }
        },1000);
    }
}
