/*
 * Holds one user's profile and account data (counters, int flags, timestamps and many strings) and
 * carries it across Android Parcels. writeToParcel flattens the fields into a Parcel in a fixed
 * order, and CREATOR rebuilds an instance through the protected Parcel constructor, which reads
 * them back in that same order. The fields are public and also reachable through plain getters and
 * setters that neither check nor convert values. The two field sequences in writeToParcel and the
 * Parcel constructor are the only contract between writer and reader. They must list the same
 * types in the same order, or every value after the first mismatch is read from the wrong
 * position.
 */
package com.jd.jalvadex.model;

import api.model.BaseModel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Extends BaseModel but parcels only the fields declared here. writeToParcel never calls a
 * superclass write, so whatever BaseModel itself holds is not carried through a Parcel and is not
 * restored by the Parcel constructor.
 */
public class UserInfoVo extends BaseModel implements Parcelable {

    /**
     * Android's Parcel machinery uses this factory to rebuild UserInfoVo values, for example one
     * placed in a Bundle or Intent extra. It must stay a public static field named CREATOR for
     * that reflective lookup to find it.
     */
    public static final Creator<UserInfoVo> CREATOR = new Creator<UserInfoVo>() {
        @Override
        public UserInfoVo createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which consumes exactly the values
            // writeToParcel produced, starting at the Parcel's current read position.
            return new UserInfoVo(in);
        }

