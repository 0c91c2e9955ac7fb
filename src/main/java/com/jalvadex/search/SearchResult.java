/*
 * Holds one page of product search results: paging numbers, an error flag, the filter lists built
 * for the page (price ranges, brands, categories, service types, extended attributes, sorts,
 * filters), the region, the items and the query that produced them. Callers fill it through the
 * setters. The price-marking helper reads the query's chosen prices, flags matching entries of
 * priceList in place and records the first chosen price as customPrice. equals, hashCode and
 * toString each cover all 22 fields, so any field change, including list contents, changes
 * equality and usually the hash.
 */
package com.jalvadex.search;

import com.jalvadex.search.result.ItemVO;
import com.jalvadex.search.result.ResultFilter;
import com.jalvadex.search.result.SearchBrand;
import com.jalvadex.search.result.SearchCat;
import com.jalvadex.search.result.SearchExtAttr;
import com.jalvadex.search.result.SearchPrice;
import com.jalvadex.search.result.SearchServiceType;
import com.jalvadex.search.result.SearchSortType;
import com.jalvadex.search.result.child.AreaQuery;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索商品结果
 *
 */
public class SearchResult implements Serializable {

    /**
     * 请求参数
     */
    private SearchQuery query;
    /**
     * 业务类型
     */
    private Integer bizType;
    /**
     * 分页信息
     */
    private int pageNo;
    /**
     * 分页信息
     */
    private int pageSize;
    /**
     * 分页信息
     */
    private int count;
    /**
     * 分页信息
     */
    private int pageCount;
    /**
     * 是否搜索错误
     */
    private boolean hasError = false;
    /**
     * 价格区间列表
     */
    private List<SearchPrice> priceList;
    /**
     * 自定义价格
     */
    private Boolean priceCustom;
    /**
     * 是否显示价格描述
     */
    private Boolean showPriceDesc;
    /**
     * 选择的价格
     */
    private SearchPrice customPrice;
    /**
     * 品牌列表
     */
    private List<SearchBrand> brandList;
    /**
     * 品牌列表推荐个数
     */
    private Integer brandRecommendSize;
    /**
     * 分类列表
     */
    private List<SearchCat> catList;
    /**
     * 分类
     */
    private SearchCat cat;
    /**
     * 服务类型列表
     */
    private List<SearchServiceType> serviceList;
    /**
     * 扩展属性列表
     */
    private List<SearchExtAttr> extAttrList;
    /**
     * 排序类型列表
     */
    private List<SearchSortType> sortList;

    /**
     * 过滤类型列表
     */
    private List<ResultFilter> filterList;

    /**
     * 地域信息
     */
    private AreaQuery area;
    /**
     * 商品列表
     */
    private List<ItemVO> itemList;
    /**
     * 二手情况
     */
    private Boolean showC2CResult;

    /**
     * 根据请求参数，标记结果集中的被选情况
     *
     * @param query
     */
    public void makeSelected( SearchQuery query ) {
    }

    /**
     * 扩展属性选择
     *
     * @param query
     */
    private void makeExtAttrSelected( SearchQuery query ) {

    }

