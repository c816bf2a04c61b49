/*
 * Turns server response text into lists of order-related entity objects using org.json, with one
 * static method per response shape. Methods that parse a single object return a list of at most
 * one element, and methods that parse an array return one element per entry. Each method catches
 * JSONException, prints its stack trace and returns the list built so far. Callers must therefore
 * read an empty or short list as a failed parse, because no exception reaches them.
 */
package com.torlano.shequbaohehuoren.Json;

import android.util.Log;

import com.torlano.shequbaohehuoren.Entries.Dingdan.Daiqueding;
import com.torlano.shequbaohehuoren.Entries.Dingdan.DingDanSuccess;
import com.torlano.shequbaohehuoren.Entries.Dingdan.DingdanDetail;
import com.torlano.shequbaohehuoren.Entries.Dingdan.DingdanProductDetail;
import com.torlano.shequbaohehuoren.Entries.Dingdan.Dingdantou;
import com.torlano.shequbaohehuoren.Entries.MyEntres.JiazhengDate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DingdanJson {
	/**
	 * Reads the paging header of an order listing. The order_list value is stored as a string and
	 * is not parsed into entries here.
	 */
	public static List<Dingdantou> DingdantouJson(String information) {
		List<Dingdantou> list = new ArrayList<>();
		try {
			JSONObject js = new JSONObject(information);
			Dingdantou m_Dingdantou = new Dingdantou();
			// The element is only added after all three reads succeed, so a missing or non-numeric
			// page_num or total_page leaves the list empty.
			m_Dingdantou.setPage_num(js.getInt("page_num")); 
			m_Dingdantou.setTotal_page(js.getInt("total_page"));
			m_Dingdantou.setOrder_list(js.getString("order_list"));
			list.add(m_Dingdantou);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Reads only the "sucess_id" key, spelled as the server sends it, into the same Dingdantou
	 * type used for the paging header.
	 */
	public static List<Dingdantou> DingdantouJsonl(String information) {
		List<Dingdantou> list = new ArrayList<>();
		try {
			JSONObject js = new JSONObject(information);
			Dingdantou m_Dingdantou = new Dingdantou();
			m_Dingdantou.setSucess_id(js.getString("sucess_id")); 
			list.add(m_Dingdantou);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Expects a top-level JSON array. Prices and counts are read as strings, so any arithmetic on
	 * them is left to the caller.
	 */
	public static List<DingdanProductDetail> DingdanProductDetailJson(String information) {
		List<DingdanProductDetail> list = new ArrayList<>();
		try {
			JSONArray js = new JSONArray(information);
			for (int i = 0; i < js.length(); i++) {
				JSONObject js1 = js.getJSONObject(i);
				DingdanProductDetail m_DingdanProductDetail = new DingdanProductDetail();
				m_DingdanProductDetail.setProduct_id(js1.getString("product_id")); 
				m_DingdanProductDetail.setProduct_hot_price(js1.getString("product_hot_price")); 
				m_DingdanProductDetail.setProduct_num(js1.getString("product_num")); 
				m_DingdanProductDetail.setProduct_name(js1.getString("product_name")); 
				m_DingdanProductDetail.setProduct_image(js1.getString("product_image")); 
				list.add(m_DingdanProductDetail);
			}
		} catch (JSONException e) {
			// The try surrounds the whole loop, so one bad element ends parsing but keeps earlier
			// ones. For example, with three entries where the second lacks product_name, the list
			// holds one item.
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Parses an array of order summaries. The supplier field comes from the "product_supply" key.
	 */
	public static List<Daiqueding> DaiquedingJson(String information) {
		List<Daiqueding> list = new ArrayList<>();
		try {
			JSONArray js = new JSONArray(information);
			for (int i = 0; i < js.length(); i++) {
				JSONObject js1 = js.getJSONObject(i);
				Daiqueding m_Daiqueding = new Daiqueding();
				m_Daiqueding.setOrder_id(js1.getString("order_id")); 
				m_Daiqueding.setDate_time(js1.getString("date_time")); 
				m_Daiqueding.setProduct_class_num(js1.getString("product_class_num")); 
				m_Daiqueding.setProduct_list(js1.getString("product_list")); 
				m_Daiqueding.setProduct_num(js1.getString("product_num")); 
				m_Daiqueding.setProduct_supply(js1.getString("product_supply")); 
				m_Daiqueding.setShipping_price(js1.getString("shipping_price")); 
				// state_id is the only field read as an int, so a non-numeric value throws and
				// stops the loop at this entry.
				m_Daiqueding.setState_id(js1.getInt("state_id"));
				m_Daiqueding.setState_order(js1.getString("state_order")); 
				m_Daiqueding.setTotal_acount(js1.getString("total_acount"));
				list.add(m_Daiqueding);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Same as DaiquedingJson except for the key used to fill the supplier field.
	 */
	public static List<Daiqueding> DaiquedinglJson(String information) {
		List<Daiqueding> list = new ArrayList<>();
		try {
			JSONArray js = new JSONArray(information);
			for (int i = 0; i < js.length(); i++) {
				JSONObject js1 = js.getJSONObject(i);
				Daiqueding m_Daiqueding = new Daiqueding();
				m_Daiqueding.setOrder_id(js1.getString("order_id")); 
				m_Daiqueding.setDate_time(js1.getString("date_time")); 
				m_Daiqueding.setProduct_class_num(js1.getString("product_class_num")); 
				m_Daiqueding.setProduct_list(js1.getString("product_list")); 
				m_Daiqueding.setProduct_num(js1.getString("product_num")); 
				// Fills product_supply from "shop_name" rather than "product_supply", so both
				// parsers share the Daiqueding type for different responses.
				m_Daiqueding.setProduct_supply(js1.getString("shop_name")); 
				m_Daiqueding.setShipping_price(js1.getString("shipping_price")); 
				m_Daiqueding.setState_id(js1.getInt("state_id"));
				m_Daiqueding.setState_order(js1.getString("state_order")); 
				m_Daiqueding.setTotal_acount(js1.getString("total_acount"));
				list.add(m_Daiqueding);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Parses an array of service orders. Only state_id is read as an int; the address, service and
	 * time fields stay strings.
	 */
	public static List<JiazhengDate> JiazhengDateJson(String information) {
		List<JiazhengDate> list = new ArrayList<>();
		try {
			JSONArray js = new JSONArray(information);
			for (int i = 0; i < js.length(); i++) {
				JSONObject js1 = js.getJSONObject(i);
				JiazhengDate m_JiazhengDate = new JiazhengDate();
				m_JiazhengDate.setOrder_id(js1.getString("order_id")); 
				m_JiazhengDate.setDa_state(js1.getString("da_state")); 
				m_JiazhengDate.setAll_address(js1.getString("all_address")); 
				m_JiazhengDate.setFuwu_id(js1.getString("fuwu_id")); 
				m_JiazhengDate.setFuwu_name(js1.getString("fuwu_name")); 
				m_JiazhengDate.setOrder_fuwu_time(js1.getString("order_fuwu_time")); 
				m_JiazhengDate.setState_id(js1.getInt("state_id"));
				m_JiazhengDate.setState_order(js1.getString("state_order")); 
				list.add(m_JiazhengDate);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	public static List<DingDanSuccess> DingDanSuccessJson(String information) {
		// Logs the raw response under the tag "tag" before parsing, so it appears even when
		// parsing fails.
		Log.i("tag",information);
		List<DingDanSuccess> list = new ArrayList<>();
		try {
			JSONObject js = new JSONObject(information);
			DingDanSuccess m_DingDanSuccess = new DingDanSuccess();
			// The int under "login_sucess_mark" is stored in the sucess_id field.
			m_DingDanSuccess.setSucess_id(js.getInt("login_sucess_mark"));
			list.add(m_DingDanSuccess);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * The fields sit inside a nested "order_show" object. If that key is missing or not an object,
	 * the list stays empty.
	 */
	public static List<DingdanDetail> DingdanDetailJson(String information) {
		List<DingdanDetail> list = new ArrayList<>();
		try {
			JSONObject js = new JSONObject(information);
			JSONObject js1 = js.getJSONObject("order_show");
			DingdanDetail m_DingdanDetail = new DingdanDetail();
			m_DingdanDetail.setTotal_acount(js1.getString("total_acount"));
			m_DingdanDetail.setState_order(js1.getString("state_order")); 
			m_DingdanDetail.setDate_time(js1.getString("date_time")); 
			m_DingdanDetail.setOrder_address(js1.getString("order_address")); 
			m_DingdanDetail.setOrder_id(js1.getString("order_id")); 
			m_DingdanDetail.setOrder_sn(js1.getString("order_sn")); 
			// Here product_class_num and product_num are read as ints, while DaiquedingJson reads
			// the same keys as strings.
			m_DingdanDetail.setProduct_class_num(js1.getInt("product_class_num"));
			m_DingdanDetail.setProduct_list(js1.getString("product_list")); 
			m_DingdanDetail.setProduct_num(js1.getInt("product_num"));
			m_DingdanDetail.setRen_name(js1.getString("ren_name")); 
			m_DingdanDetail.setShipping_price(js1.getString("shipping_price"));
			m_DingdanDetail.setTel_phone(js1.getString("tel_phone")); 
			m_DingdanDetail.setState_id(js1.getInt("state_id"));
			m_DingdanDetail.setShop_name(js1.getString("shop_name"));
			list.add(m_DingdanDetail);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
