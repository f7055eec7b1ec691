/*
 * Answer listing help articles, added to BaseModel's code and msg. Each entry carries an article
 * id, a title and a content URL, with plain getters and setters.
 */
package com.valtavio.vphone.model;

import java.util.List;

public class HelpDetailModel extends BaseModel {

    /**
     * Null until set; callers check it before using the list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The id is a String, so a list that compares ids must use equals.
     */
    public static class DataBean {

        private String article_id;
        private String article_title;
        private String content_url;

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getArticle_title() {
            return article_title;
        }

        public void setArticle_title(String article_title) {
            this.article_title = article_title;
        }

        public String getContent_url() {
            return content_url;
        }

        public void setContent_url(String content_url) {
            this.content_url = content_url;
        }
    }
}
