/*
 * Holds search-suggestion data in three nested layers: this wrapper holds one DataEntity, which
 * carries two URL strings and a list of SuggestEntity entries, each with a business type, a
 * display flag and a name. Each layer defines equals, hashCode and toString over its own fields
 * and defers to the next layer's methods, so two wrappers are equal only when their data match
 * down to every suggestion in order. SuggestEntity also offers a shallow clone.
 */
package com.jalvadex.search;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.List;

/**
 * 搜索建议词数据对象
 *
 */
public class SuggestKeywordsInfo extends BaseEntity {

    /**
     * Lets a subclass refuse equality with a plain instance; equals calls it on the other object
     * so the check works from both sides.
     */
    protected boolean canEqual( Object other ) {
        return other instanceof SuggestKeywordsInfo;
    }
	
	/**
	 * Compares only the data field; equals does not call the BaseEntity version, so nothing from
	 * that class takes part.
	 */
	@Override
	public boolean equals( Object o ) {
        if ( o == this ) return true;
        if ( !( o instanceof SuggestKeywordsInfo ) ) return false;
        SuggestKeywordsInfo other = ( SuggestKeywordsInfo ) o;
        if ( !other.canEqual( this ) ) return false;
        DataEntity this$data = getData();
        DataEntity other$data = other.getData();
        if ( this$data == null ? other$data != null : !this$data.equals( other$data ) ) return false;
        return true;
	}
	
	/**
	 * With data null this returns 1*59+43 = 102; otherwise it depends entirely on
	 * DataEntity.hashCode.
	 */
	@Override
	public int hashCode() {
        int PRIME = 59;
        int result = 1;
        DataEntity $data = getData();
        result = result * PRIME + ( $data == null ? 43 : $data.hashCode() );
        return result;
	}
	
	public void setData( DataEntity data ) {
        this.data = data;
	}
	
	public String toString() {
        return "SuggestKeywordsInfo(data=" + getData() + ")";
	}
	
	public DataEntity getData() {
        return this.data;
	}

    /**
     * 数据
     */
    private DataEntity data;

    /**
     * Nested value type for the payload; equality covers both URLs and the suggestion list, with
     * null matching only null.
     */
    public static class DataEntity {

        protected boolean canEqual( Object other ) {
            return other instanceof DataEntity;
        }
        @Override
        public boolean equals( Object o ) {
            if ( o == this ) return true;
            if ( !( o instanceof DataEntity ) ) return false;
            DataEntity other = ( DataEntity ) o;
            if ( !other.canEqual( this ) ) return false;
            String this$leaseUrl = getLeaseUrl();
            String other$leaseUrl = other.getLeaseUrl();
            if ( this$leaseUrl == null ? other$leaseUrl != null : !this$leaseUrl.equals( other$leaseUrl ) ) return false;
            String this$recycleUrl = getRecycleUrl();
            String other$recycleUrl = other.getRecycleUrl();
            if ( this$recycleUrl == null ? other$recycleUrl != null : !this$recycleUrl.equals( other$recycleUrl ) ) return false;
            // List.equals compares element by element in order, so the same suggestions in a
            // different order make the objects unequal.
            List< SuggestEntity > this$suggest = getSuggest();
            List< SuggestEntity > other$suggest = other.getSuggest();
            if ( this$suggest == null ? other$suggest != null : !this$suggest.equals( other$suggest ) ) return false;
            return true;
        }
        @Override
        public int hashCode() {
            // Same fold as the outer class: multiplier 59, 43 for each null field, fields taken in
            // equals order.
            int PRIME = 59;
            int result = 1;
            String $leaseUrl = getLeaseUrl();
            result = result * PRIME + ( $leaseUrl == null ? 43 : $leaseUrl.hashCode() );
            String $recycleUrl = getRecycleUrl();
            result = result * PRIME + ( $recycleUrl == null ? 43 : $recycleUrl.hashCode() );
            List< SuggestEntity > $suggest = getSuggest();
            result = result * PRIME + ( $suggest == null ? 43 : $suggest.hashCode() );
            return result;
        }
        public void setLeaseUrl( String leaseUrl ) {
            this.leaseUrl = leaseUrl;
        }
        public void setRecycleUrl( String recycleUrl ) {
            this.recycleUrl = recycleUrl;
        }
        public void setSuggest( List< SuggestEntity > suggest ) {
            this.suggest = suggest;
        }
        public String toString() {
            return "SuggestKeywordsInfo.DataEntity(leaseUrl=" + getLeaseUrl() + ", recycleUrl=" + getRecycleUrl() + ", suggest=" + getSuggest() + ")";
        }
        public String getLeaseUrl() {
            return this.leaseUrl;
        }
        public String getRecycleUrl() {
            return this.recycleUrl;
        }
        public List< SuggestEntity > getSuggest() {
            return this.suggest;
        } /**
         * 租赁地址
         */
        private String leaseUrl;
        /**
         * 回收地址
         */
        private String recycleUrl;
        /**
         * 搜索建议词汇
         */
        private List< SuggestEntity > suggest;

        /**
         * Declares Cloneable so the super.clone() call in clone() is allowed to copy the object
         * instead of throwing.
         */
        public static class SuggestEntity implements Cloneable {

            protected boolean canEqual( Object other ) {
                return other instanceof SuggestEntity;
            }
            @Override
            public boolean equals( Object o ) {
                if ( o == this ) return true;
                if ( !( o instanceof SuggestEntity ) ) return false;
                SuggestEntity other = ( SuggestEntity ) o;
                if ( !other.canEqual( this ) ) return false;
                // bizType and show are primitives and compared with !=; only name needs the
                // null-aware check.
                if ( getBizType() != other.getBizType() ) return false;
                if ( isShow() != other.isShow() ) return false;
                String this$name = getName();
                String other$name = other.getName();
                if ( this$name == null ? other$name != null : !this$name.equals( other$name ) ) return false;
                return true;
            }
            @Override
            public int hashCode() {
                int PRIME = 59;
                int result = 1;
                // The int business type is added directly; negative values and overflow just wrap.
                result = result * PRIME + getBizType();
                // A boolean adds 79 for true and 97 for false.
                result = result * PRIME + ( isShow() ? 79 : 97 );
                String $name = getName();
                result = result * PRIME + ( $name == null ? 43 : $name.hashCode() );
                return result;
            }
            public void setBizType( int bizType ) {
                this.bizType = bizType;
            }
            public void setName( String name ) {
                this.name = name;
            }
            public void setShow( boolean show ) {
                this.show = show;
            }
            public String toString() {
                return "SuggestKeywordsInfo.DataEntity.SuggestEntity(bizType=" + getBizType() + ", show=" + isShow() + ", name=" + getName() + ")";
            }
            public int getBizType() {
                return this.bizType;
            }
            public boolean isShow() {
                return this.show;
            } public String getName() {
                return this.name;
            }
            /**
             * 业务类型
             */
            private int bizType;

            /**
             * Makes a field-by-field copy; every field is an int, a boolean or a String, so
             * setters on the copy do not affect the original. If cloning were refused, the stack
             * trace is printed and null is returned, so callers would get null rather than an
             * exception.
             */
            @Override
            public SuggestEntity clone() {
                SuggestEntity suggestEntity = null;
                try {
                    suggestEntity = ( SuggestEntity ) super.clone();
                } catch ( CloneNotSupportedException e ) {
                    ThrowableExtension.printStackTrace(e);
                }
                return suggestEntity;
            }

            /**
             * 是否显示
             */
            private boolean show;
            /**
             * 名称
             */
            private String name;
        }
    }
}