    /**
     * 根据请求参数，标记结果集中的被选商品价格情况
     *
     * @param query 请求参数
     */
    private void makePriceListSelected( final SearchQuery query ) {
        // The query argument must be non-null, or getPrice() throws NullPointerException here; it
        // is read from the argument, not from the query field of this object.
        List<SearchPrice> selectedPrice = query.getPrice();
        List<SearchPrice> confPrice = this.priceList;
        // Both lists must be non-null and non-empty; otherwise nothing is flagged and customPrice
        // keeps its old value. This check is also what keeps the later get(0) from failing on an
        // empty selection. When it passes, customPrice becomes the first chosen price even if no
        // configured range matched it.
        if ( allIsNotEmpty( selectedPrice, confPrice ) ) {
            for ( SearchPrice xx : confPrice ) {
                String maxStr = xx.getMax();
                String minStr = xx.getMin();
                // A configured range missing either bound cannot be matched and is skipped; this
                // also keeps the equals calls below from running on a null string.
                if ( maxStr == null || minStr == null ) {
                    continue;
                }
                // Bounds are matched as exact strings, so "100" and "100.0" differ. Example:
                // configured {0,100} and {100,200}, chosen {100,200}: the first pair fails on max
                // "100" vs "200", the second matches both bounds and gets flagged.
                for ( SearchPrice yy : selectedPrice ) {
                    if ( maxStr.equals( yy.getMax() ) && minStr.equals( yy.getMin() ) ) {
                        // Flags are only set to true, never cleared, so an entry flagged by an
                        // earlier call stays flagged; the break stops the scan once one chosen
                        // price matches.
                        xx.setSelected( true );
                        break;
                    }
                }
            }
            //默认有选择价格
            this.customPrice = selectedPrice.get( 0 );
        }
    }

    /**
     * 过滤器标记
     *
     * @param query
     */
    private void makeFilterListSelected( SearchQuery query ) {

    }

