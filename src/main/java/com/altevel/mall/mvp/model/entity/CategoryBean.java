/*
 * Serializable filter state for a goods list, held as plain getters and setters with no logic. The
 * category levels sit in a map of Item values beside the keyword, the brand and three sort flags.
 */
package com.altevel.mall.mvp.model.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * What a goods list shows: categories under "cat0".."cat2", a keyword, a brand (category)
 * and a sort; a null sort flag is left out of the request.
 */
public class CategoryBean implements Serializable {
    /**
     * Each value is one category level's id and name; a missing key leaves that level unset.
     */
    private Map<String, Item> params;
    private String keyWord;
    private String category;
    /**
     * isNew, isSales and isPrice are boxed, so "not set" (null) stays distinct from 0.
     */
    private Integer isNew;
    private Integer isSales;
    private Integer isPrice;

    public Map<String, Item> getParams() {
        return params;
    }

    public void setParams(Map<String, Item> params) {
        this.params = params;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Integer getIsNew() {
        return isNew;
    }

    public void setIsNew(Integer isNew) {
        this.isNew = isNew;
    }

    public Integer getIsSales() {
        return isSales;
    }

    public void setIsSales(Integer isSales) {
        this.isSales = isSales;
    }

    public Integer getIsPrice() {
        return isPrice;
    }

    public void setIsPrice(Integer isPrice) {
        this.isPrice = isPrice;
    }

    /**
     * One category level. It must be Serializable itself because it is reachable through params;
     * Java serialization of the outer bean would otherwise throw NotSerializableException.
     */
    public static class Item implements Serializable {
        private int catId;
        private String name;

        public int getCatId() {
            return catId;
        }

        public void setCatId(int catId) {
            this.catId = catId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
