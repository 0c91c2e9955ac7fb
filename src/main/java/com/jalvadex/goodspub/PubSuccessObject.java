/*
 * commodityId and verifyAuthUser are boxed and may be null. The rest are URL, picture and share
 * texts.
 */
package com.jalvadex.goodspub;

/**
 * 发布成功的结果
 */
public class PubSuccessObject {
    public Long commodityId;
    public Boolean verifyAuthUser;
    public String realNameIdentifyUrl;
    public String lotteryPic;
    public String shareTitle;
    public String shareDesc;
    public String shareURL;
    public String shareMainPic;
}
