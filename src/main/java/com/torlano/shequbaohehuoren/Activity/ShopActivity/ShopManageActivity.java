/*
 * Shows one shop's details and its address on a map, with buttons that open other screens for the
 * same shop. onCreate registers with EventBus, sets the map to zoom 18, creates a geocoder that
 * reports back to this activity and reads shop_id from the Intent. It then wires the views and
 * sends the shop_info request. A successful reply fills the text views, image and button
 * visibility and starts a geocode of the address, and onGetGeoCodeResult then places a marker. A
 * failed reply clears the tracked activities and opens LoginActivity. A SearchEvent reloads the
 * details, and the map view follows the activity's resume, pause and destroy.
 */
package com.torlano.shequbaohehuoren.Activity.ShopActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.squareup.picasso.Picasso;
import com.torlano.shequbaohehuoren.Activity.PaperTwoActivity;
import com.torlano.shequbaohehuoren.Entries.ShopManagerDate.ShopManageDerail;
import com.torlano.shequbaohehuoren.EventBusclass.SearchEvent;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.MyJson.ShopManagerJson;
import com.torlano.shequbaohehuoren.Json.ShequbaoJson;
import com.torlano.shequbaohehuoren.Login.LoginActivity;
import com.torlano.shequbaohehuoren.MyApplication;
import com.torlano.shequbaohehuoren.Popwindow.Pop;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopManageActivity extends FragmentActivity implements OnGetGeoCoderResultListener {


    private ImageView shop_manage_iv_back;
    private ImageView shop_manage_detail_iv;
    private TextView shop_manage_bt_name;
    private TextView shop_manage_tv_time;
    private TextView shop_manage_tv_phone;
    private TextView shop_manage_tv_adr;
    private TextView shop_manage_tv_ed;
    private TextView shop_manage_tv_hehuo;
    private RadioButton shop_manage_tv_product;
    private RadioButton shop_manage_tv_fenlei;
    private RadioButton shop_manage_tv_heizuo;
    /**
     * Read from the Intent, sent in the request and passed to every screen the buttons open.
     */
    private String shop_id;
    private RadioGroup shop_manage_rg_hehuo;
    /**
     * Set only when a successful reply is shown; until then it is null, and the phone click passes
     * null.
     */
    private String phone;
    private LinearLayout shop_manage_ll_phone;
    /**
     * Result of ShopManageDerailJson; only element 0 is read.
     */
    private List<ShopManageDerail> mShopDetails;


    /**
     * Created in onCreate with this activity as its listener, so geocode results arrive in
     * onGetGeoCodeResult and onGetReverseGeoCodeResult.
     */
    GeoCoder mSearch = null;
    BaiduMap mBaiduMap = null;
    MapView mMapView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_manage);
        // Registered here and unregistered in onDestroy, so SearchEvent posts reach this screen
        // only while it exists.
        EventBus.getDefault().register( this );
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // Zoom 18 is set once here. Later geocode results use newLatLng, which only recentres the
        // map.
        MapStatus mapStatus = new MapStatus.Builder().zoom(18).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.setMapStatus( mapStatusUpdate );

        // 初始化搜索模块，注册搜索事件监听器
        mSearch = GeoCoder.newInstance();
        // The listener is attached before initOkhttp can trigger the first geocode, so no result
        // arrives without a handler.
        mSearch.setOnGetGeoCodeResultListener(this);

        // Must be read before initOkhttp, which sends it as the shop_id parameter.
        shop_id = getIntent().getStringExtra("shop_id");

        initId();
        initListen();
        initBake();
        initOkhttp();



    }

    /**
     * Each button opens a screen with shop_id. The PaperTwoActivity targets differ only by the
     * flag extra: 4, 5, 2 and 7.
     */
    private void initListen() {
        shop_manage_tv_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopManageActivity.this, ShopProductActivity.class);
                intent.putExtra("shop_id",shop_id);
                startActivity(intent);
            }
        });
        shop_manage_tv_fenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopManageActivity.this, PaperTwoActivity.class);
                intent.putExtra("shop_id",shop_id);
                intent.putExtra("flag",4);
                startActivity(intent);
            }
        });
        shop_manage_tv_heizuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopManageActivity.this, PaperTwoActivity.class);
                intent.putExtra("flag",5);
                intent.putExtra("shop_id",shop_id);
                startActivity(intent);
            }
        });
        shop_manage_tv_hehuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopManageActivity.this, PaperTwoActivity.class);
                intent.putExtra("flag",2);
                intent.putExtra("shop_id",shop_id);
                startActivity(intent);
            }
        });
        shop_manage_tv_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopManageActivity.this, PaperTwoActivity.class);
                intent.putExtra("flag",7);
                intent.putExtra("shop_id",shop_id);
                startActivity(intent);
            }
        });
        shop_manage_ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the phone from the last successful reply; before one arrives this is
                // null.
                Pop.showPopdh(v,getApplication(),phone);
            }
        });


    }

    /**
     * Sends the Config credentials plus shop_id. It is called from onCreate and again for each
     * SearchEvent. onError is empty, so a failed request leaves the screen as it was.
     */
    private void initOkhttp() {
        OkHttpUtils.post()
                .url("https://www.partner-api.example/sqhhr/shop/shop_info.php")
                .addParams("member_id",Config.member_id)
                .addParams("login_mark",Config.login_mark)
                .addParams("dian_id",Config.dian_id)
                .addParams("shop_id",shop_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("tag",response);
                        // IsSucess decides between showing the shop and sending the user back to
                        // the login screen.
                        if (ShequbaoJson.IsSucess(response)){
                            mShopDetails = ShopManagerJson.ShopManageDerailJson(response);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    shop_manage_bt_name.setText(mShopDetails.get(0).getShop_name());
                                    shop_manage_tv_time.setText("营业时间："+mShopDetails.get(0).getShop_hours());
                                    shop_manage_tv_phone.setText("电话："+mShopDetails.get(0).getShop_phone());
                                    phone = mShopDetails.get(0).getShop_phone();
                                    shop_manage_tv_adr.setText(mShopDetails.get(0).getShop_address());

                                    // The geocode runs asynchronously, with the city fixed to the
                                    // constant shown; the marker is placed later in
                                    // onGetGeoCodeResult.
                                    mSearch.geocode(new GeoCodeOption()
                                            .city("北京").address(mShopDetails.get(0).getShop_address()));
                                    // A pro_show value of exactly "1" hides the single button and
                                    // shows the radio group; any other value reverses this.
                                    if (mShopDetails.get(0).getPro_show().equals("1")){
                                        shop_manage_tv_hehuo.setVisibility(View.INVISIBLE);
                                        shop_manage_rg_hehuo.setVisibility(View.VISIBLE);
                                    }else {
                                        shop_manage_tv_hehuo.setVisibility(View.VISIBLE);
                                        shop_manage_rg_hehuo.setVisibility(View.INVISIBLE);
                                    }

                                    // Picasso fetches the photo asynchronously and sets it on the
                                    // image view when it loads.
                                    Picasso.with(getApplication()).load(mShopDetails.get(0).getShop_photos()).into(shop_manage_detail_iv);
                                }
                            });
                        }else {
                            // Finishes the first activity recorded in MyApplication.activities and
                            // empties that list, then opens LoginActivity and closes this screen.
                            // get(0) requires the list to hold at least one activity.
                            MyApplication.activities.get(0).finish();

                            MyApplication.activities.clear();
                            Intent intent = new Intent(ShopManageActivity.this, LoginActivity.class);
                            startActivity(intent);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplication(), "登录超时，请重新登录", Toast.LENGTH_SHORT).show();
                                }
                            });
                            finish();

                        }


                    }
                });
    }

    private void initBake() {
        shop_manage_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initId() {
        shop_manage_iv_back = (ImageView) findViewById(R.id.shop_manage_iv_back);
        shop_manage_detail_iv = (ImageView) findViewById(R.id.shop_manage_detail_iv);
        shop_manage_tv_ed = (TextView) findViewById(R.id.shop_manage_tv_ed);
        shop_manage_bt_name = (TextView) findViewById(R.id.shop_manage_bt_name);
        shop_manage_tv_time = (TextView) findViewById(R.id.shop_manage_tv_time);
        shop_manage_tv_phone = (TextView) findViewById(R.id.shop_manage_tv_phone);
        shop_manage_tv_adr = (TextView) findViewById(R.id.shop_manage_tv_adr);
        shop_manage_tv_hehuo = (TextView) findViewById(R.id.shop_manage_tv_hehuo);
        shop_manage_tv_product = (RadioButton) findViewById(R.id.shop_manage_tv_product);
        shop_manage_tv_fenlei = (RadioButton) findViewById(R.id.shop_manage_tv_fenlei);
        shop_manage_tv_heizuo = (RadioButton) findViewById(R.id.shop_manage_tv_heizuo);
        shop_manage_rg_hehuo = (RadioGroup) findViewById(R.id.shop_manage_rg_hehuo);
        shop_manage_ll_phone = (LinearLayout) findViewById(R.id.shop_manage_ll_phone);
    }

    /**
     * Any SearchEvent reloads the shop details, whatever it contains. No thread mode is given, so
     * EventBus calls this on the posting thread.
     */
    @Subscribe
    public void onEventMainThread(SearchEvent searchEvent){
        initOkhttp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // Unregistering here stops EventBus from delivering events to the destroyed activity.
        EventBus.getDefault().unregister( this );
    }
    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }





    /**
     * A null result or any error code shows the toast. Otherwise the map is cleared so only one
     * marker remains, the marker is added at the found location and the map is recentred there.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
        } else {
            mBaiduMap.clear();
            mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka)));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        }
    }

    /**
     * Reverse-geocode results get the same handling: toast on null or error, otherwise one marker
     * at the location and a recentre.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
        } else {
            mBaiduMap.clear();
            mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation())
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka)));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        }
    }
}
