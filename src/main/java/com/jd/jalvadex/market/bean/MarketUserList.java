package com.jd.jalvadex.market.bean;

import api.model.BaseModel;

/**
 * 市场用户列表
 * @class MarketUserList
 */
public class MarketUserList extends BaseModel {
    //会员ID
    public int id;
    //市场ID
    public long marketId;
    //会员uin
    public long uin;
    //被邀请的uin
    public long inviteUserUin;
    //会员类型
    public int type;
    //会员状态
    public int status;
    //使用邀请码 0.未使用，1使用
    public int useInviteCode;
    //排名
    public int queue;
    //是否删除 0正常, 1删除
    public int yn;
    //申请时间
    public long createTime;
    //修改时间
    public String updateTime;

    /**
     * Null until assigned, so check it before reading nickName, icon or joinDay.
     */
    public MarketUserInfoModel userInfoModel;

    /**
     * This is a non-static inner class, so constructing it directly needs an enclosing
     * MarketUserList instance.
     */
    public class MarketUserInfoModel {
        //用户昵称
        public String nickName;
        //用户头像
        public String icon;
        //性别
        public int sex;
        //加入市场的天数
        public int joinDay;
    }
}
