/*
 * Provides a search screen that first shows SearchFragment, then swaps in a SearchDateFragment
 * carrying the query and the "flag" and "shop_id" extras each time a search runs. A search starts
 * either from the search button, which also records the query in a history of at most seven
 * entries kept in the "search_history" SharedPreferences under keys history1 to history7, or from
 * a SearchEvent over EventBus, which also fills the text box. initId loads the saved history
 * before any click can update it. The activity stays registered with EventBus from onCreate until
 * onDestroy.
 */
package com.torlano.shequbaohehuoren.Activity.ProductActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.torlano.shequbaohehuoren.EventBusclass.SearchEvent;
import com.torlano.shequbaohehuoren.Fragment.ProductFragment.SearchDateFragment;
import com.torlano.shequbaohehuoren.Fragment.ProductFragment.SearchFragment;
import com.torlano.shequbaohehuoren.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends FragmentActivity {
    private ImageView search_iv_back; //  返回
    private ImageView search_iv;//  搜索
    private EditText search_et; // 内容
    private List<String> history = new ArrayList<>(); //历史记录
    private String search_key;//搜索词
    /**
     * This flag is set false by the duplicate scan and reset to true right after, so each click
     * starts from true.
     */
    private Boolean isNewKey = true; //判断是否有相同历史
    /**
     * Defaults to 0 when the extra is absent; it is passed through unchanged to
     * SearchDateFragment.
     */
    private int flag; //标识位 判断是商家搜索还是普通搜索
    private String shop_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        //注册EventBus
        EventBus.getDefault().register(this);
        //获取intent
        Intent intent = getIntent();
        //获取标识
        flag = intent.getIntExtra("flag",0);
        //获取id
        shop_id = intent.getStringExtra("shop_id");

        //初始化控件
        initId();
        //初始化fragmet
        initFragmet();
        //初始化监听
        initListen();
        //初始化返回
        initBake();
    }

    //初始化监听
    private void initListen() {
        //搜索按钮
        search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取数据
                search_key = search_et.getText().toString();
                //判断数据是否已经存在
                for (int i = 0; i < history.size(); i++) {
                    if (search_key.equals(history.get(i))){
                        isNewKey = false;
                    }
                }
                //没有相同数据
                if (isNewKey){
                    //添加进去
                    history.add(search_key);
                }else {
                    isNewKey = true;
                }
                //判断大小
                if (history.size()>7){
                    history.remove(0);
                }
                //保存history
                SharedPreferences mysp=getSharedPreferences("search_history",Context.MODE_PRIVATE);
                SharedPreferences.Editor myeditor=mysp.edit();
                // Keys are written 1-based from list position, so a history of 3 writes history1
                // to history3, matching the keys initId reads back.
                for (int i = 1; i <history.size()+1 ; i++) {
                    myeditor.putString("history"+i,history.get(i-1));
                }
                // commit writes synchronously, so the history is saved before the search fragment
                // is swapped in.
                myeditor.commit();


                //判断数据是否为空
                if (search_key.length()!=0){
                    //网络请求数据
                    initSearch(search_key);
                }else {
                    Toast.makeText(getApplication(),"请输入搜索内容",Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    //初始化搜索fragmet
    private void initSearch(String search_key) {
        SearchDateFragment mSearchDateFragment = new SearchDateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("search_key",search_key);
        bundle.putInt("flag",flag);
        bundle.putString("shop_id",shop_id);
        mSearchDateFragment.setArguments(bundle);
        // Each search replaces the fragment in search_fragment, including the initial
        // SearchFragment, with a new results fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.search_fragment,mSearchDateFragment).commit();
    }

    //初始化fragmet
    private void initFragmet(){
        //跳转搜索框fragmet
        SearchFragment mSearchFragment = new SearchFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.search_fragment,mSearchFragment).commit();

    }

    //初始化返回
    private void initBake(){
        search_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    /**
     * The event's message becomes both the query and the text box content; this path does not add
     * to the saved history.
     */
    @Subscribe
    public void onEventMainThread(SearchEvent event){
        //请求数据
        initSearch(event.getMsg().toString());
        //设置数据
        search_et.setText(event.getMsg().toString());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //反注册eventbus
        EventBus.getDefault().unregister(this);
    }

    //初始化控件
    private void initId(){
        search_iv_back = (ImageView) findViewById(R.id.search_iv_back);
        search_iv = (ImageView) findViewById(R.id.search_iv);
        search_et = (EditText) findViewById(R.id.search_et);
        //读取历史记录
        SharedPreferences mysp=getSharedPreferences("search_history",Context.MODE_PRIVATE);
        // Reads keys history1 to history7 in order; missing keys return "" and are skipped, so
        // gaps close up in the loaded list.
        for (int i = 1; i <8 ; i++) {
            String history1 = mysp.getString("history" + i, "");
            if (history1.length()!=0){
                history.add(history1);
            }
        }


    }


}
