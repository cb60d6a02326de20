/*
 * Holds the stock of one sku; the answer's data is a list of these, so a check over several skus
 * yields one entry each, told apart by skuId.
 */
package com.altevel.mall.mvp.model.entity;

import java.util.List;

/**
 * The stock of one sku; stockStateId 34 means none.
 */
public class StockEntity extends BaseResponse<List<StockEntity>> {
    private String skuId;
    private int stockStateId;

    public String getSkuId() {
        return skuId;
    }

    public int getStockStateId() {
        return stockStateId;
    }

    public void setStockStateId(int stockStateId) {
        this.stockStateId = stockStateId;
    }
}
