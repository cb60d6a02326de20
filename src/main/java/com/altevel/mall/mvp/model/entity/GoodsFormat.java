package com.altevel.mall.mvp.model.entity;

import java.util.List;

/**
 * One dimension of a goods' specs (colour, size...).
 */
public class GoodsFormat extends BaseResponse<List<GoodsFormat>> {
    private String dim;
    private List<SaleAttrList> saleAttrList;

    public String getDim() {
        return dim;
    }

    public List<SaleAttrList> getSaleAttrList() {
        return saleAttrList;
    }

    /**
     * A value of one dimension and the skus that have it. selectable starts true: a value turns
     * grey only once the other dimensions' choices exclude it.
     */
    public static class SaleAttrList {
        private String saleValue;
        private List<String> skuIds;
        private boolean selectable = true;

        public String getSaleValue() {
            return saleValue;
        }

        public List<String> getSkuIds() {
            return skuIds;
        }

        public boolean isSelectable() {
            return selectable;
        }

        public void setSelectable(boolean selectable) {
            this.selectable = selectable;
        }
    }
}
