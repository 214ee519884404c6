/*
 * Stand-in for com.youth.banner.listener.OnBannerListener (banner 1.4, not served here): own code, a tap
 * on the page at position.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
