/*
 * Builds the UpPicDraft that the publish screen edits, from three source models: resell goods and
 * a resell model (type 3) or an existing SKU being edited (type 1). Each factory method makes a
 * new draft, copies title, prices, order and category data, and converts the source picture URLs
 * into UpPicModel entries. Every picture gets status 2 and the same URL as picUrl and backCode,
 * and the first one is flagged as the main picture. The methods share no state and can be called
 * in any order.
 */
package com.jd.jalvadex.utils.publish;

import android.text.TextUtils;

import com.ihongqiqu.util.TextUtil;
import com.jalvadex.detail.SkuDetail;
import com.jalvadex.goodspub.AddrInfo;
import com.jalvadex.goodspub.GoodsResellModel;
import com.jalvadex.goodspub.UpPicDraft;
import com.jalvadex.goodspub.UpPicModel;
import com.jalvadex.resell.ResellGoods;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿工厂，生成各种类型的草稿
 */
public class DraftFactory {

    /**
     * 生成重新发布类型的草稿
     */
    public static UpPicDraft fromResellGoods(ResellGoods resellGoods) {
        // A resell draft carries exactly one picture, the source's main picture, marked as main.
        UpPicDraft draft = new UpPicDraft();
        draft.type = 3;
        draft.title = resellGoods.commodityTitle;

        List<UpPicModel> upPicModels = new ArrayList<>();
        UpPicModel model = new UpPicModel();
        model.picUrl = resellGoods.mainPic;
        model.status = 2;
        model.backCode = resellGoods.mainPic;
        model.isMainPic = true;
        upPicModels.add(model);
        draft.upPicModels = upPicModels;

        // originalCost is a string here. If it is null or not numeric, the exception is swallowed
        // and primePrice keeps the draft's default.
        try {
            draft.primePrice = Double.parseDouble(resellGoods.originalCost);
        } catch (Exception ex) {
        }

        // A null invoiceType leaves the draft's own default in place rather than writing null into
        // it.
        if (resellGoods.invoiceType != null) {
            draft.invoiceType = resellGoods.invoiceType;
        }
        draft.classTags = resellGoods.classTags;
        draft.orderCode = resellGoods.orderId;
        // A null boxed classId becomes 0, so unboxing cannot throw.
        draft.classId = resellGoods.classId == null ? 0 : resellGoods.classId;
        draft.mainPic = resellGoods.mainPic;
        draft.orderCommodityId = resellGoods.otherPlatformCommodityId;     // 其他平台商品ID
        // A null orderTime becomes "0", and any other value is turned into its string form, e.g.
        // 1500 becomes "1500".
        draft.orderTime = resellGoods.orderTime == null ? "0" : "" + resellGoods.orderTime;
        draft.consumeLevel = resellGoods.consumeLevel;
        return draft;
    }

    /**
     * 生成重新发布类型的草稿
     */
    public static UpPicDraft fromGoodsResellModel(GoodsResellModel goodsResellModel) {
        // Like fromResellGoods, but it also copies the text description. It sets no classId,
        // classTags, invoiceType or consumeLevel, so those keep the draft's defaults.
        UpPicDraft draft = new UpPicDraft();
        draft.type = 3;
        draft.title = goodsResellModel.commodityTitle;
        draft.desc = goodsResellModel.charactersDesc;

        List<UpPicModel> upPicModels = new ArrayList<>();
        UpPicModel model = new UpPicModel();
        model.picUrl = goodsResellModel.mainPic;
        model.status = 2;
        model.backCode = goodsResellModel.mainPic;
        model.isMainPic = true;
        upPicModels.add(model);
        draft.upPicModels = upPicModels;

        // originalCost is a numeric object here, so it is read with doubleValue() and not parsed,
        // and nothing is caught around it.
        draft.primePrice = goodsResellModel.originalCost.doubleValue();
        draft.orderCode = goodsResellModel.dealId;
        draft.mainPic = goodsResellModel.mainPic;
        draft.orderCommodityId = goodsResellModel.otherPlatformCommodityId;     // 其他平台商品ID
        draft.orderTime = goodsResellModel.orderTime == null ? "0" : "" + goodsResellModel.orderTime;
        return draft;
    }