        @Override
        public UserInfoVo[] newArray(int size) {
            // Only allocates the typed array. Every slot starts as null and is filled by the
            // caller.
            return new UserInfoVo[size];
        }
    };

    public String allOrderUrl;//所有订单url
    public String backimg;//背景图
    public String bai_level;//白条等级
    public String birthday;//生日
    public int buyCnt;//拍了
    public String buyUrl;//购买记录url
    public String collectUrl;//收藏记录url
    public String couponUrl;//优惠券url
    /**
     * Held as text. Nothing in this class parses it as a number, so the amount keeps whatever
     * formatting it was set with.
     */
    public String earnMoney;//累计赚到
    public int editAbleNickName;//昵称是否可编辑
    public int favoCnt;//喜欢的东西数量
    public String focusUrl;//关注url
    public String freezingDescImg;//冻结的图片
    public String icon;//头像url
    public String imPasswd;//调用拍了IM的密码
    public String infoSettingsUrl;//个人信息url
    public int isMarketing;//是否营销用户
    public int isOpenWallet;//是否开通钱包
    public int isRealName;//是否实名
    public int isSwitchOn;//是否开启切换账号开关
    public int isWhiteCredit;//是否是白条用户
    public int itemMainSellCnt;//本人主下在卖宝贝数量
    public int itemMainSoldCnt;//本人主下完成的宝贝数量
    public int itemMainWantedSellCnt;//本人主下想要在卖宝贝数量
    public int itemMainWantedSoldCnt;//本人主下完成的想要宝贝数量
    public int itemSellCnt;//本人在卖宝贝数量
    public int itemSoldCnt;//本人完成的宝贝数量
    public int itemWantedSellCnt;//本人想要在卖宝贝数量
    public int itemWantedSoldCnt;//本人完成的想要宝贝数量
    public String jdPin;//jdPin
    /**
     * lastModifyTime, lastNickNameTime, lastOpenAppTime and regTime are longs and go through
     * writeLong/readLong. Changing one to int in only one of the two parcel methods would shift
     * every later field by four bytes.
     */
    public long lastModifyTime;//最近一次修改时间
    public String lastModifyUser;//最后修改人
    public long lastNickNameTime;//最后昵称修改时间
    public long lastOpenAppTime;//最后打开app时间
    public String lastOpenAppTimeTip;//最后打开app时间的提示
    public String lousUrl;//捞到的东西url
    public String nickname;//昵称
    public String noWhiteCreditUrl;//非白条用户的提示
    public String openedWhiteCreditUrl;//白条url
    public int orderBuyCnt;//正在进行中的买入订单数量
    public int orderSoldCnt;//正在进行中的卖出订单数量
    /**
     * pUin is an int while uin further down is a long. They are parceled with writeInt and
     * writeLong respectively, so their slots in the parcel order are not interchangeable.
     */
    public int pUin;//pUin
    public String publishUrl;//发布的url
    public String realNameIdentifyUrl;//实名认证url
    public String recoveryOrderUrl;//已回收订单url
    public long regTime;//注册时间
    public String returnOrderUrl;//退货订单url
    public int sellCnt;//完成在卖宝贝数量
    public String sellUrl;//卖出的url
    public String sex;//性别
    public int soldCnt;//完成的宝贝数量
    public int soldCntV2;//完成的宝贝数量v2
    public int status;//状态
    /**
     * Written as a long between status and userAuthStatus; the constructor reads it back with
     * readLong at the same point.
     */
    public long uin;//uin
    public int userAuthStatus;//用户认证状态
    public String waitPayOrderUrl;//待支付的url
    public String waitReceiptOrderUrl;//待确认收货url
    public String walletBindingUrl;//绑定钱包url
    public String commentDetailUrl;//评论详情
    public String myDuobaoUrl;//我的夺宝url
    public String helpCenterUrl;//帮助中心url
    public String stageRepaymentUrl;//白条分期订单url
    public String incomedetailUrl;//即将回款明细url
    /**
     * isRealPerson and soldDealCnt have no description and no getter or setter in this class. They
     * are the last two ints written before whiteScore.
     */
    public int isRealPerson;
    public int soldDealCnt;
    /**
     * The only double, and the final value in both parcel sequences. A new field appended after it
     * must be appended in both writeToParcel and the Parcel constructor, again as the last entry.
     */
    public double whiteScore;//白条分数

    /**
     * Leaves every String null and every number zero or 0.0 until the fields are assigned directly
     * or through the setters.
     */
    public UserInfoVo() {
        super();
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them: four strings, an int, four
     * strings, two ints, and so on down to the final double. Parcel stores no field names, so
     * position alone ties a value to its field. If buyCnt were read with readString instead of
     * readInt, that read would consume the int slot as a string and every following field would
     * receive bytes meant for another one. A null that writeString wrote comes back as null from
     * readString, so unset strings survive the round trip.
     */
    protected UserInfoVo(Parcel in) {
        allOrderUrl = in.readString();
        backimg = in.readString();
        bai_level = in.readString();
        birthday = in.readString();
        // First int in the sequence, matching writeInt(buyCnt) after the four leading strings.
        buyCnt = in.readInt();
        buyUrl = in.readString();
        collectUrl = in.readString();
        couponUrl = in.readString();
        earnMoney = in.readString();
        editAbleNickName = in.readInt();
        favoCnt = in.readInt();
        focusUrl = in.readString();
        freezingDescImg = in.readString();
        icon = in.readString();
        imPasswd = in.readString();
        infoSettingsUrl = in.readString();
        isMarketing = in.readInt();
        isOpenWallet = in.readInt();
        isRealName = in.readInt();
        isSwitchOn = in.readInt();
        isWhiteCredit = in.readInt();
        itemMainSellCnt = in.readInt();
        itemMainSoldCnt = in.readInt();
        itemMainWantedSellCnt = in.readInt();
        itemMainWantedSoldCnt = in.readInt();
        itemSellCnt = in.readInt();
        itemSoldCnt = in.readInt();
        itemWantedSellCnt = in.readInt();
        itemWantedSoldCnt = in.readInt();
        jdPin = in.readString();
        // First long in the sequence, paired with writeLong(lastModifyTime). A 32-bit read here
        // would misalign lastModifyUser and everything after it.
        lastModifyTime = in.readLong();
        lastModifyUser = in.readString();
        lastNickNameTime = in.readLong();
        lastOpenAppTime = in.readLong();
        lastOpenAppTimeTip = in.readString();
        lousUrl = in.readString();
        nickname = in.readString();
        noWhiteCreditUrl = in.readString();
        openedWhiteCreditUrl = in.readString();
        orderBuyCnt = in.readInt();
        orderSoldCnt = in.readInt();
        // Read as an int to match writeInt(pUin). uin below is read with readLong.
        pUin = in.readInt();
        publishUrl = in.readString();
        realNameIdentifyUrl = in.readString();
        recoveryOrderUrl = in.readString();
        regTime = in.readLong();
        returnOrderUrl = in.readString();
        sellCnt = in.readInt();
        sellUrl = in.readString();
        sex = in.readString();
        soldCnt = in.readInt();
        soldCntV2 = in.readInt();
        status = in.readInt();
        // Read as a long to match writeLong(uin), between the ints status and userAuthStatus.
        uin = in.readLong();
        userAuthStatus = in.readInt();
        waitPayOrderUrl = in.readString();
        waitReceiptOrderUrl = in.readString();
        walletBindingUrl = in.readString();
        commentDetailUrl = in.readString();
        myDuobaoUrl = in.readString();
        helpCenterUrl = in.readString();
        stageRepaymentUrl = in.readString();
        incomedetailUrl = in.readString();
        // These two ints come after the eight URL strings, in the same positions as
        // writeInt(isRealPerson) and writeInt(soldDealCnt).
        isRealPerson = in.readInt();
        soldDealCnt = in.readInt();
        // Last read in the sequence, paired with writeDouble(whiteScore) at the end of
        // writeToParcel. Reading past it would run off the values this object wrote.
        whiteScore = in.readDouble();
    }

    /**
     * The accessors below only return or assign the matching public field. They do no validation,
     * so a setter accepts null strings or negative counts as given, and direct field writes bypass
     * them entirely.
     */
    public String getAllOrderUrl() {
        return allOrderUrl;
    }

    public void setAllOrderUrl(String allOrderUrl) {
        this.allOrderUrl = allOrderUrl;
    }

    public String getBackimg() {
        return backimg;
    }

    public void setBackimg(String backimg) {
        this.backimg = backimg;
    }

    public String getBai_level() {
        return bai_level;
    }

    public void setBai_level(String bai_level) {
        this.bai_level = bai_level;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getBuyCnt() {
        return buyCnt;
    }

    public void setBuyCnt(int buyCnt) {
        this.buyCnt = buyCnt;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public void setBuyUrl(String buyUrl) {
        this.buyUrl = buyUrl;
    }

    public String getCollectUrl() {
        return collectUrl;
    }

    public void setCollectUrl(String collectUrl) {
        this.collectUrl = collectUrl;
    }

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public String getEarnMoney() {
        return earnMoney;
    }

    public void setEarnMoney(String earnMoney) {
        this.earnMoney = earnMoney;
    }

    /**
     * Returned as the raw int. This class gives no meaning to particular values such as 0 or 1, so
     * callers must interpret it themselves.
     */
    public int getEditAbleNickName() {
        return editAbleNickName;
    }

    public void setEditAbleNickName(int editAbleNickName) {
        this.editAbleNickName = editAbleNickName;
    }

    public int getFavoCnt() {
        return favoCnt;
    }

    public void setFavoCnt(int favoCnt) {
        this.favoCnt = favoCnt;
    }

    public String getFocusUrl() {
        return focusUrl;
    }

    public void setFocusUrl(String focusUrl) {
        this.focusUrl = focusUrl;
    }

    public String getFreezingDescImg() {
        return freezingDescImg;
    }

    public void setFreezingDescImg(String freezingDescImg) {
        this.freezingDescImg = freezingDescImg;
    }

    public String getImPasswd() {
        return imPasswd;
    }

    public void setImPasswd(String imPasswd) {
        this.imPasswd = imPasswd;
    }

    public String getInfoSettingsUrl() {
        return infoSettingsUrl;
    }

    public void setInfoSettingsUrl(String infoSettingsUrl) {
        this.infoSettingsUrl = infoSettingsUrl;
    }

    /**
     * Like the other is* fields, this flag is stored and returned as an int rather than a boolean.
     * The Parcel carries the exact value, so any nonzero code survives a round trip unchanged.
     */
    public int getIsMarketing() {
        return isMarketing;
    }

    public void setIsMarketing(int isMarketing) {
        this.isMarketing = isMarketing;
    }

    public int getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(int isRealName) {
        this.isRealName = isRealName;
    }

    public int getIsSwitchOn() {
        return isSwitchOn;
    }

    public void setIsSwitchOn(int isSwitchOn) {
        this.isSwitchOn = isSwitchOn;
    }

    public int getIsWhiteCredit() {
        return isWhiteCredit;
    }

    public void setIsWhiteCredit(int isWhiteCredit) {
        this.isWhiteCredit = isWhiteCredit;
    }

    public int getItemMainSellCnt() {
        return itemMainSellCnt;
    }

    public void setItemMainSellCnt(int itemMainSellCnt) {
        this.itemMainSellCnt = itemMainSellCnt;
    }

    public int getItemMainSoldCnt() {
        return itemMainSoldCnt;
    }

    public void setItemMainSoldCnt(int itemMainSoldCnt) {
        this.itemMainSoldCnt = itemMainSoldCnt;
    }

    public int getItemMainWantedSellCnt() {
        return itemMainWantedSellCnt;
    }

    public void setItemMainWantedSellCnt(int itemMainWantedSellCnt) {
        this.itemMainWantedSellCnt = itemMainWantedSellCnt;
    }

    public int getItemMainWantedSoldCnt() {
        return itemMainWantedSoldCnt;
    }

    public void setItemMainWantedSoldCnt(int itemMainWantedSoldCnt) {
        this.itemMainWantedSoldCnt = itemMainWantedSoldCnt;
    }

    public int getItemSellCnt() {
        return itemSellCnt;
    }

    public void setItemSellCnt(int itemSellCnt) {
        this.itemSellCnt = itemSellCnt;
    }

    public int getItemSoldCnt() {
        return itemSoldCnt;
    }

    public void setItemSoldCnt(int itemSoldCnt) {
        this.itemSoldCnt = itemSoldCnt;
    }

    public int getItemWantedSellCnt() {
        return itemWantedSellCnt;
    }

    public void setItemWantedSellCnt(int itemWantedSellCnt) {
        this.itemWantedSellCnt = itemWantedSellCnt;
    }

    public int getItemWantedSoldCnt() {
        return itemWantedSoldCnt;
    }

    public void setItemWantedSoldCnt(int itemWantedSoldCnt) {
        this.itemWantedSoldCnt = itemWantedSoldCnt;
    }

    public String getJdPin() {
        return jdPin;
    }

    public void setJdPin(String jdPin) {
        this.jdPin = jdPin;
    }

    /**
     * Returns the stored long as is. No unit or time zone conversion happens here or in the parcel
     * code.
     */
    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getLastModifyUser() {
        return lastModifyUser;
    }

    public void setLastModifyUser(String lastModifyUser) {
        this.lastModifyUser = lastModifyUser;
    }

    public long getLastNickNameTime() {
        return lastNickNameTime;
    }

    public void setLastNickNameTime(long lastNickNameTime) {
        this.lastNickNameTime = lastNickNameTime;
    }

    public long getLastOpenAppTime() {
        return lastOpenAppTime;
    }

    public void setLastOpenAppTime(long lastOpenAppTime) {
        this.lastOpenAppTime = lastOpenAppTime;
    }

    public String getLastOpenAppTimeTip() {
        return lastOpenAppTimeTip;
    }

    public void setLastOpenAppTimeTip(String lastOpenAppTimeTip) {
        this.lastOpenAppTimeTip = lastOpenAppTimeTip;
    }

    public String getLousUrl() {
        return lousUrl;
    }

    public void setLousUrl(String lousUrl) {
        this.lousUrl = lousUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNoWhiteCreditUrl() {
        return noWhiteCreditUrl;
    }

    public void setNoWhiteCreditUrl(String noWhiteCreditUrl) {
        this.noWhiteCreditUrl = noWhiteCreditUrl;
    }

    public String getOpenedWhiteCreditUrl() {
        return openedWhiteCreditUrl;
    }

    public void setOpenedWhiteCreditUrl(String openedWhiteCreditUrl) {
        this.openedWhiteCreditUrl = openedWhiteCreditUrl;
    }

    public int getOrderBuyCnt() {
        return orderBuyCnt;
    }

    public void setOrderBuyCnt(int orderBuyCnt) {
        this.orderBuyCnt = orderBuyCnt;
    }

    public int getOrderSoldCnt() {
        return orderSoldCnt;
    }

    public void setOrderSoldCnt(int orderSoldCnt) {
        this.orderSoldCnt = orderSoldCnt;
    }

    /**
     * Accessor pair for the int field pUin. It does not touch the long field uin.
     */
    public int getPUin() {
        return pUin;
    }

    public void setPUin(int pUin) {
        this.pUin = pUin;
    }

    public String getPublishUrl() {
        return publishUrl;
    }

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
    }

    public String getRealNameIdentifyUrl() {
        return realNameIdentifyUrl;
    }

    public void setRealNameIdentifyUrl(String realNameIdentifyUrl) {
        this.realNameIdentifyUrl = realNameIdentifyUrl;
    }

    public String getRecoveryOrderUrl() {
        return recoveryOrderUrl;
    }

    public void setRecoveryOrderUrl(String recoveryOrderUrl) {
        this.recoveryOrderUrl = recoveryOrderUrl;
    }

    public long getRegTime() {
        return regTime;
    }

    public void setRegTime(long regTime) {
        this.regTime = regTime;
    }

    public String getReturnOrderUrl() {
        return returnOrderUrl;
    }

    public void setReturnOrderUrl(String returnOrderUrl) {
        this.returnOrderUrl = returnOrderUrl;
    }

    public int getSellCnt() {
        return sellCnt;
    }

    public void setSellCnt(int sellCnt) {
        this.sellCnt = sellCnt;
    }

    public String getSellUrl() {
        return sellUrl;
    }

    public void setSellUrl(String sellUrl) {
        this.sellUrl = sellUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * soldCnt and soldCntV2 are separate ints parceled next to each other. Setting one never
     * updates the other.
     */
    public int getSoldCnt() {
        return soldCnt;
    }

    public void setSoldCnt(int soldCnt) {
        this.soldCnt = soldCnt;
    }

    public int getSoldCntV2() {
        return soldCntV2;
    }

    public void setSoldCntV2(int soldCntV2) {
        this.soldCntV2 = soldCntV2;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserAuthStatus() {
        return userAuthStatus;
    }

    public void setUserAuthStatus(int userAuthStatus) {
        this.userAuthStatus = userAuthStatus;
    }

    public String getWaitPayOrderUrl() {
        return waitPayOrderUrl;
    }

    public void setWaitPayOrderUrl(String waitPayOrderUrl) {
        this.waitPayOrderUrl = waitPayOrderUrl;
    }

    public String getWaitReceiptOrderUrl() {
        return waitReceiptOrderUrl;
    }

    public void setWaitReceiptOrderUrl(String waitReceiptOrderUrl) {
        this.waitReceiptOrderUrl = waitReceiptOrderUrl;
    }

    public String getWalletBindingUrl() {
        return walletBindingUrl;
    }

    public void setWalletBindingUrl(String walletBindingUrl) {
        this.walletBindingUrl = walletBindingUrl;
    }

    /**
     * Returns the stored double as is, with no rounding. The Parcel round trip keeps the exact
     * value.
     */
    public double getWhiteScore() {
        return whiteScore;
    }

    public void setWhiteScore(double whiteScore) {
        this.whiteScore = whiteScore;
    }

    public String getMyDuobaoUrl() {
        return myDuobaoUrl;
    }

    public void setMyDuobaoUrl(String myDuobaoUrl) {
        this.myDuobaoUrl = myDuobaoUrl;
    }

    /**
     * Returns 0 because no field here is a file descriptor. The Parcelable contract uses this
     * bitmask only to flag such contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every declared field in declaration order, from allOrderUrl to whiteScore, which lets
     * you check the pairing with the Parcel constructor line by line. The flags argument is not
     * used, so the output is the same whether or not the parcel is a return value. writeString
     * accepts null, so unset strings are written as null markers rather than failing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(allOrderUrl);
        dest.writeString(backimg);
        dest.writeString(bai_level);
        dest.writeString(birthday);
        // First int written. Its position must stay after the four leading strings for the
        // constructor's readInt(buyCnt) to line up.
        dest.writeInt(buyCnt);
        dest.writeString(buyUrl);
        dest.writeString(collectUrl);
        dest.writeString(couponUrl);
        dest.writeString(earnMoney);
        dest.writeInt(editAbleNickName);
        dest.writeInt(favoCnt);
        dest.writeString(focusUrl);
        dest.writeString(freezingDescImg);
        dest.writeString(icon);
        dest.writeString(imPasswd);
        dest.writeString(infoSettingsUrl);
        dest.writeInt(isMarketing);
        dest.writeInt(isOpenWallet);
        dest.writeInt(isRealName);
        dest.writeInt(isSwitchOn);
        dest.writeInt(isWhiteCredit);
        dest.writeInt(itemMainSellCnt);
        dest.writeInt(itemMainSoldCnt);
        dest.writeInt(itemMainWantedSellCnt);
        dest.writeInt(itemMainWantedSoldCnt);
        dest.writeInt(itemSellCnt);
        dest.writeInt(itemSoldCnt);
        dest.writeInt(itemWantedSellCnt);
        dest.writeInt(itemWantedSoldCnt);
        dest.writeString(jdPin);
        // First long written. The constructor reads it with readLong at the same point.
        dest.writeLong(lastModifyTime);
        dest.writeString(lastModifyUser);
        dest.writeLong(lastNickNameTime);
        dest.writeLong(lastOpenAppTime);
        dest.writeString(lastOpenAppTimeTip);
        dest.writeString(lousUrl);
        dest.writeString(nickname);
        dest.writeString(noWhiteCreditUrl);
        dest.writeString(openedWhiteCreditUrl);
        dest.writeInt(orderBuyCnt);
        dest.writeInt(orderSoldCnt);
        // Written as an int, so the constructor must use readInt here even though uin is written
        // as a long further on.
        dest.writeInt(pUin);
        dest.writeString(publishUrl);
        dest.writeString(realNameIdentifyUrl);
        dest.writeString(recoveryOrderUrl);
        dest.writeLong(regTime);
        dest.writeString(returnOrderUrl);
        dest.writeInt(sellCnt);
        dest.writeString(sellUrl);
        dest.writeString(sex);
        dest.writeInt(soldCnt);
        dest.writeInt(soldCntV2);
        dest.writeInt(status);
        // Written as a long, matching readLong(uin) in the constructor.
        dest.writeLong(uin);
        dest.writeInt(userAuthStatus);
        dest.writeString(waitPayOrderUrl);
        dest.writeString(waitReceiptOrderUrl);
        dest.writeString(walletBindingUrl);
        dest.writeString(commentDetailUrl);
        dest.writeString(myDuobaoUrl);
        dest.writeString(helpCenterUrl);
        dest.writeString(stageRepaymentUrl);
        dest.writeString(incomedetailUrl);
        dest.writeInt(isRealPerson);
        dest.writeInt(soldDealCnt);
        // Final value, paired with the constructor's last call, readDouble.
        dest.writeDouble(whiteScore);
    }
}
