/*
 * Holds defaults in public mutable fields: four page addresses (user_privacy_addr copied from the
 * private YINSI constant) and free_count, which starts at 1.
 */
package com.valtavio.vphone.model;

public class AppConfig {

    private static final String YINSI = "https://articles.app.example/index.php/Mobile/Article/detail/article_id/21";
    public String user_agreement_addr = "http://service.app.example:8008/nbsmp/#/h5/148";
    public String user_privacy_addr = YINSI;
    public String kefu_addr = "http://service.app.example:8008/nbsmp/#/h5/150";
    public String share_addr = "http://service.app.example:8008/nbsmp/#/h5/151";
    public int free_count = 1;
}
