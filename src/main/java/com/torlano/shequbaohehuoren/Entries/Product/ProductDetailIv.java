/*
 * Holds one product image. Width and height are kept as ints, so callers can compute a display
 * size without parsing.
 */
package com.torlano.shequbaohehuoren.Entries.Product;

/**
 * One product image: url and id as text, width and height in pixels.
 */
public class ProductDetailIv {
    private String image_url;
    private String image_id;
    /**
     * Dimensions that are never set stay 0, so a height scaled from width as w * image_height /
     * image_width divides by zero for such an image.
     */
    private int image_width;
    private int image_height;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public int getImage_width() {
        return image_width;
    }

    public void setImage_width(int image_width) {
        this.image_width = image_width;
    }

    public int getImage_height() {
        return image_height;
    }

    public void setImage_height(int image_height) {
        this.image_height = image_height;
    }
}
