/*
 * Serializable value object holding one item's identifiers, title, prices, pictures, counts,
 * location, seller profile and times. Prices, distance and most times are kept as ready-made
 * strings; only joinTime is a Date.
 */
package com.jalvadex.search.result;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class ItemVO implements Serializable
{
	
	/** 业务类型 */
	private Integer  bizType;                                                        
	/** 宝贝ID */
	private String  itemId;
	/** 旧版宝贝ID */
	private String  usedNo;
	/** 宝贝类型 */
	private Integer  skuType;
	/** 宝贝类型的描述 */
	private String  skyTypeDesc;
	/** 宝贝标题 */
	private String  title;
	/** 宝贝当前价格 */
	private String  price;
	/** 宝贝原价 */
	private String  originalPrice;
	/** 主图  */
	private String  mainPic;
	/** 宝贝的所有图片列表 */
	private String[] pics;	                                              
    /** 收藏数量 */
	private Integer interestNum;
	/** 评价数量 */                                                             
	private Long commentNum;
	/** 宝贝卖家地址描述 */
	private String  areaDesc; 
	/** 发布描述 */
	private String  publishDesc;                                    
	/** 省份ID */
	private Integer provinceId;
	/** 省份名称 */
	private String  province;             		                               
    /** 城市ID */      
	private Integer  cityId;
	/** 城市名称 */                                              
	private String  city;
	/** 区县ID */  
	private Integer  districtId;      
	/** 区县名称 */                                               
	private String  district;
	/** 距离 */                                                                   
	private String  distance;
	/** 昵称 */                                
	private String  nickname;
	/** 头像图片 */                                         
	private String  icon;
	private Integer  stockRate;
	/** 创建时间 */
	private String  createTime;
	/** 最后编辑时间 */
    private String  lastTime;
    /** 加入时间 */                                          
    private Date  joinTime;
    private String  good ;
    /**
     * Primitive boolean, so Lombok names its getter isOdd, and it defaults to false rather than
     * null.
     */
    public boolean  odd ;
    /**
     * These primitive ints default to 0 when unset, unlike the nullable Integer fields above, so 0
     * cannot be told apart from missing.
     */
    public int  spare;
    public int  stagesKinds;
    /** 最长分期 */
    public int  longestPlanStages;
    public String  newTag;

}