    /**
     * Returns false as soon as any given list is null or empty, true otherwise. A null or empty
     * varargs array also yields true. Example: (["a"], []) returns false at the second list;
     * (["a"], ["b"]) returns true.
     */
    private boolean allIsNotEmpty( List<?>... params ) {
        if ( params != null && params.length > 0 ) {
            for ( List<?> item : params ) {
                if ( item == null || item.isEmpty() ) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Part of the symmetric equality scheme: equals asks the other object whether it accepts this
     * one, so a subclass that overrides canEqual to require its own type will refuse a plain
     * SearchResult from either side.
     */
    protected boolean canEqual( Object other ) {
        return other instanceof SearchResult;
    }

    /**
     * Checks identity, then type, then the other side's canEqual, then the primitive paging fields
     * and the error flag, then every object field in declaration order. Two nulls count as equal,
     * null against non-null does not, and list fields use List.equals, so order and element
     * equality both matter.
     */
    @Override
    public boolean equals( Object o ) {
        if ( o == this ) {
            return true;
        }
        if ( !( o instanceof SearchResult ) ) {
            return false;
        }
        SearchResult other = ( SearchResult ) o;
        if ( !other.canEqual( this ) ) {
            return false;
        }
        Integer this$bizType = getBizType();
        Integer other$bizType = other.getBizType();
        // bizType is boxed, so it is compared with equals rather than ==, which would compare
        // references for values outside the Integer cache.
        if ( this$bizType == null ? other$bizType != null : !this$bizType.equals( other$bizType ) ) {
            return false;
        } else if ( getPageNo() != other.getPageNo() ) {
            return false;
        } else if ( getPageSize() != other.getPageSize() ) {
            return false;
        } else if ( getCount() != other.getCount() ) {
            return false;
        } else if ( getPageCount() != other.getPageCount() ) {
            return false;
        } else if ( isHasError() != other.isHasError() ) {
            return false;
        }
        // From here on each object field follows the same pattern: null matches only null,
        // otherwise that type's equals decides.
        SearchQuery this$query = getQuery();
        SearchQuery other$query = other.getQuery();
        if ( this$query == null ? other$query != null : !this$query.equals( other$query ) ) {
            return false;
        }
        List<SearchPrice> this$priceList = getPriceList();
        List<SearchPrice> other$priceList = other.getPriceList();
        if ( this$priceList == null ? other$priceList != null : !this$priceList.equals( other$priceList ) ) {
            return false;
        }
        Boolean this$priceCustom = getPriceCustom();
        Boolean other$priceCustom = other.getPriceCustom();
        if ( this$priceCustom == null ? other$priceCustom != null : !this$priceCustom.equals( other$priceCustom ) ) {
            return false;
        }
        Boolean this$showPriceDesc = getShowPriceDesc();
        Boolean other$showPriceDesc = other.getShowPriceDesc();
        if ( this$showPriceDesc == null ? other$showPriceDesc != null : !this$showPriceDesc.equals( other$showPriceDesc ) ) {
            return false;
        }
        SearchPrice this$customPrice = getCustomPrice();
        SearchPrice other$customPrice = other.getCustomPrice();
        if ( this$customPrice == null ? other$customPrice != null : !this$customPrice.equals( other$customPrice ) ) {
            return false;
        }
        List<SearchBrand> this$brandList = getBrandList();
        List<SearchBrand> other$brandList = other.getBrandList();
        if ( this$brandList == null ? other$brandList != null : !this$brandList.equals( other$brandList ) ) {
            return false;
        }
        Integer this$brandRecommendSize = getBrandRecommendSize();
        Integer other$brandRecommendSize = other.getBrandRecommendSize();
        if ( this$brandRecommendSize == null ? other$brandRecommendSize != null : !this$brandRecommendSize.equals( other$brandRecommendSize ) ) {
            return false;
        }
        List<SearchCat> this$catList = getCatList();
        List<SearchCat> other$catList = other.getCatList();
        if ( this$catList == null ? other$catList != null : !this$catList.equals( other$catList ) ) {
            return false;
        }
        SearchCat this$cat = getCat();
        SearchCat other$cat = other.getCat();
        if ( this$cat == null ? other$cat != null : !this$cat.equals( other$cat ) ) {
            return false;
        }
        List<SearchServiceType> this$serviceList = getServiceList();
        List<SearchServiceType> other$serviceList = other.getServiceList();
        if ( this$serviceList == null ? other$serviceList != null : !this$serviceList.equals( other$serviceList ) ) {
            return false;
        }
        List<SearchExtAttr> this$extAttrList = getExtAttrList();
        List<SearchExtAttr> other$extAttrList = other.getExtAttrList();
        if ( this$extAttrList == null ? other$extAttrList != null : !this$extAttrList.equals( other$extAttrList ) ) {
            return false;
        }
        List<SearchSortType> this$sortList = getSortList();
        List<SearchSortType> other$sortList = other.getSortList();
        if ( this$sortList == null ? other$sortList != null : !this$sortList.equals( other$sortList ) ) {
            return false;
        }
        List<ResultFilter> this$filterList = getFilterList();
        List<ResultFilter> other$filterList = other.getFilterList();
        if ( this$filterList == null ? other$filterList != null : !this$filterList.equals( other$filterList ) ) {
            return false;
        }
        AreaQuery this$area = getArea();
        AreaQuery other$area = other.getArea();
        if ( this$area == null ? other$area != null : !this$area.equals( other$area ) ) {
            return false;
        }
        List<ItemVO> this$itemList = getItemList();
        List<ItemVO> other$itemList = other.getItemList();
        if ( this$itemList == null ? other$itemList != null : !this$itemList.equals( other$itemList ) ) {
            return false;
        }
        Boolean this$showC2CResult = getShowC2CResult();
        Boolean other$showC2CResult = other.getShowC2CResult();
        if ( this$showC2CResult == null ? other$showC2CResult != null : !this$showC2CResult.equals( other$showC2CResult ) ) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in the same order as equals with multiplier 59; a null adds 43, and int
     * overflow simply wraps. Using the same fields as equals keeps equal objects at equal hashes.
     * Example start: bizType null gives 1*59+43 = 102, then pageNo 0 gives 102*59+0 = 6018.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Integer $bizType = getBizType();
        result = result * PRIME + ( $bizType == null ? 43 : $bizType.hashCode() );
        result = result * PRIME + getPageNo();
        result = result * PRIME + getPageSize();
        result = result * PRIME + getCount();
        result = result * PRIME + getPageCount();
        // The flag adds 79 for true and 97 for false, so it still changes the hash when every
        // other field is zero or null.
        result = result * PRIME + ( isHasError() ? 79 : 97 );
        SearchQuery $query = getQuery();
        result = result * PRIME + ( $query == null ? 43 : $query.hashCode() );
        List<SearchPrice> $priceList = getPriceList();
        result = result * PRIME + ( $priceList == null ? 43 : $priceList.hashCode() );
        Boolean $priceCustom = getPriceCustom();
        result = result * PRIME + ( $priceCustom == null ? 43 : $priceCustom.hashCode() );
        Boolean $showPriceDesc = getShowPriceDesc();
        result = result * PRIME + ( $showPriceDesc == null ? 43 : $showPriceDesc.hashCode() );
        SearchPrice $customPrice = getCustomPrice();
        result = result * PRIME + ( $customPrice == null ? 43 : $customPrice.hashCode() );
        List<SearchBrand> $brandList = getBrandList();
        result = result * PRIME + ( $brandList == null ? 43 : $brandList.hashCode() );
        Integer $brandRecommendSize = getBrandRecommendSize();
        result = result * PRIME + ( $brandRecommendSize == null ? 43 : $brandRecommendSize.hashCode() );
        List<SearchCat> $catList = getCatList();
        result = result * PRIME + ( $catList == null ? 43 : $catList.hashCode() );
        SearchCat $cat = getCat();
        result = result * PRIME + ( $cat == null ? 43 : $cat.hashCode() );
        List<SearchServiceType> $serviceList = getServiceList();
        result = result * PRIME + ( $serviceList == null ? 43 : $serviceList.hashCode() );
        List<SearchExtAttr> $extAttrList = getExtAttrList();
        result = result * PRIME + ( $extAttrList == null ? 43 : $extAttrList.hashCode() );
        List<SearchSortType> $sortList = getSortList();
        result = result * PRIME + ( $sortList == null ? 43 : $sortList.hashCode() );
        List<ResultFilter> $filterList = getFilterList();
        result = result * PRIME + ( $filterList == null ? 43 : $filterList.hashCode() );
        AreaQuery $area = getArea();
        result = result * PRIME + ( $area == null ? 43 : $area.hashCode() );
        List<ItemVO> $itemList = getItemList();
        result = result * PRIME + ( $itemList == null ? 43 : $itemList.hashCode() );
        Boolean $showC2CResult = getShowC2CResult();
        result = result * PRIME + ( $showC2CResult == null ? 43 : $showC2CResult.hashCode() );
        return result;
    }

    /**
     * Setters store the reference they are given without copying, so later changes the caller
     * makes to a passed object or list show up here and in equals and hashCode.
     */
    public void setArea( AreaQuery area ) {
        this.area = area;
    }

    public void setBizType( Integer bizType ) {
        this.bizType = bizType;
    }

    public void setBrandList( List<SearchBrand> brandList ) {
        this.brandList = brandList;
    }

    public void setBrandRecommendSize( Integer brandRecommendSize ) {
        this.brandRecommendSize = brandRecommendSize;
    }

    public void setCat( SearchCat cat ) {
        this.cat = cat;
    }

    public void setCatList( List<SearchCat> catList ) {
        this.catList = catList;
    }

    public void setCount( int count ) {
        this.count = count;
    }

    /**
     * The price-marking helper also overwrites this with the first chosen price from the query.
     */
    public void setCustomPrice( SearchPrice customPrice ) {
        this.customPrice = customPrice;
    }

    public void setExtAttrList( List<SearchExtAttr> extAttrList ) {
        this.extAttrList = extAttrList;
    }

    public void setFilterList( List<ResultFilter> filterList ) {
        this.filterList = filterList;
    }

    /**
     * The flag starts out false, so a result stays error-free unless this is called with true.
     */
    public void setHasError( boolean hasError ) {
        this.hasError = hasError;
    }

    public void setItemList( List<ItemVO> itemList ) {
        this.itemList = itemList;
    }

    public void setPageCount( int pageCount ) {
        this.pageCount = pageCount;
    }

    /**
     * No range check is made on any of the paging setters; zero or negative values are stored as
     * given.
     */
    public void setPageNo( int pageNo ) {
        this.pageNo = pageNo;
    }

    public void setPageSize( int pageSize ) {
        this.pageSize = pageSize;
    }

    public void setPriceCustom( Boolean priceCustom ) {
        this.priceCustom = priceCustom;
    }

    /**
     * The price-marking helper writes selected flags into the elements of this list in place, so
     * the caller's SearchPrice objects see those flags too.
     */
    public void setPriceList( List<SearchPrice> priceList ) {
        this.priceList = priceList;
    }

    public void setQuery( SearchQuery query ) {
        this.query = query;
    }

    public void setServiceList( List<SearchServiceType> serviceList ) {
        this.serviceList = serviceList;
    }

    public void setShowC2CResult( Boolean showC2CResult ) {
        this.showC2CResult = showC2CResult;
    }

    public void setShowPriceDesc( Boolean showPriceDesc ) {
        this.showPriceDesc = showPriceDesc;
    }

    public void setSortList( List<SearchSortType> sortList ) {
        this.sortList = sortList;
    }

    /**
     * Builds the text from the getters in the same field order as equals; nested objects and whole
     * item lists print through their own toString, so a large page gives a long string.
     */
    public String toString() {
        return "SearchResult(bizType=" + getBizType() + ", pageNo=" + getPageNo() + ", pageSize=" + getPageSize() + ", count=" + getCount() + ", pageCount=" + getPageCount() + ", hasError=" + isHasError() + ", query=" + getQuery() + ", priceList=" + getPriceList() + ", priceCustom=" + getPriceCustom() + ", showPriceDesc=" + getShowPriceDesc() + ", customPrice=" + getCustomPrice() + ", brandList=" + getBrandList() + ", brandRecommendSize=" + getBrandRecommendSize() + ", catList=" + getCatList() + ", cat=" + getCat() + ", serviceList=" + getServiceList() + ", extAttrList=" + getExtAttrList() + ", sortList=" + getSortList() + ", filterList=" + getFilterList() + ", area=" + getArea() + ", itemList=" + getItemList() + ", showC2CResult=" + getShowC2CResult() + ")";
    }

    public Integer getBizType() {
        return this.bizType;
    }

    public int getPageNo() {
        return this.pageNo;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public int getCount() {
        return this.count;
    }

    public int getPageCount() {
        return this.pageCount;
    }

    /**
     * Returns false until setHasError(true) is called.
     */
    public boolean isHasError() {
        return this.hasError;
    }

    public SearchQuery getQuery() {
        return this.query;
    }

    /**
     * Returns the stored list itself, so changes through it alter this result, including any flags
     * the price-marking helper set.
     */
    public List<SearchPrice> getPriceList() {
        return this.priceList;
    }

    public Boolean getPriceCustom() {
        return this.priceCustom;
    }

    public Boolean getShowPriceDesc() {
        return this.showPriceDesc;
    }

    public SearchPrice getCustomPrice() {
        return this.customPrice;
    }

    public List<SearchBrand> getBrandList() {
        return this.brandList;
    }

    public Integer getBrandRecommendSize() {
        return this.brandRecommendSize;
    }

    public List<SearchCat> getCatList() {
        return this.catList;
    }

    public SearchCat getCat() {
        return this.cat;
    }

    public List<SearchServiceType> getServiceList() {
        return this.serviceList;
    }

    public List<SearchExtAttr> getExtAttrList() {
        return this.extAttrList;
    }

    public List<SearchSortType> getSortList() {
        return this.sortList;
    }

    public List<ResultFilter> getFilterList() {
        return this.filterList;
    }

    public AreaQuery getArea() {
        return this.area;
    }

    public List<ItemVO> getItemList() {
        return this.itemList;
    }

    public Boolean getShowC2CResult() {
        return this.showC2CResult;
    }
}
