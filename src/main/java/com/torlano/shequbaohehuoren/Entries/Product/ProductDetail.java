/*
 * Holds the full detail of one product, with every field kept as a String, prices and stock
 * included. The class comment's sample lists keys spelled like the fields, with values such as
 * 120.00 and 48. A caller wanting numbers must therefore parse pro_market_price, pro_hot_price,
 * buying_price and pro_stock, and handle empty or null text. Each field has a getter and a setter
 * and nothing else, so the product, its category and its big class sit side by side with no link
 * check.
 */
package com.torlano.shequbaohehuoren.Entries.Product;

public class ProductDetail {

    /**
     * product_id : 13
     * category_id : 48
     * pro_name : 粤秀锤牌沙拉油
     * ad_title : 使用寿命60年
     * pro_visible : 1
     * pro_market_price : 120.00
     * pro_hot_price : 119.00
     * pro_description : (1)原料选用优良特级大豆。
     * pro_stock : 48
     * main_image_list : 主图地址
     * content_image_list :
     * category_name : 榨季大豆
     * big_class_id : 7
     * big_class_name : 食用油
     * sales_type:售卖次数
     * buying_price:原价
     */

    private String product_id;
    /**
     * The category pair (category_id, category_name) and the big class pair (big_class_id,
     * big_class_name) are set separately and never checked against each other.
     */
    private String category_id;
    private String pro_name;
    private String ad_title;
    /**
     * pro_visible is a String code; no value of it is interpreted in this class.
     */
    private String pro_visible;
    /**
     * Both prices are text such as 120.00. A String compare goes by characters, so "99.00" sorts
     * after "119.00"; parse them to numbers before comparing.
     */
    private String pro_market_price;
    private String pro_hot_price;
    private String pro_description;
    /**
     * pro_stock is text, so an empty or null value must be handled before parsing it as a count.
     */
    private String pro_stock;
    /**
     * main_image_list and content_image_list each hold one String, and the sample shows
     * content_image_list empty, so callers should expect an empty value there.
     */
    private String main_image_list;
    private String content_image_list;
    private String category_name;
    private String big_class_id;
    private String big_class_name;
    private String sales_type;
    /**
     * buying_price is another price String next to pro_market_price and pro_hot_price; nothing
     * here relates the three.
     */
    private String buying_price;

    public String getSales_type() {
        return sales_type;
    }

    public void setSales_type(String sales_type) {
        this.sales_type = sales_type;
    }

    /**
     * Returns product_id as text, or null until it is set.
     */
    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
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

    public String getPro_visible() {
        return pro_visible;
    }

    public void setPro_visible(String pro_visible) {
        this.pro_visible = pro_visible;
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

    public String getPro_description() {
        return pro_description;
    }

    public void setPro_description(String pro_description) {
        this.pro_description = pro_description;
    }

    public String getPro_stock() {
        return pro_stock;
    }

    public void setPro_stock(String pro_stock) {
        this.pro_stock = pro_stock;
    }

    public String getMain_image_list() {
        return main_image_list;
    }

    public void setMain_image_list(String main_image_list) {
        this.main_image_list = main_image_list;
    }

    public String getContent_image_list() {
        return content_image_list;
    }

    public void setContent_image_list(String content_image_list) {
        this.content_image_list = content_image_list;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getBig_class_id() {
        return big_class_id;
    }

    public void setBig_class_id(String big_class_id) {
        this.big_class_id = big_class_id;
    }

    public String getBig_class_name() {
        return big_class_name;
    }

    public void setBig_class_name(String big_class_name) {
        this.big_class_name = big_class_name;
    }

    public String getBuying_price() {
        return buying_price;
    }

    public void setBuying_price(String buying_price) {
        this.buying_price = buying_price;
    }
}
