/*
 * Shop product search screen that first shows a history fragment and replaces it with a results
 * fragment for each search. Up to seven recent keys are kept in the "search_shop_history"
 * preferences as history1 to history7. initId loads them into history before any click can add to
 * that list. A SearchEvent runs the search for the key it carries and puts that key in the input
 * box.
 */
package com.torlano.shequbaohehuoren.Activity.ShopActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.shequbaohehuoren.EventBusclass.SearchEvent;
import com.torlano.shequbaohehuoren.Fragment.ShopManageFragment.ShopSearchDateFragment;
import com.torlano.shequbaohehuoren.Fragment.ShopManageFragment.ShopSearchFragment;
import com.torlano.shequbaohehuoren.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopSearchActivity extends FragmentActivity {
    private ImageView search_iv_back;
    private TextView search_iv;
    private EditText search_et;
    private String search_key;
    /**
     * In-memory copy of the saved keys, oldest first; its order decides the index each key is
     * saved under.
     */
    private List<String> history=new ArrayList<>();
    /**
     * Set false by the duplicate scan and restored to true after it is checked, so every click
     * starts from true.
     */
    private Boolean isNewKey=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search);
        EventBus.getDefault().register(this);
        initId();
        initFragmet();
        initListen();
        initBake();
    }

    private void initListen() {
        search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_key=search_et.getText().toString();
                // Scans the whole list; a match at any index marks the key as already present, so
                // it is not added twice.
                for (int i=0;i<history.size();i++){
                    if (search_key.equals(history.get(i))){
                        isNewKey=false;
                    }
                }
                if (isNewKey){
                    history.add(search_key);
                }else {
                    isNewKey = true;
                }
                // Caps the list at seven by dropping the oldest key. Example: seven saved keys
                // plus a new one give eight, so index 0 is removed.
                if (history.size()>7){
                    history.remove(0);
                }
                SharedPreferences mysp = getSharedPreferences("search_shop_history", Context.MODE_PRIVATE);
                SharedPreferences.Editor myeditor = mysp.edit();
                // Writes each key to history1 through historyN in list order; keys stored under
                // higher numbers on earlier saves are not touched here.
                for (int i = 1; i < history.size() + 1; i++) {
                    myeditor.putString("history" + i, history.get(i - 1));
                }
                myeditor.commit();//存入sp
                if (search_key.length()!=0){
                    initSearch(search_key);
                }else {
                    Toast.makeText(getApplication(),"请输入搜索内容",Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void initSearch(String search_key) {
        ShopSearchDateFragment mSearchDateFragment =new ShopSearchDateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_key", search_key);
        mSearchDateFragment.setArguments(bundle);
        // Replacing into the same container swaps out either the history fragment or an earlier
        // results fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.search_fragment,mSearchDateFragment).commit();
    }

    private void initFragmet() {
        ShopSearchFragment mSearchFragment = new ShopSearchFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.search_fragment,mSearchFragment).commit();
    }

    private void initBake() {
        search_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Subscribe
    public void onEventMainThread(SearchEvent event) {
        // Both the search and the text box receive the event's message converted to a string.
        initSearch(event.getMsg().toString());
        search_et.setText(event.getMsg().toString());
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    private void initId() {
        search_iv_back = (ImageView) findViewById(R.id.search_iv_back);
        search_iv = (TextView) findViewById(R.id.search_iv);
        search_et = (EditText) findViewById(R.id.search_et);
        //历史记录
        SharedPreferences mysp = getSharedPreferences("search_shop_history", Context.MODE_PRIVATE);//创建sp
        // Reads history1 to history7 and skips empty values, so missing keys leave no blank
        // entries.
        for (int i=1;i<8;i++){
            String history1=mysp.getString("history"+i,"");
            if (history1.length()!=0){
                history.add(history1);
            }


        }
    }
}