    /**
     * 生成编辑商品类型的草稿
     */
    public static UpPicDraft fromSkuDetail(SkuDetail skuDetail) {
        // An edit draft keeps the commodityId so the publish flow can refer back to the existing
        // item.
        UpPicDraft draft = new UpPicDraft();
        draft.title = skuDetail.commodityTitle;
        draft.type = 1;
        draft.commodityId = skuDetail.commodityId;
        draft.desc = skuDetail.charactersDesc;
        draft.classId = skuDetail.classId == null ? 0 : skuDetail.classId;
        draft.parentClassId = skuDetail.parentClassId == null ? 0 : skuDetail.parentClassId;
        draft.circleId = skuDetail.circleId;

        //分类标签
        if (!TextUtil.isEmpty(skuDetail.classTagId)) {
            // A comma-separated id string such as "3,15" becomes the list [3, 15]. Any piece that
            // is not an integer makes parseInt throw out of this method.
            String[] index = skuDetail.classTagId.split(",");
            if (index != null && index.length > 0) {
                draft.classTagIds = new ArrayList<>();
                for (int i = 0; i < index.length; i++) {
                    draft.classTagIds.add(Integer.parseInt(index[i]));
                }
            }
        }
        // The full three-level address is used only when all three ids are non-null and all three
        // names are non-empty. If any part is missing, the next branch is tried.
        if (skuDetail.provinceId != null && !TextUtils.isEmpty(skuDetail.provinceName)
                && skuDetail.cityId != null && !TextUtils.isEmpty(skuDetail.cityName)
                && skuDetail.districtId != null && !TextUtils.isEmpty(skuDetail.districtName)) {
            //三级地址
            draft.province = new AddrInfo();
            draft.province.id = skuDetail.provinceId;
            draft.province.name = skuDetail.provinceName;

            draft.city = new AddrInfo();
            draft.city.id = skuDetail.cityId;
            draft.city.name = skuDetail.cityName;

            draft.district = new AddrInfo();
            draft.district.id = skuDetail.districtId;
            draft.district.name = skuDetail.districtName;
        } else if (skuDetail.provinceId != null && !TextUtils.isEmpty(skuDetail.provinceName)
                && skuDetail.cityId != null && !TextUtils.isEmpty(skuDetail.cityName) && skuDetail.provinceId < 5) {
            //市做二级
            draft.province = new AddrInfo();
            draft.province.id = skuDetail.provinceId;
            draft.province.name = skuDetail.provinceName;

            draft.city = new AddrInfo();
            draft.city.id = skuDetail.cityId;
            draft.city.name = skuDetail.cityName;

            // In the two-level case the district slot repeats the city, e.g. provinceId 1 with
            // city 10 gives district id 10 and the city's name. If neither branch matches, no
            // address is set.
            draft.district = new AddrInfo();
            draft.district.id = skuDetail.cityId;
            draft.district.name = skuDetail.cityName;
        }

        // sellPrice and originalCost must both be numeric strings. Unlike the resell path, a parse
        // failure here is not caught.
        draft.sellPrice = Double.parseDouble(skuDetail.sellPrice);
        draft.primePrice = Double.parseDouble(skuDetail.originalCost);
        if (skuDetail.shippingFee != null) {
            // The fee is parsed as a float and cast to int, which truncates toward zero, e.g.
            // "12.8" becomes 12.
            draft.freightPrice = (int) Float.parseFloat((skuDetail.shippingFee));
        }
        if (skuDetail.pics != null) {
            draft.upPicModels = new ArrayList<>();
            for (int i = 0; i < skuDetail.pics.size(); i++) {
                UpPicModel upPicModel = new UpPicModel();
                upPicModel.picUrl = skuDetail.pics.get(i);
                upPicModel.backCode = skuDetail.pics.get(i);
                upPicModel.status = 2;
                // Pictures keep their source order, and only index 0 is marked as the main
                // picture.
                upPicModel.isMainPic = i == 0;
                draft.upPicModels.add(upPicModel);
            }
        }
        draft.classTags = skuDetail.classTags;
        // A null invoiceType becomes 0 here, whereas fromResellGoods leaves the default untouched.
        draft.invoiceType = skuDetail.invoiceType != null ? skuDetail.invoiceType : 0;
        // The flag is set only for the value 1. Any other value, or null, leaves the draft's
        // default.
        if (skuDetail.sellerInvoiceType != null && skuDetail.sellerInvoiceType == 1) {
            draft.sellerInvoiceType = true;
        }

        // marketId is stored as a string only when it is present and non-zero, e.g. 7 becomes "7".
        if (skuDetail.marketId != null && skuDetail.marketId != 0) {
            draft.marketId = "" + skuDetail.marketId;
        }

        return draft;
    }


}
