package com.jd.jalvadex.abs;

/**
 * 页面与 Presenter 之间的约定。
 */
public interface PresenterContract {

    /**
     * 开屏广告页
     */
    interface View2 {
        /** 广告结束（跳过、超时或失败） */
        void exitAd();

        /** 加载并显示广告图片 */
        void showAd(String url);

        /** 倒计时剩余秒数 */
        void updateProgress(int second);
    }
}
