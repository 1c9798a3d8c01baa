/*
 * The navigation and login-check calls that SplashPresenter makes after its one-second delay.
 */
package com.dralavan.juefuwenhua.common.presentation.viewfeatures;

public interface SplashView extends MvpView{
    void navToHome();
    void navToLogin();
    boolean isUserLogin();
}
