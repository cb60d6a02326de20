/*
 * Goods detail that serves as both envelope and payload, so the goods fields are read from
 * getData(). It is Serializable through BaseResponse, which lets it travel as an intent extra.
 * Most fields have getters only and are filled by deserialization. count has a setter so a screen
 * can record the chosen quantity.
 */
package com.altevel.mall.mvp.model.entity;

/**
 * One goods of the detail page, handed between screens under the intent extra "goods_detail".
 * state 1 means on sale; stockStateId 34 means out of stock. count is the quantity the user
 * chose; the server never sends it.
 */
public class GoodsDetailEntity extends BaseResponse<GoodsDetailEntity> {
    private String sku;
    private String name;
    private String imagePath;
    private double price;
    /**
     * There is no setter, so this value comes only from deserialization.
     */
    private int state;
    /**
     * Settable, unlike state, so code can mark the goods as valid or not after loading.
     */
    private boolean valid;
    private int stockStateId;
    /**
     * cssContent, jsContent, appintroduce, introduction, param and wareQD have getters only, so
     * they hold whatever the server sent.
     */
    private String cssContent;
    private String jsContent;
    private String appintroduce;
    private String introduction;
    private String param;
    private String wareQD;
    /**
     * Starts at 0 until set; since it is not a server field, it stays 0 on a freshly parsed
     * object.
     */
    private int count;

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getState() {
        return state;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public int getStockStateId() {
        return stockStateId;
    }

    public void setStockStateId(int stockStateId) {
        this.stockStateId = stockStateId;
    }

    public String getCssContent() {
        return cssContent;
    }

    public String getJsContent() {
        return jsContent;
    }

    public String getAppintroduce() {
        return appintroduce;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getParam() {
        return param;
    }

    public String getWareQD() {
        return wareQD;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
