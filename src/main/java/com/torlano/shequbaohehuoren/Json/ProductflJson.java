/*
 * Turns JSON response text about product categories, product lists, paging, product details, image
 * lists, stock-library items and search keywords into lists of entity objects. Each static method
 * parses its own input with org.json and keeps no shared state. The one exception to independence
 * is ProductflexpendlistdataJson, which hands each nested subcategory array to
 * ProductflerdataJson. Every method catches JSONException itself, prints the stack trace and
 * returns whatever it had collected, so callers never see a parse error and must treat an empty or
 * short list as failure. Methods that read a single record return a list holding at most one
 * element.
 */
package com.torlano.shequbaohehuoren.Json;

import com.torlano.shequbaohehuoren.Entries.Product.ProductDetail;
import com.torlano.shequbaohehuoren.Entries.Product.ProductDetailIv;
import com.torlano.shequbaohehuoren.Entries.Product.ProductFl;
import com.torlano.shequbaohehuoren.Entries.Product.ProductFler;
import com.torlano.shequbaohehuoren.Entries.Product.ProductKuAdd;
import com.torlano.shequbaohehuoren.Entries.Product.ProductListviewGoods;
import com.torlano.shequbaohehuoren.Entries.Product.ProductSearch;
import com.torlano.shequbaohehuoren.Entries.Product.ProductcomebakeDate;
import com.torlano.shequbaohehuoren.Entries.Product.Productkudate;
import com.torlano.shequbaohehuoren.Entries.ShopManagerDate.ShopManageProduct.ShopProductFl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductflJson {
    /**
     * Builds one ProductFl per element of the top-level class_list array but keeps
     * small_class_list as raw text instead of parsing it; ProductflexpendlistdataJson is the
     * variant that parses it. Elements are added as they complete, so if the element at index 3 of
     * 5 lacks big_class_id, getInt throws, the loop stops and the caller gets only the first 3
     * entries.
     */
    public static List<ProductFl> ProductfldataJson(String information) {
        List<ProductFl> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
            // A missing class_list key throws here, before the loop, so the caller gets an empty
            // list rather than a partial one.
            JSONArray js1 = js.getJSONArray("class_list");
            for (int i = 0; i < js1.length(); i++) {
                JSONObject js2 = js1.getJSONObject(i);
                ProductFl mProductFlDate = new ProductFl();
                mProductFlDate.setBig_class_id(js2.getInt("big_class_id"));
                mProductFlDate.setBig_class_name(js2.getString("big_class_name"));
                mProductFlDate.setSmall_class_list(js2.getString("small_class_list"));
                list.add(mProductFlDate);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads class_id and class_name as strings into ShopProductFl, with the same
     * stop-at-first-bad-element behaviour as the other loops.
     */
    public static List<ShopProductFl> ShopProductfenleiJson(String information) {
        List<ShopProductFl> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
            JSONArray js1 = js.getJSONArray("class_list");
            for (int i = 0; i < js1.length(); i++) {
                JSONObject js2 = js1.getJSONObject(i);
                ShopProductFl mProductFlDate = new ShopProductFl();
                mProductFlDate.setClass_id(js2.getString("class_id"));
                mProductFlDate.setClass_name(js2.getString("class_name"));
                list.add(mProductFlDate);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Fills the same ShopProductFl type as ShopProductfenleiJson, but reads the big_class_id and
     * big_class_name keys into class_id and class_name. Both methods can feed code that only knows
     * ShopProductFl, even though the keys in the response differ.
     */
    public static List<ShopProductFl> ShopProductfenleilJson(String information) {
        List<ShopProductFl> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
            JSONArray js1 = js.getJSONArray("class_list");
            for (int i = 0; i < js1.length(); i++) {
                JSONObject js2 = js1.getJSONObject(i);
                ShopProductFl mProductFlDate = new ShopProductFl();
                mProductFlDate.setClass_id(js2.getString("big_class_id"));
                mProductFlDate.setClass_name(js2.getString("big_class_name"));
                list.add(mProductFlDate);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds each top-level category together with its parsed subcategory list, for a two-level
     * category display.
     */
    public static List<ProductFl> ProductflexpendlistdataJson(String information) {
        List<ProductFl> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
            JSONArray js1 = js.getJSONArray("class_list");
            for (int i = 0; i < js1.length(); i++) {
                JSONObject js2 = js1.getJSONObject(i);
                ProductFl mProductFlDate = new ProductFl();
                mProductFlDate.setBig_class_id(js2.getInt("big_class_id"));
                mProductFlDate.setBig_class_name(js2.getString("big_class_name"));
                // The nested value is fetched as text and reparsed by ProductflerdataJson as a
                // JSON array. That method catches its own errors, so a malformed subcategory array
                // gives this category an empty or partial sub-list, while the category itself is
                // still added.
                mProductFlDate.setProductFlers(ProductflerdataJson(js2.getString("small_class_list")));
                list.add(mProductFlDate);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Expects the input to be JSON array text, not an object wrapping one; object text fails at
     * the constructor and yields an empty list.
     */
    public static List<ProductFler> ProductflerdataJson(String information) {
        List<ProductFler> list = new ArrayList<>();
        try {
            JSONArray js = new JSONArray(information);
            for (int i = 0; i < js.length(); i++) {
                JSONObject js1 = js.getJSONObject(i);
                ProductFler productFler = new ProductFler();
                productFler.setSmall_class_id(js1.getString("small_class_id"));
                productFler.setSmall_class_name(js1.getString("small_class_name"));
                list.add(productFler);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Every field, including prices, stock and sales, is read with getString, so numbers stay as
     * text and any arithmetic is left to the caller.
     */
    public static List<ProductListviewGoods> ProductlistviewGoodsPullDownToRefreshJson(String information) {
        List<ProductListviewGoods> list = new ArrayList<>();
        try {
                JSONObject js=new JSONObject(information);
                JSONArray js1=js.getJSONArray("product_list");
            for (int i = 0; i < js1.length(); i++) {
                JSONObject js2 = js1.getJSONObject(i);
                ProductListviewGoods mProductListviewGoods = new ProductListviewGoods();
                mProductListviewGoods.setProduct_id(js2.getString("product_id"));
                mProductListviewGoods.setProduct_image(js2.getString("product_image"));
                mProductListviewGoods.setProduct_name(js2.getString("product_name"));
                mProductListviewGoods.setProduct_hot_price(js2.getString("product_hot_price"));
                mProductListviewGoods.setProduct_market_price(js2.getString("product_market_price"));
                mProductListviewGoods.setProduct_visible(js2.getString("product_visible"));
                mProductListviewGoods.setProduct_stock(js2.getString("product_stock"));
                mProductListviewGoods.setProduct_sales(js2.getString("product_sales"));
                list.add(mProductListviewGoods);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads paging counters from the top level; the single ProductcomebakeDate is added only after
     * both reads succeed, so the list has one element or none.
     */
    public static List<ProductcomebakeDate> ProductcomebakeDateJson(String information) {
        List<ProductcomebakeDate> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
            ProductcomebakeDate mProductcomebakeDate = new ProductcomebakeDate();
            mProductcomebakeDate.setTotal_page(js.getInt("total_page"));
            mProductcomebakeDate.setNum_page(js.getInt("num_page"));
            list.add(mProductcomebakeDate);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same as ProductcomebakeDateJson except that the current page comes from the page_num key;
     * both store it through setNum_page, so callers must pick the method matching the response's
     * key name.
     */
    public static List<ProductcomebakeDate> ProductcomebakeDatelJson(String information) {
        List<ProductcomebakeDate> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
            ProductcomebakeDate mProductcomebakeDate = new ProductcomebakeDate();
            mProductcomebakeDate.setTotal_page(js.getInt("total_page"));
            mProductcomebakeDate.setNum_page(js.getInt("page_num"));
            list.add(mProductcomebakeDate);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the nested product_show object into one ProductDetail. The two image-list fields are
     * kept as text; ProductdetailIvJson and ProductdetailIvlJson are the methods here that take
     * JSON array text and produce ProductDetailIv lists.
     */
    public static List<ProductDetail> ProductdetailJson(String information) {
        List<ProductDetail> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
            JSONObject js1 = js.getJSONObject("product_show");
            ProductDetail productDetail = new ProductDetail();
            productDetail.setProduct_id(js1.getString("product_id"));
            productDetail.setCategory_id(js1.getString("category_id"));
            productDetail.setPro_name(js1.getString("pro_name"));
            productDetail.setAd_title(js1.getString("ad_title"));
            productDetail.setPro_visible(js1.getString("pro_visible"));
            productDetail.setPro_market_price(js1.getString("pro_market_price"));
            productDetail.setPro_stock(js1.getString("pro_stock"));
            productDetail.setPro_hot_price(js1.getString("pro_hot_price"));
            productDetail.setPro_description(js1.getString("pro_description"));
            productDetail.setMain_image_list(js1.getString("main_image_list"));
            productDetail.setContent_image_list(js1.getString("content_image_list"));
            list.add(productDetail);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses a bare JSON array of images, reading only image_url and image_id from each element.
     */
    public static List<ProductDetailIv> ProductdetailIvJson(String information) {
        List<ProductDetailIv> list = new ArrayList<>();
        try {
            JSONArray js = new JSONArray(information);
            for (int i = 0; i < js.length(); i++) {
                JSONObject js1 = js.getJSONObject(i);
                ProductDetailIv productDetailIv = new ProductDetailIv();
                productDetailIv.setImage_url(js1.getString("image_url"));
                productDetailIv.setImage_id(js1.getString("image_id"));
                list.add(productDetailIv);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Like ProductdetailIvJson but also requires integer image_width and image_height; an element
     * missing either stops the loop there, even though ProductdetailIvJson would have accepted it.
     */
    public static List<ProductDetailIv> ProductdetailIvlJson(String information) {
        List<ProductDetailIv> list = new ArrayList<>();
        try {
            JSONArray js = new JSONArray(information);
            for (int i = 0; i < js.length(); i++) {
                JSONObject js1 = js.getJSONObject(i);
                ProductDetailIv productDetailIv = new ProductDetailIv();
                productDetailIv.setImage_url(js1.getString("image_url"));
                productDetailIv.setImage_id(js1.getString("image_id"));
                productDetailIv.setImage_width(js1.getInt("image_width"));
                productDetailIv.setImage_height(js1.getInt("image_height"));
                list.add(productDetailIv);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Reads everything ProductdetailJson reads plus category_name, the big class id and name,
     * sales_type and buying_price. Because any single missing key drops the whole record, input
     * that ProductdetailJson accepts can yield an empty list here.
     */
    public static List<ProductDetail> ProductdetaillJson(String information) {
        List<ProductDetail> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
            JSONObject js1 = js.getJSONObject("product_show");
            ProductDetail productDetail = new ProductDetail();
            productDetail.setProduct_id(js1.getString("product_id"));
            productDetail.setCategory_id(js1.getString("category_id"));
            productDetail.setCategory_name(js1.getString("category_name"));
            productDetail.setBig_class_id(js1.getString("big_class_id"));
            productDetail.setBig_class_name(js1.getString("big_class_name"));
            productDetail.setPro_name(js1.getString("pro_name"));
            productDetail.setAd_title(js1.getString("ad_title"));
            productDetail.setPro_visible(js1.getString("pro_visible"));
            productDetail.setPro_market_price(js1.getString("pro_market_price"));
            productDetail.setPro_stock(js1.getString("pro_stock"));
            productDetail.setPro_hot_price(js1.getString("pro_hot_price"));
            productDetail.setPro_description(js1.getString("pro_description"));
            productDetail.setMain_image_list(js1.getString("main_image_list"));
            productDetail.setContent_image_list(js1.getString("content_image_list"));
            productDetail.setSales_type(js1.getString("sales_type"));
            productDetail.setBuying_price(js1.getString("buying_price"));
            list.add(productDetail);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Maps class_id and class_name into the big_class fields and does not read category_id or
     * ad_title, so those fields stay at the ProductDetail defaults.
     */
    public static List<ProductDetail> ProductdetailllJson(String information) {
        List<ProductDetail> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
            JSONObject js1 = js.getJSONObject("product_show");
           ProductDetail  productDetail=new ProductDetail();
            productDetail.setProduct_id(js1.getString("product_id"));
            productDetail.setBig_class_id(js1.getString("class_id"));
            productDetail.setBig_class_name(js1.getString("class_name"));
            productDetail.setPro_name(js1.getString("pro_name"));
            productDetail.setPro_visible(js1.getString("pro_visible"));
            productDetail.setPro_market_price(js1.getString("pro_market_price"));
            productDetail.setPro_stock(js1.getString("pro_stock"));
            productDetail.setPro_hot_price(js1.getString("pro_hot_price"));
            productDetail.setPro_description(js1.getString("pro_description"));
            productDetail.setMain_image_list(js1.getString("main_image_list"));
            productDetail.setContent_image_list(js1.getString("content_image_list"));
            list.add(productDetail);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses a page of stock-library products, tagging each with the page value from the top level
     * of the response.
     */
    public static List<Productkudate> ProductkudateJson(String information) {
        List<Productkudate> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
            // The page value is read once before the loop and copied onto every item. If num_page
            // is missing, the exception fires before any item is built and the list is empty even
            // when product_list is valid. An empty product_list also loses the page value, since
            // there is no item to carry it.
            String num=js.getString("num_page");
            JSONArray js0=js.getJSONArray("product_list");
            for (int i = 0; i < js0.length(); i++) {
                JSONObject js1 = js0.getJSONObject(i);
                Productkudate mProductkudate = new Productkudate();
                mProductkudate.setProduct_id(js1.getString("product_id"));
                mProductkudate.setProduct_image(js1.getString("product_image"));
                mProductkudate.setProduct_name(js1.getString("product_name"));
                mProductkudate.setProduct_hot_price(js1.getString("product_hot_price"));
                mProductkudate.setProduct_market_price(js1.getString("product_market_price"));
                mProductkudate.setProduct_stock(js1.getString("product_stock"));
                mProductkudate.setIs_add(js1.getString("is_add"));
                mProductkudate.setNum(num);
                list.add(mProductkudate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads one product_show record into ProductKuAdd; it is added last, so any missing key leaves
     * the list empty.
     */
    public static List<ProductKuAdd> ProductKuAddJson(String information) {
        List<ProductKuAdd> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
            JSONObject js1 = js.getJSONObject("product_show");
            ProductKuAdd mProductKuAdd=new ProductKuAdd();
            mProductKuAdd.setProduct_id(js1.getString("product_id"));
            mProductKuAdd.setPro_name(js1.getString("pro_name"));
            mProductKuAdd.setAd_title(js1.getString("ad_title"));
            mProductKuAdd.setPro_market_price(js1.getString("pro_market_price"));
            mProductKuAdd.setPro_hot_price(js1.getString("pro_hot_price"));
            mProductKuAdd.setPro_stock(js1.getString("pro_stock"));
            mProductKuAdd.setImage_url(js1.getString("image_url"));
            list.add(mProductKuAdd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Collects the search_key string of each element of the product_key array, in array order.
     */
    public static  List<ProductSearch>  ProductSearchJson(String information) {
        List<ProductSearch> list = new ArrayList<>();
        try {
            JSONObject js=new JSONObject(information);
            JSONArray js0=js.getJSONArray("product_key");
            for (int i = 0; i < js0.length(); i++) {
                JSONObject js1 = js0.getJSONObject(i);
                ProductSearch mProductSearch = new ProductSearch();
                mProductSearch.setSearch_key(js1.getString("search_key"));
                list.add(mProductSearch);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

}
