/*
 * Parses login, workspace, status-flag and update responses from JSON text. Each method is a
 * standalone static helper with no shared state. The list-returning helpers give an empty list
 * when parsing fails; IsSucess and IsSucessuser return false and SucessMasseJson returns an empty
 * string. Every method prints the stack trace on failure instead of throwing.
 */
package com.torlano.shequbaohehuoren.Json;

import com.torlano.shequbaohehuoren.Entries.Login.LoginSuccess;
import com.torlano.shequbaohehuoren.Entries.MyEntres.LoginDate;
import com.torlano.shequbaohehuoren.Entries.UpDate;
import com.torlano.shequbaohehuoren.Entries.WorkSpaceDate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShequbaoJson {

	/**
	 * Reads the login result flag as an int, plus the message and time strings, into one
	 * LoginSuccess that is added only after all three reads succeed.
	 */
	public static List<LoginSuccess> LoginSuccessJson(String information) {
		List<LoginSuccess> list = new ArrayList<>();
		try {
			LoginSuccess mLoginSuccess = new LoginSuccess();
			JSONObject js = new JSONObject(information);
			mLoginSuccess.setUser_login_sucess(js.getInt("user_login_sucess"));
			mLoginSuccess.setLogin_message(js.getString("login_message"));
			mLoginSuccess.setDate_time(js.getString("date_time"));
			list.add(mLoginSuccess);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Merges two nested objects, member_login_info and dian_zhu, into one LoginDate. The add comes
	 * last, so a missing dian_zhu object drops the record even though the member fields were
	 * already set.
	 */
	public static List<LoginDate> LoginSuccessSave(String information) {
		List<LoginDate> loginDates = new ArrayList<>();
		try {
			JSONObject js = new JSONObject(information);
			JSONObject js_login=js.getJSONObject("member_login_info");
			LoginDate loginDate=new LoginDate();
			loginDate.setMember_id(js_login.getString("member_id"));
			loginDate.setNick_name(js_login.getString("nick_name"));
			loginDate.setMember_photo(js_login.getString("member_photo"));
			loginDate.setLogin_mark(js_login.getString("login_mark"));
			JSONObject js_dian=js.getJSONObject("dian_zhu");
			loginDate.setDian_id(js_dian.getString("dian_id"));
			loginDate.setDian_name(js_dian.getString("dian_name"));
			loginDate.setDian_address(js_dian.getString("dian_address"));
			loginDate.setDian_tel(js_dian.getString("dian_tel"));
			loginDates.add(loginDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return loginDates;
	}

	/**
	 * Reads ten top-level string fields, including the workspace counters, which stay as text; any
	 * missing key leaves the list empty.
	 */
	public static List<WorkSpaceDate> WorkSpaceDateJson(String information) {
		List<WorkSpaceDate> list = new ArrayList<>();
		try {
			WorkSpaceDate mWorkSpaceDate = new WorkSpaceDate();
			JSONObject js = new JSONObject(information);
			mWorkSpaceDate.setSucess_id(js.getString("sucess_id"));
			mWorkSpaceDate.setSucess_message(js.getString("sucess_message"));
			mWorkSpaceDate.setLogin_sucess_mark(js.getString("login_sucess_mark"));
			mWorkSpaceDate.setMember_id(js.getString("member_id"));
			mWorkSpaceDate.setShouru(js.getString("shouru"));
			mWorkSpaceDate.setShangzhang(js.getString("shangzhang"));
			mWorkSpaceDate.setXindingdan(js.getString("xindingdan"));
			mWorkSpaceDate.setDaifahuo(js.getString("daifahuo"));
			mWorkSpaceDate.setYiwancheng(js.getString("yiwancheng"));
			mWorkSpaceDate.setJishilv(js.getString("jishilv"));
			list.add(mWorkSpaceDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Reads only sucess_id, leaving every other WorkSpaceDate field unset.
	 */
	public static List<WorkSpaceDate> WorkSpaceDateJsonl(String information) {
		List<WorkSpaceDate> list = new ArrayList<>();
		try {
			WorkSpaceDate mWorkSpaceDate = new WorkSpaceDate();
			JSONObject js = new JSONObject(information);
			mWorkSpaceDate.setSucess_id(js.getString("sucess_id"));
			list.add(mWorkSpaceDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * The default of 0 means malformed text or a missing key gives false. Only a value of exactly
	 * 1 gives true, so 0 and 2 are both false.
	 */
	public static Boolean IsSucess(String information) {
		int login_sucess_mark = 0;
		try {
			JSONObject js = new JSONObject(information);
			login_sucess_mark = js.getInt("login_sucess_mark");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return login_sucess_mark == 1 ? true : false;
	}

	/**
	 * Same rule as IsSucess, applied to the user_login_sucess key that LoginSuccessJson also
	 * reads.
	 */
	public static Boolean IsSucessuser(String information) {
		int user_login_sucess = 0;
		try {
			JSONObject js = new JSONObject(information);
			user_login_sucess = js.getInt("user_login_sucess");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user_login_sucess == 1 ? true : false;
	}
	/**
	 * On any failure the initial empty string is returned, which a caller cannot tell apart from a
	 * response whose message really is empty.
	 */
	public static String SucessMasseJson(String information) {
		String sucess_message = "";
		try {
			JSONObject js = new JSONObject(information);
			sucess_message = js.getString("sucess_message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sucess_message;
	}
	/**
	 * Reads update information (version, file and status strings) into one UpDate, added only if
	 * all four keys are present.
	 */
	public static List<UpDate> UpDateJson(String information) {
		List<UpDate> list = new ArrayList<>();
		try {
			JSONObject js = new JSONObject(information);
				UpDate mUpDate = new UpDate();
				mUpDate.setNew_banben(js.getString("new_banben"));
				mUpDate.setNew_file(js.getString("new_file"));
				mUpDate.setSucess_id(js.getString("sucess_id"));
				mUpDate.setSucess_message(js.getString("sucess_message"));
				list.add(mUpDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

}
