/*
 * Answer listing help categories on top of BaseModel's code and msg. Each entry is a category id
 * and a name, both Strings.
 */
package com.valtavio.vphone.model;

import java.util.List;

public class HelpModel extends BaseModel {

    /**
     * Null until set; callers check it before reading the categories.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String category_id;
        private String category_name;

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }
    }
}
