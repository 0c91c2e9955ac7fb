package com.jd.jalvadex.market.bean;

import java.io.Serializable;

public class MarketDetail implements Serializable {

	/**
	 * With a fixed UID, adding fields still reads old serialized data; changing a field's type
	 * does not.
	 */
	private static final long serialVersionUID = 4348403153808348052L;
	public String marketId;		// 市场ID
	public String uin;			// 所属用户uin
	public int type;			// 市场类型（1:线下市场，2:线下社区，3:线上市场，0:线上店铺）
	public String marketName;	// 市场名
	public String title;		// 市场头部抬头
	public int itemCount;		// 商品数量
	public String img;			// 市场顶部的图像
	public String bgImg;		// 背景图
	public int userCount;		// 买家数量
	public int status;			// 用户状态  0(未加入 非管理员) 1(已加入 非管理员) 2(管理员)
	public String content;		// 市场内容（描述）
	public int inviteUserCount; // 邀请的人数
	public String distance;		// 市场离用户的距离，适用线下市场
	/**
	 * pvCount is an int; MarketInfo also carries a separate string form.
	 */
	public int pvCount;

}
