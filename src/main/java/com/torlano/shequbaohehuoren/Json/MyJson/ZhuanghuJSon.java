/*
 * Turns JSON reply text about income, daily income, withdrawal records and withdrawal accounts
 * into lists of entry objects. Every method builds a new list and parses with org.json. On any
 * JSONException it prints the stack trace and returns whatever was already added, so callers get
 * an empty or shortened list instead of an exception. Methods that read one top-level object
 * return at most one element, holding page counts, a total and a nested list kept as raw text.
 * Array-shaped methods return one element per array item. No state is shared between calls.
 */
package com.torlano.shequbaohehuoren.Json.MyJson;

import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.DayShouru;
import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.DayShouruDate;
import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.ShouruMingxi;
import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.ShouruMingxiDate;
import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.TiXian;
import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.TixianJilu;
import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.TixianJiluDate;
import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.TixianZhanghao;
import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.ZhunghuShouru;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static parsers and no fields, so calls never affect each other.
 */
public class ZhuanghuJSon {
    /**
     * Reads yesterday_income, all_income and yu_e from one object. If any key is missing,
     * getString throws before add, so the list comes back empty rather than partly filled.
     */
    public static List<ZhunghuShouru> ZhuanghushouruJson(String information) {
        List<ZhunghuShouru> list = new ArrayList<ZhunghuShouru>();
        try {
            JSONObject js = new JSONObject(information);
            ZhunghuShouru mZhunghuShouru = new ZhunghuShouru();
            mZhunghuShouru.setYesterday_income(js.getString("yesterday_income"));
            mZhunghuShouru.setAll_income(js.getString("all_income"));
            mZhunghuShouru.setYu_e(js.getString("yu_e"));
            list.add(mZhunghuShouru);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the paging header of a detail reply: total_page, num_page and total_income as ints,
     * and data_list as text that is not parsed here. A missing key leaves the list empty.
     */
    public static List<ShouruMingxi> ZhuanghushouruMingxiJson(String information) {
        List<ShouruMingxi> list = new ArrayList<ShouruMingxi>();
        try {
            JSONObject js = new JSONObject(information);
            ShouruMingxi mShouruMingxi = new ShouruMingxi();
            mShouruMingxi.setTotal_page(js.getInt("total_page"));
            mShouruMingxi.setNum_page(js.getInt("num_page"));
            mShouruMingxi.setTotal_income(js.getInt("total_income"));
            mShouruMingxi.setData_list(js.getString("data_list"));
            list.add(mShouruMingxi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Expects the whole input to be a JSON array and builds one ShouruMingxiDate per element from
     * o_date, money and num. A failure stops the loop but keeps earlier items. For example, for
     * [{o_date,money,num},{o_date}] the second element lacks money, so one item is returned.
     */
    public static List<ShouruMingxiDate> ZhuanghushouruMingxiDateJson(String information) {
        List<ShouruMingxiDate> list = new ArrayList<ShouruMingxiDate>();
        try {
            JSONArray js = new JSONArray(information);
            for(int i=0;i<js.length();i++) {
                JSONObject js1 = js.getJSONObject(i);
                ShouruMingxiDate mShouruMingxiDate = new ShouruMingxiDate();
                mShouruMingxiDate.setO_date(js1.getString("o_date"));
                mShouruMingxiDate.setMoney(js1.getString("money"));
                mShouruMingxiDate.setNum(js1.getString("num"));
                list.add(mShouruMingxiDate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Has the same header shape as the income detail parser, but uses total_everyday as the total
     * and keeps income_list as raw text.
     */
    public static List<DayShouru> DayZhuanghushouruMingxiJson(String information) {
        List<DayShouru> list = new ArrayList<DayShouru>();
        try {
            JSONObject js = new JSONObject(information);
            DayShouru mDayShouru = new DayShouru();
            mDayShouru.setTotal_page(js.getInt("total_page"));
            mDayShouru.setNum_page(js.getInt("num_page"));
            mDayShouru.setTotal_everyday(js.getInt("total_everyday"));
            mDayShouru.setIncome_list(js.getString("income_list"));
            list.add(mDayShouru);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Builds one DayShouruDate per array element, with nick_name, o_date, o_time, total_acount and
     * pay_name all required. The first element missing any of them ends parsing with the items
     * read so far.
     */
    public static List<DayShouruDate> DayZhuanghushouruMingxiDateJson(String information) {
        List<DayShouruDate> list = new ArrayList<DayShouruDate>();
        try {
            JSONArray js = new JSONArray(information);
            for(int i=0;i<js.length();i++) {
                JSONObject js1 = js.getJSONObject(i);
                DayShouruDate mDayShouruDate = new DayShouruDate();
                mDayShouruDate.setNick_name(js1.getString("nick_name"));
                mDayShouruDate.setO_date(js1.getString("o_date"));
                mDayShouruDate.setO_time(js1.getString("o_time"));
                mDayShouruDate.setTotal_acount(js1.getString("total_acount"));
                mDayShouruDate.setPay_name(js1.getString("pay_name"));
                list.add(mDayShouruDate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Fills the same DayShouruDate type from a slimmer element: dan_income goes into total_acount,
     * while nick_name and pay_name are never set. Those two stay at whatever DayShouruDate starts
     * with.
     */
    public static List<DayShouruDate> DayZhuanghushouruMingxiPsyDateJson(String information) {
        List<DayShouruDate> list = new ArrayList<DayShouruDate>();
        try {
            JSONArray js = new JSONArray(information);
            for(int i=0;i<js.length();i++) {
                JSONObject js1 = js.getJSONObject(i);
                DayShouruDate mDayShouruDate = new DayShouruDate();
                mDayShouruDate.setO_date(js1.getString("o_date"));
                mDayShouruDate.setO_time(js1.getString("o_time"));
                mDayShouruDate.setTotal_acount(js1.getString("dan_income"));
                list.add(mDayShouruDate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Header parser for withdrawal records, with total_cash read as an int and cash_list kept as
     * raw text. Like the other header parsers, it returns zero or one element.
     */
    public static List<TixianJilu> TixianJiluJson(String information) {
        List<TixianJilu> list = new ArrayList<TixianJilu>();
        try {
            JSONObject js = new JSONObject(information);
            TixianJilu mTixianJilu = new TixianJilu();
            mTixianJilu.setTotal_page(js.getInt("total_page"));
            mTixianJilu.setNum_page(js.getInt("num_page"));
            mTixianJilu.setTotal_cash(js.getInt("total_cash"));
            mTixianJilu.setCash_list(js.getString("cash_list"));
            list.add(mTixianJilu);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Each element needs tobank, account_name, account, money, c_date and c_time. Parsing stops at
     * the first element lacking one and keeps the items before it.
     */
    public static List<TixianJiluDate> TixianJiluDateJson(String information) {
        List<TixianJiluDate> list = new ArrayList<TixianJiluDate>();
        try {
            JSONArray js = new JSONArray(information);
            for(int i=0;i<js.length();i++) {
                JSONObject js1 = js.getJSONObject(i);
                TixianJiluDate mTixianJiluDate = new TixianJiluDate();
                mTixianJiluDate.setTobank(js1.getString("tobank"));
                mTixianJiluDate.setAccount_name(js1.getString("account_name"));
                mTixianJiluDate.setAccount(js1.getString("account"));
                mTixianJiluDate.setMoney(js1.getString("money"));
                mTixianJiluDate.setC_date(js1.getString("c_date"));
                mTixianJiluDate.setC_time(js1.getString("c_time"));
                list.add(mTixianJiluDate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Unlike the other object parsers, this one can return many items, because it walks the array
     * under me_account inside the top-level object. A missing me_account key and an empty array
     * both yield an empty list.
     */
    public static List<TixianZhanghao> TixianZhanghaoJson(String information) {
        List<TixianZhanghao> list = new ArrayList<TixianZhanghao>();
        try {
            JSONObject js = new JSONObject(information);
            JSONArray js1 = js.getJSONArray("me_account");
            for(int i=0;i<js1.length();i++) {
                JSONObject js2 = js1.getJSONObject(i);
                TixianZhanghao mTixianZhanghao = new TixianZhanghao();
                mTixianZhanghao.setType(js2.getString("type"));
                mTixianZhanghao.setType_icon(js2.getString("type_icon"));
                mTixianZhanghao.setName(js2.getString("name"));
                mTixianZhanghao.setAccount(js2.getString("account"));
                list.add(mTixianZhanghao);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Reads account_id, account and yu_e from one object into a single TiXian. As with the other
     * single-object parsers, the list holds zero or one element.
     */
    public static List<TiXian> TixianJson(String information) {
        List<TiXian> list = new ArrayList<TiXian>();
        try {
            JSONObject js = new JSONObject(information);
                TiXian mTiXian = new TiXian();
                mTiXian.setAccount_id(js.getString("account_id"));
                mTiXian.setAccount(js.getString("account"));
                mTiXian.setYu_e(js.getString("yu_e"));
                list.add(mTiXian);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

}
