/*
 * Holds one big product class and its small classes in two forms. small_class_list is the raw
 * String shown in the sample, a JSON array of objects with small_class_id and small_class_name.
 * productFlers is a List of ProductFler. Nothing converts one form into the other, so a caller
 * that fills one must fill the other too if both are read.
 */
package com.torlano.shequbaohehuoren.Entries.Product;

import java.util.List;

public class ProductFl {

    /**
     * big_class_id : 4
     * big_class_name : 肉类
     * small_class_list : [{"small_class_id":22,"small_class_name":"熟食加料"},{"small_class_id":24,"small_class_name":"猪牛"},{"small_class_id":25,"small_class_name":"羊肉"},{"small_class_id":26,"small_class_name":"猪牛羊副产品"},{"small_class_id":27,"small_class_name":"鸡鸭鹅禽肉"},{"small_class_id":28,"small_class_name":"冰鲜"}]
     */

    private int big_class_id;
    private String big_class_name;
    private String small_class_list;
    /**
     * productFlers is null until setProductFlers runs, and the setter stores the list reference it
     * receives.
     */
    private List<ProductFler> productFlers;


    public List<ProductFler> getProductFlers() {
        return productFlers;
    }

    public void setProductFlers(List<ProductFler> productFlers) {
        this.productFlers = productFlers;
    }

    /**
     * big_class_id is an int here, while ProductDetail keeps big_class_id as a String.
     */
    public int getBig_class_id() {
        return big_class_id;
    }

    public void setBig_class_id(int big_class_id) {
        this.big_class_id = big_class_id;
    }

    public String getBig_class_name() {
        return big_class_name;
    }

    public void setBig_class_name(String big_class_name) {
        this.big_class_name = big_class_name;
    }

    public String getSmall_class_list() {
        return small_class_list;
    }

    public void setSmall_class_list(String small_class_list) {
        this.small_class_list = small_class_list;
    }

}
