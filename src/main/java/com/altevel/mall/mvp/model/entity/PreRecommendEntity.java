package com.altevel.mall.mvp.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods recommended on one day.
 */
public class PreRecommendEntity extends BaseResponse<List<PreRecommendEntity>> {
    private String time;
    private List<ListBean> list = new ArrayList<>();

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int sku;
        private String name;
        private String imagePath;
        private double price;
        private double jdPrice;

        public int getSku() {
            return sku;
        }

        public void setSku(int sku) {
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

        public double getJdPrice() {
            return jdPrice;
        }

        public void setJdPrice(double jdPrice) {
            this.jdPrice = jdPrice;
        }
    }
}
