package com.jd.jalvadex.market.bean;

import api.model.BaseModel;

/**
 * 圈子申请详情
 */
public class MarketApplyDetail extends BaseModel {
    //申请市场状况，1:已审核 2:待审核 3:审核驳回
    public int auditStatus;

    //注册人对应的买手uin
    public long uin;

    //tag id名称
    public String className="";

    //圈主id名称
    public String liftCirleName="";

    //市场id
    public int marketId;

    //市场名称
    public String marketName="";

    //市场类型：1为从相公圈导入的线上市场，2为后台创建的线上市场，3为落地市场，4为线上运营市场
    public int marketType;

    //联系人手机
    public String mobile="";

    //申请人姓名
    public String name="";

    //申请人性别，1为未知，2为男，3为女
    public String sex="";

    //申请时间
    public long createTime;

    //修改时间
    public long updateTime;

}
