/*
 * Turns server response text into entity lists for the date-based account screens: period totals
 * with current, previous and next date bounds, a second period record carrying a ps_list, a
 * name/address/tel record, and an array of ps_date/ps_num pairs. Each method builds its own
 * JSONObject or JSONArray from the given string, and the methods share no state. Any JSONException
 * is caught and printed, and whatever was collected so far is returned, so callers get an empty or
 * shorter list instead of an exception.
 */
package com.torlano.shequbaohehuoren.Json.MyJson;

import com.torlano.shequbaohehuoren.Entries.MyEntres.DateTable;
import com.torlano.shequbaohehuoren.Entries.MyEntres.DateTablePsList;
import com.torlano.shequbaohehuoren.Entries.MyEntres.DateTablel;
import com.torlano.shequbaohehuoren.Entries.MyEntres.MyDate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日期账表
 *
 */

public class DateTableJson {
    /**
     * Expects one JSON object rather than an array, so the result holds at most one DateTable. All
     * eleven keys are required, and the entry is added only after the last read, so a response
     * missing any one key (maoli, say) yields an empty list rather than a half-filled entry.
     */
    public static List<DateTable> DateTableJson(String information) {
        List<DateTable> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
                DateTable mDateTable = new DateTable();
                mDateTable.setMoney(js.getString("money"));
                mDateTable.setOrder_num(js.getString("order_num"));
                mDateTable.setMember_num(js.getString("member_num"));
                mDateTable.setProduct_num(js.getString("product_num"));
                mDateTable.setStart_date(js.getString("start_date"));
                mDateTable.setEnd_date(js.getString("end_date"));
                mDateTable.setPre_start_date(js.getString("pre_start_date"));
                mDateTable.setPre_end_date(js.getString("pre_end_date"));
                mDateTable.setNext_start_date(js.getString("next_start_date"));
                mDateTable.setNext_end_date(js.getString("next_end_date"));
                mDateTable.setMaoli(js.getString("maoli"));
                list.add(mDateTable);

        } catch (JSONException e) {
            // Swallowing the exception leaves the empty list as the only failure signal a caller
            // can see.
            e.printStackTrace();
        }
        return list;
    }

    public static List<DateTablel> DateTablelJson(String information) {
        List<DateTablel> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
            DateTablel mDateTable = new DateTablel();
            // ps_list is kept as text instead of being expanded here; DateTablePsListJson is the
            // method in this class that turns array text of ps_date/ps_num objects into entries.
            mDateTable.setPs_list(js.getString("ps_list"));
            mDateTable.setStart_date(js.getString("start_date"));
            mDateTable.setEnd_date(js.getString("end_date"));
            mDateTable.setPre_start_date(js.getString("pre_start_date"));
            mDateTable.setPre_end_date(js.getString("pre_end_date"));
            mDateTable.setNext_start_date(js.getString("next_start_date"));
            mDateTable.setNext_end_date(js.getString("next_end_date"));
            mDateTable.setPsy_id(js.getString("psy_id"));
            list.add(mDateTable);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Same single-object pattern: the MyDate entry is added only if all five keys are present, so
     * the list has either zero or one element.
     */
    public static List<MyDate> MyDateJson(String information) {
        List<MyDate> list = new ArrayList<>();
        try {
            JSONObject js = new JSONObject(information);
            MyDate mMyDate = new MyDate();
            mMyDate.setName(js.getString("name"));
            mMyDate.setAddress(js.getString("address"));
            mMyDate.setTel(js.getString("tel"));
            mMyDate.setUser_login_sucess(js.getString("user_login_sucess"));
            mMyDate.setKefu_tel(js.getString("kefu_tel"));
            list.add(mMyDate);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses a top-level JSON array, producing one DateTablePsList per element in array order;
     * duplicate elements stay as separate entries, and an empty array gives an empty list.
     */
    public static List<DateTablePsList> DateTablePsListJson(String information) {
        List<DateTablePsList> list = new ArrayList<>();
        try {
            JSONArray js = new JSONArray(information);
            // If an element fails, for example the third of five lacks ps_num, the exception ends
            // the loop and the two entries already added are returned.
            for (int i = 0; i < js.length(); i++) {
                JSONObject js1 = js.getJSONObject(i);
                DateTablePsList mDateTablePsList = new DateTablePsList();
                mDateTablePsList.setPs_date(js1.getString("ps_date"));
                mDateTablePsList.setPs_num(js1.getString("ps_num"));
                list.add(mDateTablePsList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
