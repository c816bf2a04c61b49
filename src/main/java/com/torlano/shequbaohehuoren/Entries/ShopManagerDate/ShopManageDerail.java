package com.torlano.shequbaohehuoren.Entries.ShopManagerDate;

/**
 * One shop's detail page data.
 */
public class ShopManageDerail {
    private String shop_id;
    private String pro_show;
    private String shop_hours;
    private String shop_name;
    private String shop_photos;
    private String shop_address;
    private String shop_phone;
    private String lng;
    private String lat;

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getPro_show() {
        return pro_show;
    }

    public void setPro_show(String pro_show) {
        this.pro_show = pro_show;
    }

    public String getShop_hours() {
        return shop_hours;
    }

    public void setShop_hours(String shop_hours) {
        this.shop_hours = shop_hours;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_photos() {
        return shop_photos;
    }

    public void setShop_photos(String shop_photos) {
        this.shop_photos = shop_photos;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public void setShop_phone(String shop_phone) {
        this.shop_phone = shop_phone;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
