/*
 * Lists the user's recent shop search terms and can clear them. It reads SharedPreferences
 * "search_shop_history" under keys history1 to history7, skipping empty values. The clear button
 * blanks all seven keys and empties the shared list that the adapter shows.
 */
package com.torlano.shequbaohehuoren.Fragment.ShopManageFragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.Adpter.ProductAdpter.ProductSearchHistoryAdapter;
import com.torlano.shequbaohehuoren.R;

import java.util.ArrayList;
import java.util.List;

public class ShopSearchFragment extends Fragment {

    private View view;

    private ListView history_search;
    private TextView history_search_clear;
    private ProductSearchHistoryAdapter arr_adapter;
    /**
     * One list instance is shared with the adapter, so clearing it and notifying the adapter
     * empties the screen.
     */
    private List<String> historylist = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shop_search,container,false);

        initId(view);
        initclear();
        initHistory();

        return view;
    }
    //清除
    private void initclear(){
        history_search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences mysp = getActivity().getSharedPreferences("search_shop_history",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor myeditor = mysp.edit();
                // Keys are set to "" instead of removed; initHistory's empty check then skips them
                // just like keys that were never written.
                for(int i = 1;i<8;i++){
                    myeditor.putString("history"+i,"");
                }
                // commit writes synchronously, so the blanked keys are stored before the list on
                // screen is cleared.
                myeditor.commit();
                historylist.clear();
                arr_adapter.notifyDataSetChanged();
            }
        });
    }

    //最近的七次的搜索历史
    private void initHistory(){
        historylist.clear();//每次进行之前，都要进行历史记录的收集
        SharedPreferences mysp = getActivity().getSharedPreferences("search_shop_history",
                Context.MODE_PRIVATE);
        // For example, history1 "a", history2 "" and history3 "b" give the list [a, b]; empty
        // slots are dropped and the order is kept.
        for(int i = 1;i<8;i++){
            String history1 = mysp.getString("history"+i,"");
            if(history1.length()!=0){
                historylist.add(history1);
            }
        }
        arr_adapter = new ProductSearchHistoryAdapter(historylist,getActivity());
        history_search.setAdapter(arr_adapter);
    }

    private void initId(View view){
        history_search = (ListView) view.findViewById(R.id.history_search);
        history_search_clear = (TextView) view.findViewById(R.id.history_search_clear);
    }
}
