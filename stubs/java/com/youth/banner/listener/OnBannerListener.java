// Stand-in for youth Banner 1.4.x (com.youth.banner, not served at that version): told which slide
// (from 0) was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
