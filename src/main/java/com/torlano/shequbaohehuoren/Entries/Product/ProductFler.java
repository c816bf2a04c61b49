/*
 * Holds one small class as an id and a name, both Strings, and serves as the element type of
 * ProductFl's productFlers list; the numeric id in the sample is kept here as text.
 */
package com.torlano.shequbaohehuoren.Entries.Product;

public class ProductFler {
    /**
     * small_class_id : 22
     * small_class_name : 熟食加料
     */

    private String small_class_id;
    private String small_class_name;

    public String getSmall_class_id() {
        return small_class_id;
    }

    public void setSmall_class_id(String small_class_id) {
        this.small_class_id = small_class_id;
    }

    public String getSmall_class_name() {
        return small_class_name;
    }

    public void setSmall_class_name(String small_class_name) {
        this.small_class_name = small_class_name;
    }
}
