/*
 * Carries one shop record in sixteen text fields: name, photos, address, phone, shop_hours,
 * pro_show, lng and lat, the business class as big and small ids with their names, the
 * description, and start_time and end_time. EdShopFragment fills its form from the first parsed
 * record. It joins start_time and end_time with "-" on the time button, and the two class names
 * with a space on the class label.
 */
package com.torlano.shequbaohehuoren.Entries.ShopManagerDate;

/**
 * One shop's data, read from its shop_show object: the detail page uses the first nine fields, the
 * edit form all of them.
 */
public class ShopMangeEdDate {
    private String shop_id;
    private String pro_show;
    /**
     * shop_hours is separate from start_time and end_time, and nothing here keeps them consistent.
     */
    private String shop_hours;
    private String shop_name;
    private String shop_photos;
    private String shop_address;
    private String shop_phone;
    /**
     * lng and lat are kept as text, and no coordinate range is checked.
     */
    private String lng;
    private String lat;
    private String big_class_id;
    /**
     * small_class_id belongs to big_class_id, so whoever changes the big class must reset the
     * small one, as EdShopFragment does with its own copy by setting it to "".
     */
    private String small_class_id;
    private String big_class_name;
    private String small_class_name;
    private String description;
    /**
     * For example, start_time "08:00" and end_time "22:00" are shown as "08:00-22:00", which the
     * save step splits back at "-" into two parts.
     */
    private String start_time;
    private String end_time;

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

    public String getBig_class_id() {
        return big_class_id;
    }

    public void setBig_class_id(String big_class_id) {
        this.big_class_id = big_class_id;
    }

    public String getSmall_class_id() {
        return small_class_id;
    }

    public void setSmall_class_id(String small_class_id) {
        this.small_class_id = small_class_id;
    }

    public String getBig_class_name() {
        return big_class_name;
    }

    public void setBig_class_name(String big_class_name) {
        this.big_class_name = big_class_name;
    }

    public String getSmall_class_name() {
        return small_class_name;
    }

    public void setSmall_class_name(String small_class_name) {
        this.small_class_name = small_class_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
