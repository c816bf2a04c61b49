/*
 * Parses shop-management responses into entity lists: the shop list, two views of one shop under
 * the shop_show key, a record of a_name, a_account, tidian and type fields, and an order under
 * fuwu_all together with its two nested arrays. Methods that read one object return a list of zero
 * or one element, while the array methods return one entry per element up to the first element
 * that fails. Calls share nothing. JIazhengDetaiDateJson keeps fuwu_content1 and order_action as
 * text, and FuwuContent1BeanJson and OrderActionBeanJson each parse array text in a separate call.
 * Every JSONException is printed and swallowed, leaving the list built so far as the result.
 */
package com.torlano.shequbaohehuoren.Json.MyJson;

import com.torlano.shequbaohehuoren.Entries.MyEntres.JIazhengDetaiDate;
import com.torlano.shequbaohehuoren.Entries.ShopManagerDate.ShopHeizuo;
import com.torlano.shequbaohehuoren.Entries.ShopManagerDate.ShopManageDerail;
import com.torlano.shequbaohehuoren.Entries.ShopManagerDate.ShopManagerDateList;
import com.torlano.shequbaohehuoren.Entries.ShopManagerDate.ShopMangeEdDate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家管理
 */

public class ShopManagerJson {
    /**
     * Expects an object whose shop_list key holds an array; if shop_list is absent or not an
     * array, getJSONArray throws before the loop and the list comes back empty.
     */
    public static List<ShopManagerDateList> ShopManagerDateListJson(String information) {
        List<ShopManagerDateList> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
            JSONArray js2 = js.getJSONArray("shop_list");
            // Each array element becomes one ShopManagerDateList, in order. With three shops where
            // the third lacks shop_phone, the first two are added, the exception ends the loop,
            // and two entries are returned.
            for (int i = 0; i < js2.length(); i++) {
                JSONObject js1 = js2.getJSONObject(i);
                ShopManagerDateList mShopManagerDateList = new ShopManagerDateList();
                mShopManagerDateList.setShop_id(js1.getString("shop_id"));
                mShopManagerDateList.setPro_show(js1.getString("pro_show"));
                mShopManagerDateList.setState_hezuo(js1.getString("state_hezuo"));
                mShopManagerDateList.setShop_name(js1.getString("shop_name"));
                mShopManagerDateList.setShop_photos(js1.getString("shop_photos"));
                mShopManagerDateList.setShop_address(js1.getString("shop_address"));
                mShopManagerDateList.setShop_phone(js1.getString("shop_phone"));
                list.add(mShopManagerDateList);
            }
        } catch (JSONException e) {
            // A malformed response and an empty shop_list both reach the caller as an empty list.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the nested shop_show object, not the root, so a response carrying these fields at the
     * top level yields an empty list. All nine keys must exist inside shop_show for the single
     * entry to be added.
     */
    public static List<ShopManageDerail> ShopManageDerailJson(String information) {
        List<ShopManageDerail> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
            JSONObject js1 = js.getJSONObject("shop_show");
            ShopManageDerail mShopManageDerail = new ShopManageDerail();
            mShopManageDerail.setShop_id(js1.getString("shop_id"));
            mShopManageDerail.setPro_show(js1.getString("pro_show"));
            mShopManageDerail.setShop_hours(js1.getString("shop_hours"));
            mShopManageDerail.setShop_name(js1.getString("shop_name"));
            mShopManageDerail.setShop_photos(js1.getString("shop_photos"));
            mShopManageDerail.setShop_address(js1.getString("shop_address"));
            mShopManageDerail.setShop_phone(js1.getString("shop_phone"));
            mShopManageDerail.setLng(js1.getString("lng"));
            mShopManageDerail.setLat(js1.getString("lat"));
            list.add(mShopManageDerail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Unlike the two shop_show readers, this method reads its eight keys directly from the root
     * object. A missing key leaves the list empty.
     */
    public static List<ShopHeizuo> ShopHeizuoJson(String information) {
        List<ShopHeizuo> list = new ArrayList<>();
        try {
            JSONObject js1 = new JSONObject(information);
            ShopHeizuo mShopHeizuo = new ShopHeizuo();
            mShopHeizuo.setLogin_shop(js1.getString("login_shop"));
            mShopHeizuo.setA_name(js1.getString("a_name"));
            mShopHeizuo.setA_account(js1.getString("a_account"));
            mShopHeizuo.setTidian(js1.getString("tidian"));
            mShopHeizuo.setJs_type(js1.getString("js_type"));
            mShopHeizuo.setJs_type_name(js1.getString("js_type_name"));
            mShopHeizuo.setPs_type(js1.getString("ps_type"));
            mShopHeizuo.setPs_type_name(js1.getString("ps_type_name"));
            list.add(mShopHeizuo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the same shop_show object as ShopManageDerailJson, plus class ids and names,
     * description and start and end times. All sixteen keys are needed, so a response that suits
     * ShopManageDerailJson but lacks, say, description gives an empty list here.
     */
    public static List<ShopMangeEdDate> ShopMangeEdDateJson(String information) {
        List<ShopMangeEdDate> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
            JSONObject js1 = js.getJSONObject("shop_show");
            ShopMangeEdDate mShopMangeEdDate = new ShopMangeEdDate();
            mShopMangeEdDate.setShop_id(js1.getString("shop_id"));
            mShopMangeEdDate.setPro_show(js1.getString("pro_show"));
            mShopMangeEdDate.setShop_hours(js1.getString("shop_hours"));
            mShopMangeEdDate.setShop_name(js1.getString("shop_name"));
            mShopMangeEdDate.setShop_photos(js1.getString("shop_photos"));
            mShopMangeEdDate.setShop_address(js1.getString("shop_address"));
            mShopMangeEdDate.setShop_phone(js1.getString("shop_phone"));
            mShopMangeEdDate.setLng(js1.getString("lng"));
            mShopMangeEdDate.setLat(js1.getString("lat"));
            mShopMangeEdDate.setBig_class_id(js1.getString("big_class_id"));
            mShopMangeEdDate.setSmall_class_id(js1.getString("small_class_id"));
            mShopMangeEdDate.setBig_class_name(js1.getString("big_class_name"));
            mShopMangeEdDate.setSmall_class_name(js1.getString("small_class_name"));
            mShopMangeEdDate.setDescription(js1.getString("description"));
            mShopMangeEdDate.setStart_time(js1.getString("start_time"));
            mShopMangeEdDate.setEnd_time(js1.getString("end_time"));
            list.add(mShopMangeEdDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the fuwu_all object. fuwu_id, state_id and da_state go through getInt, so a value that
     * cannot be read as an int ends parsing just as a missing key does, and the single entry is
     * dropped.
     */
    public static List<JIazhengDetaiDate> JIazhengDetaiDateJson(String information) {
        List<JIazhengDetaiDate> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
            JSONObject js1 = js.getJSONObject("fuwu_all");
            JIazhengDetaiDate mJIazhengDetaiDate = new JIazhengDetaiDate();
            mJIazhengDetaiDate.setOrder_id(js1.getString("order_id"));
            mJIazhengDetaiDate.setFuwu_id(js1.getInt("fuwu_id"));
            mJIazhengDetaiDate.setFuwu_name(js1.getString("fuwu_name"));
            mJIazhengDetaiDate.setState_id(js1.getInt("state_id"));
            mJIazhengDetaiDate.setState_order(js1.getString("state_order"));
            mJIazhengDetaiDate.setDa_state(js1.getInt("da_state"));
            mJIazhengDetaiDate.setAll_address(js1.getString("all_address"));
            mJIazhengDetaiDate.setRen_name(js1.getString("ren_name"));
            mJIazhengDetaiDate.setTel_phone(js1.getString("tel_phone"));
            mJIazhengDetaiDate.setOrder_fuwu_time(js1.getString("order_fuwu_time"));
            mJIazhengDetaiDate.setTotal_acount(js1.getString("total_acount"));
            // fuwu_content1 and order_action are stored as text here, not expanded; the nested
            // beans are built by FuwuContent1BeanJson and OrderActionBeanJson from array text in
            // separate calls.
            mJIazhengDetaiDate.setFuwu_content1(js1.getString("fuwu_content1"));
            mJIazhengDetaiDate.setOrder_action(js1.getString("order_action"));
            list.add(mJIazhengDetaiDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Expects a top-level array of objects that each hold an item key; elements map to beans one
     * each in order, and an empty array gives an empty list.
     */
    public static List<JIazhengDetaiDate.FuwuContent1Bean> FuwuContent1BeanJson(String information) {
        List<JIazhengDetaiDate.FuwuContent1Bean> list = new ArrayList<>();
        try {
            JSONArray js = new JSONArray(information);
            for (int i = 0; i < js.length(); i++) {
                JSONObject js1 = js.getJSONObject(i);
                JIazhengDetaiDate.FuwuContent1Bean mFuwuContent1Bean = new JIazhengDetaiDate.FuwuContent1Bean();
                mFuwuContent1Bean.setItem(js1.getString("item"));
                list.add(mFuwuContent1Bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same array pattern with four required keys per element. Parsing stops at the first element
     * missing any of action_id, date_time, content or title, and the entries before it are kept.
     */
    public static List<JIazhengDetaiDate.OrderActionBean> OrderActionBeanJson(String information) {
        List<JIazhengDetaiDate.OrderActionBean> list = new ArrayList<>();
        try {
            JSONArray js = new JSONArray(information);
            for (int i = 0; i < js.length(); i++) {
                JSONObject js1 = js.getJSONObject(i);
                JIazhengDetaiDate.OrderActionBean mOrderActionBean = new JIazhengDetaiDate.OrderActionBean();
                mOrderActionBean.setAction_id(js1.getString("action_id"));
                mOrderActionBean.setDate_time(js1.getString("date_time"));
                mOrderActionBean.setContent(js1.getString("content"));
                mOrderActionBean.setTitle(js1.getString("title"));
                list.add(mOrderActionBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
