/*
 * Answer carrying a list of banner entries on top of BaseModel's code and msg. Each entry holds an
 * id, a name and two URL strings, with plain getters and setters and no logic.
 */
package com.valtavio.vphone.model;

import java.util.List;

public class BannerModel extends BaseModel {

    /**
     * Null until set; a caller must check the list before iterating it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field is a String, the id included.
     */
    public static class DataBean {

        private String id;
        private String name;
        private String ad_url;
        private String img_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAd_url() {
            return ad_url;
        }

        public void setAd_url(String ad_url) {
            this.ad_url = ad_url;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
