/*
 * Loads a list of account entries for the current member and shop from a server and shows them in
 * a ListView, with a back button that finishes the host activity. onCreateView binds the views,
 * wires the back button, attaches an adapter to mDate and only then starts the request, so the
 * adapter and the kong view already exist when the reply arrives. Parsed entries are appended into
 * mDate, the same list the adapter holds, so a notifyDataSetChanged is enough to redraw; kong is
 * shown when the list ends up empty.
 */
package com.torlano.shequbaohehuoren.Fragment.ZhuangdanShouruFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.MyAdpter.ZhuangdanShouruAdpter.TixianZhanghaoAdpter;
import com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu.TixianZhanghao;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.MyJson.ZhuanghuJSon;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TixianZhanghuFragment extends Fragment {


    /**
     * Shared by reference with the adapter built in initListView; it is filled in place with
     * addAll rather than replaced, because a new list would not be seen by the adapter.
     */
    private List<TixianZhanghao> mDate=new ArrayList<>();
    private View view;
    private ListView tixianzhanghao_lv;
    private TixianZhanghaoAdpter tixianZhanghaoAdpter;
    private ImageView tixianzhanghao_iv_back;
    private TextView kong;

    public TixianZhanghuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view=inflater.inflate(R.layout.fragment_tixian_zhanghu, container, false);
        // Must run first: initBack, initListView and the response handler all use the fields that
        // initID fills.
        initID(view);
        initBack();
        initListView();
        initOkhttp();
        return view;
    }

    /**
     * Posts the three session values from Config as form fields; onError does nothing, so on
     * failure the list and kong keep their current state.
     */
    private void initOkhttp() {
        OkHttpUtils.post()
                .url("https://www.partner-shop.example/api/me/cash_account_show.php")
                .addParams("member_id",Config.member_id)
                .addParams("login_mark",Config.login_mark)
                .addParams("dian_id",Config.dian_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // A reply can arrive after the fragment is detached; getActivity() is then
                        // null and there is no screen to update.
                        if (getActivity() == null) return;

                        mDate.addAll(ZhuanghuJSon.TixianZhanghaoJson(s));

                        // For example, a reply that parses to zero accounts leaves mDate at size 0
                        // and shows kong; one account hides it.
                        if(mDate.size()==0){
                            kong.setVisibility(View.VISIBLE);
                        }else{
                            kong.setVisibility(View.GONE);
                        }

                        // The adapter change is posted through runOnUiThread so the ListView
                        // redraw happens on the main thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tixianZhanghaoAdpter.notifyDataSetChanged();
                            }
                        });

                    }
                });
    }

    private void initListView() {
        tixianZhanghaoAdpter=new TixianZhanghaoAdpter(mDate,getActivity());
        tixianzhanghao_lv.setAdapter(tixianZhanghaoAdpter);
    }

    private void initBack() {

        tixianzhanghao_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

    }

    private void initID(View view) {

        tixianzhanghao_lv= (ListView) view.findViewById(R.id.tixianzhanghao_lv);
        tixianzhanghao_iv_back= (ImageView) view.findViewById(R.id.tixianzhanghao_iv_back);
        kong = (TextView) view.findViewById(R.id.kong);

    }

}
