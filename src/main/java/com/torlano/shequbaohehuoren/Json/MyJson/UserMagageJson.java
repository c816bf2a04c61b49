/*
 * Parses member-management responses into entity lists: a paged member summary, member rows, a
 * settings record, gly_list rows, psy_list rows, an add-result message and product classes.
 * Single-object readers return zero or one entry, and array readers return one entry per element
 * until the first element that fails. UserMJson keeps member_list as text, and UserMDateJson
 * parses array text of member rows in its own call; every call is independent. JSONExceptions are
 * printed and swallowed, so an empty or short list is the only sign of a bad response.
 */
package com.torlano.shequbaohehuoren.Json.MyJson;

import com.torlano.shequbaohehuoren.Entries.MyEntres.PsyAddDate;
import com.torlano.shequbaohehuoren.Entries.MyEntres.PsyDate;
import com.torlano.shequbaohehuoren.Entries.MyEntres.UserManage.UserM;
import com.torlano.shequbaohehuoren.Entries.MyEntres.UserManage.UserMDate;
import com.torlano.shequbaohehuoren.Entries.MyEntres.UserManage.ZiUserDate;
import com.torlano.shequbaohehuoren.Entries.ShopManagerDate.ShopManageProduct.ShopProductFl;
import com.torlano.shequbaohehuoren.Entries.set.SetDate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员管理
 */

public class UserMagageJson {

    /**
     * total_page, num_page and total_member are read with getInt, so a value that cannot be read
     * as an int drops the single entry. member_list is kept as text for a separate parse.
     */
    public static List<UserM> UserMJson(String information) {
        List<UserM> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
            UserM mUserM = new UserM();
            mUserM.setTotal_page(js.getInt("total_page"));
            mUserM.setNum_page(js.getInt("num_page"));
            mUserM.setTotal_member(js.getInt("total_member"));
            mUserM.setMember_list(js.getString("member_list"));
            list.add(mUserM);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Takes a top-level array, not an object with a key, and maps each element to a UserMDate in
     * order. For five rows where the fourth lacks order_num, three entries are returned.
     */
    public static List<UserMDate> UserMDateJson(String information) {
        List<UserMDate> list = new ArrayList<>();
        try {
            JSONArray js = new JSONArray(information);
            for (int i=0;i<js.length();i++){
                JSONObject js1 =js.getJSONObject(i);
                UserMDate mUserMDate =new UserMDate();
                mUserMDate.setNick_name(js1.getString("nick_name"));
                mUserMDate.setPhoto(js1.getString("photo"));
                mUserMDate.setDtime(js1.getString("dtime"));
                mUserMDate.setMember_money(js1.getString("member_money"));
                mUserMDate.setOrder_num(js1.getString("order_num"));
                list.add(mUserMDate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * login_sucess_mark is the only int field. All nine keys are required, so a response missing,
     * for example, mianyou returns an empty list.
     */
    public static List<SetDate> USetDateJson(String information) {
        List<SetDate> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
                SetDate mSetDate =new SetDate();
                mSetDate.setUser_login_sucess(js.getString("user_login_sucess"));
                mSetDate.setEnd_time(js.getString("end_time"));
                mSetDate.setLogin_message(js.getString("login_message"));
                mSetDate.setLogin_sucess_mark(js.getInt("login_sucess_mark"));
                mSetDate.setMember_id(js.getString("member_id"));
                mSetDate.setMianyou(js.getString("mianyou"));
                mSetDate.setQisong_price(js.getString("qisong_price"));
                mSetDate.setSong_price(js.getString("song_price"));
                mSetDate.setStart_time(js.getString("start_time"));
                list.add(mSetDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Reads the array under gly_list; a missing or non-array gly_list throws before the loop and
     * leaves the list empty.
     */
    public static List<ZiUserDate> ZiUserDateJson(String information) {
        List<ZiUserDate> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
            JSONArray js1 = js.getJSONArray("gly_list");
            for (int i=0;i<js1.length();i++){
                JSONObject js2 =js1.getJSONObject(i);
                ZiUserDate mZiUserDate =new ZiUserDate();
                mZiUserDate.setGly_id(js2.getString("gly_id"));
                mZiUserDate.setPhoto(js2.getString("photo"));
                mZiUserDate.setName(js2.getString("name"));
                mZiUserDate.setLogin_mob(js2.getString("login_mob"));
                mZiUserDate.setManager_id(js2.getString("manager_id"));
                mZiUserDate.setAdd_date(js2.getString("add_date"));
                list.add(mZiUserDate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same keyed-array pattern over psy_list, with five required keys per element; entries parsed
     * before a failing element are kept.
     */
    public static List<PsyDate> PsyDateJson(String information) {
        List<PsyDate> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
            JSONArray js1 =js.getJSONArray("psy_list");
            for (int i=0;i<js1.length();i++){
                JSONObject js2 =js1.getJSONObject(i);
                PsyDate mPsyDate =new PsyDate();
                mPsyDate.setPsy_id(js2.getString("psy_id"));
                mPsyDate.setPsy_member_id(js2.getString("psy_member_id"));
                mPsyDate.setPsy_tel(js2.getString("psy_tel"));
                mPsyDate.setPsy_name(js2.getString("psy_name"));
                mPsyDate.setPsy_photo(js2.getString("psy_photo"));
                list.add(mPsyDate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Needs only add_sucess_message at the root, and any other keys in the response are ignored.
     */
    public static List<PsyAddDate> PsyAddDateJson(String information) {
        List<PsyAddDate> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
            PsyAddDate mPsyAddDate = new PsyAddDate();
            mPsyAddDate.setAdd_sucess_message(js.getString("add_sucess_message"));
            list.add(mPsyAddDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Maps class_list elements to ShopProductFl by class_id and class_name. An empty class_list
     * gives an empty list, just as a parse failure does.
     */
    public static List<ShopProductFl> FenleiJson(String information) {
        List<ShopProductFl> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
            JSONArray js1 = js.getJSONArray("class_list");
            for (int i = 0; i < js1.length(); i++) {
                JSONObject js2 = js1.getJSONObject(i);
                ShopProductFl mFenlei = new ShopProductFl();
                mFenlei.setClass_id(js2.getString("class_id"));
                mFenlei.setClass_name(js2.getString("class_name"));
                list.add(mFenlei);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

}
