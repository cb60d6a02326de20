/*
 * Describes the home page as a list of blocks: each Recommend has a position, an optional title, a
 * grid size and its items, and each Item places an image on that grid and carries an action name
 * with string parameters.
 */
package com.altevel.mall.mvp.model.entity;

import java.util.List;
import java.util.Map;

/**
 * One block of the home page.
 */
public class Recommend extends BaseResponse<List<Recommend>> {
    private int position;
    private String title;
    private boolean showTitle;
    /**
     * Worked example: layoutSize "4*2" makes a grid of 4 columns and 2 rows, and an item whose
     * layout is "2 0 2 2" starts at x 2, y 0 and spans 2 columns and 2 rows. Both values stay
     * strings here, so the code that lays out a block has to parse them.
     */
    private String layoutSize;
    private List<Item> dataList;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public String getLayoutSize() {
        return layoutSize;
    }

    public void setLayoutSize(String layoutSize) {
        this.layoutSize = layoutSize;
    }

    public List<Item> getDataList() {
        return dataList;
    }

    public void setDataList(List<Item> dataList) {
        this.dataList = dataList;
    }

    /**
     * layout is "x y width height" in cells of the block's layoutSize "columns*rows".
     */
    public static class Item {
        private String image;
        private String action;
        private String layout;
        /**
         * Keys and values are both strings, so numeric parameters arrive as text.
         */
        private Map<String, String> actionParam;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getLayout() {
            return layout;
        }

        public void setLayout(String layout) {
            this.layout = layout;
        }

        public Map<String, String> getActionParam() {
            return actionParam;
        }

        public void setActionParam(Map<String, String> actionParam) {
            this.actionParam = actionParam;
        }
    }
}
