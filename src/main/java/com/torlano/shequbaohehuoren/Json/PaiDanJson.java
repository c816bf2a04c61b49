/*
 * Parses a response object whose "psy_list" array holds one entry per record into PaiDanDate
 * objects, reading every field as a string. Errors are printed and swallowed. A missing psy_list
 * yields an empty list, and a bad element keeps only the entries parsed before it.
 */
package com.torlano.shequbaohehuoren.Json;

import com.torlano.shequbaohehuoren.Entries.PaiDanDate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaiDanJson {
	public static List<PaiDanDate> PaiDanDateJson(String information) {
		List<PaiDanDate> list = new ArrayList<>();
		try {
			JSONObject js = new JSONObject(information);
			JSONArray js1 = js.getJSONArray("psy_list");
			for (int i = 0; i < js1.length(); i++) {
				JSONObject js2 = js1.getJSONObject(i);
				PaiDanDate m_PaiDanDate = new PaiDanDate();
				m_PaiDanDate.setPsy_id(js2.getString("psy_id")); 
				m_PaiDanDate.setPsy_member_id(js2.getString("psy_member_id")); 
				m_PaiDanDate.setPsy_tel(js2.getString("psy_tel")); 
				m_PaiDanDate.setPsy_name(js2.getString("psy_name")); 
				m_PaiDanDate.setPsy_photo(js2.getString("psy_photo")); 
				m_PaiDanDate.setNow_state(js2.getString("now_state"));
				list.add(m_PaiDanDate);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
