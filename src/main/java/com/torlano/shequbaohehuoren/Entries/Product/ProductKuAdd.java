/*
 * Holds one product entry with its id, name, ad title, prices, stock and a single image_url, all
 * as Strings with plain getters and setters. The sample leaves ad_title, pro_hot_price and
 * pro_stock empty while pro_market_price is filled. Callers should expect empty text in any of
 * these fields and check it before parsing a price or a stock count.
 */
package com.torlano.shequbaohehuoren.Entries.Product;

public class ProductKuAdd {

    /**
     * product_id : 100679
     * pro_name : 冬瓜
     * ad_title :
     * pro_market_price : 2.50
     * pro_hot_price :
     * pro_stock :
     * image_url : 图片地址
     */

    private String product_id;
    private String pro_name;
    private String ad_title;
    private String pro_market_price;
    private String pro_hot_price;
    private String pro_stock;
    private String image_url;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getPro_name() {
        return pro_name;
    }

    public void setPro_name(String pro_name) {
        this.pro_name = pro_name;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getPro_market_price() {
        return pro_market_price;
    }

    public void setPro_market_price(String pro_market_price) {
        this.pro_market_price = pro_market_price;
    }

    public String getPro_hot_price() {
        return pro_hot_price;
    }

    public void setPro_hot_price(String pro_hot_price) {
        this.pro_hot_price = pro_hot_price;
    }

    public String getPro_stock() {
        return pro_stock;
    }

    public void setPro_stock(String pro_stock) {
        this.pro_stock = pro_stock;
    }

    /**
     * image_url is a single String, unlike ProductDetail's main_image_list and content_image_list.
     */
    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
