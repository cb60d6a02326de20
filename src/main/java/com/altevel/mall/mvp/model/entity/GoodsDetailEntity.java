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
    private int state;
    private boolean valid;
    private int stockStateId;
    private String cssContent;
    private String jsContent;
    private String appintroduce;
    private String introduction;
    private String param;
    private String wareQD;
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

    public void setState(int state) {
        this.state = state;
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

    public void setCssContent(String cssContent) {
        this.cssContent = cssContent;
    }

    public String getJsContent() {
        return jsContent;
    }

    public void setJsContent(String jsContent) {
        this.jsContent = jsContent;
    }

    public String getAppintroduce() {
        return appintroduce;
    }

    public void setAppintroduce(String appintroduce) {
        this.appintroduce = appintroduce;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getWareQD() {
        return wareQD;
    }

    public void setWareQD(String wareQD) {
        this.wareQD = wareQD;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
