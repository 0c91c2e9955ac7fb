/*
 * Declares a single callback method, onComplete, which takes no arguments and returns nothing.
 */
package com.jd.jalvadex.mine.fragment;

public interface SettingCallback {
  void onComplete();
}
