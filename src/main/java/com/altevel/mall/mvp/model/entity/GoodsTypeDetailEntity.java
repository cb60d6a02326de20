/*
 * Holds one category node with its child categories; the response's data is a list of these nodes,
 * and each node's ListBean children carry an id, a name and a picture, so one answer is enough to
 * show two levels.
 */
package com.altevel.mall.mvp.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A second-level category with its third-level categories.
 */
public class GoodsTypeDetailEntity extends BaseResponse<List<GoodsTypeDetailEntity>> {
    private int catId;
    private String name;
    private int catClass;
    private int parentId;
    /**
     * Initialised to an empty list, so a node built with new returns an iterable list from
     * getList(); setList can still replace it with any list, null included.
     */
    private List<ListBean> list = new ArrayList<>();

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

    public int getCatClass() {
        return catClass;
    }

    public void setCatClass(int catClass) {
        this.catClass = catClass;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A child category; picture has a getter but no setter, so it can only be filled by field
     * access, as a parser does.
     */
    public static class ListBean {
        private int catId;
        private String name;
        private String picture;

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

        public String getPicture() {
            return picture;
        }
    }
}
