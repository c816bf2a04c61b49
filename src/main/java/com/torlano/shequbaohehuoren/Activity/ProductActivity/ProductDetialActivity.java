/*
 * Runs a form screen that creates a product or, when the intent extra bianji is 1, loads an
 * existing one and edits it. It also lets the user attach up to 5 main images and 9 content images
 * from the camera or the album, preview and delete them in a pager, and submit the fields and
 * compressed image files to a server endpoint. For each image set, images already on the server
 * (bt/btc, with ids in mianIvId/ContentIvId) come first and local picks (pictures/picturesc)
 * follow them, and slot indexes and pager indexes both count in that order. The field flag (5 or
 * 9) records which set the last tapped slot belongs to, and the EventBus handler, onActivityResult
 * and the delete dialog all route by it. onCreate binds the views before it attaches listeners or
 * starts either network load, and a submit runs only after isok passes.
 */
package com.torlano.shequbaohehuoren.Activity.ProductActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.torlano.shequbaohehuoren.Entries.Product.ProductDetail;
import com.torlano.shequbaohehuoren.Entries.Product.ProductDetailIv;
import com.torlano.shequbaohehuoren.Entries.Product.ProductFl;
import com.torlano.shequbaohehuoren.EventBusclass.IsCheckEvent;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.ProductflJson;
import com.torlano.shequbaohehuoren.Popwindow.Pop;
import com.torlano.shequbaohehuoren.Popwindow.PopWindowProduct;
import com.torlano.shequbaohehuoren.R;
import com.torlano.shequbaohehuoren.localalbum.LoadingUtils;
import com.torlano.shequbaohehuoren.localalbum.common.Imghelp;
import com.torlano.shequbaohehuoren.localalbum.common.LocalImageHelper;
import com.torlano.shequbaohehuoren.localalbum.common.StringUtils;
import com.torlano.shequbaohehuoren.localalbum.ui.LocalAlbum;
import com.torlano.shequbaohehuoren.localalbum.widget.AlbumViewPager;
import com.torlano.shequbaohehuoren.localalbum.widget.MatrixImageView;
import com.torlano.shequbaohehuoren.okhttphelp.upIV;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductDetialActivity extends FragmentActivity implements View.OnClickListener, MatrixImageView.OnSingleTapListener{
    private InputMethodManager imm;
    /**
     * The goods1..goods5 views are the main-image slots and c1..c9 are the content-image slots;
     * initID adds them in that order to mIV and mIVc, and the order defines each slot's index.
     */
    private ImageView product_detail_add_goods_iv_goods1,product_detail_add_goods_iv_goods2,product_detail_add_goods_iv_goods3, product_detail_add_goods_iv_goods4,product_detail_add_goods_iv_goods5
            ,product_detail_add_goods_iv_c1,product_detail_add_goods_iv_c2,product_detail_add_goods_iv_c3
            , product_detail_add_goods_iv_c4,product_detail_add_goods_iv_c5,product_detail_add_goods_iv_c6
            , product_detail_add_goods_iv_c7,product_detail_add_goods_iv_c8,product_detail_add_goods_iv_c9
            ,productdetail_bake;
    private Button product_detail_add_goods_bt_cun,product_detail_add_goods_bt_up;
    /**
     * The five main slots in display order. Slot i shows the i-th entry of bt followed by
     * pictures, so with 2 server images and 1 local pick, slots 0 and 1 hold server images and
     * slot 2 holds the pick.
     */
    private ArrayList<ImageView> mIV=new ArrayList<>();
    /**
     * The nine content slots, indexed the same way over btc followed by picturesc.
     */
    private ArrayList<ImageView> mIVc=new ArrayList<>();
    /**
     * Compressed content-image files built in initokhttp in pick order and handed to upIV together
     * with mainFiles.
     */
    private ArrayList<File> contentFiles=new ArrayList<>();
    /**
     * Compressed main-image files built in initokhttp, named main_pics1.png, main_pics2.png and so
     * on in pick order.
     */
    private ArrayList<File> mainFiles=new ArrayList<>();
    /**
     * Bitmaps of main images that already exist on the server, fetched during the edit load. The
     * delete dialog removes the same index from bt and mianIvId, so both lists stay aligned.
     */
    private ArrayList<Bitmap> bt=new ArrayList<>();
    /**
     * Bitmaps of content images already on the server, kept index-aligned with ContentIvId in the
     * same way.
     */
    private ArrayList<Bitmap> btc=new ArrayList<>();
    private List<ProductDetail> mProductDetails=new ArrayList<>();
    private List<ProductDetailIv> mContentImages=new ArrayList<>();
    private List<ProductDetailIv> mMainImages=new ArrayList<>();
    /**
     * Server ids of the kept main images. On delete, the id at the pager index is appended to
     * del_main_images and removed here.
     */
    private List<String> mianIvId=new ArrayList<>();
    private List<String> ContentIvId=new ArrayList<>();
    /**
     * Each appended id carries its own trailing comma, so after deleting ids 12 and 15 this holds
     * "12,15,". initparams strips the last comma before sending.
     */
    private String del_main_images="";      //删除某张 封面图ID,以英文逗号分隔
    private String del_content_images="";  //删除某张 详情图ID,以英文逗号分隔
    private EditText product_detail_add_goods_et_name,product_detail_add_goods_et_market_price,product_detail_add_goods_et_hot_price,product_detail_add_goods_et_stock,product_detail_add_goods_et_market_description
            ,product_detail_add_goods_et_jin_price,product_detail_add_goods_et_market_title;
    private TextView name_product;
    private RadioGroup pruduct_detail_rg;
    private RadioButton pruduct_detail_pintuan,pruduct_detail_yushou,pruduct_detail_zhengchang;
    private TextView pruduct_detail_fl, pruduct_detail_f,productfragment_iv_chose;
    private LinearLayout product_fenl;
    public static String choose="0";
    /**
     * A value of 1 means edit mode: the product is loaded and submitted to the edit endpoint. Any
     * other value, including the default 0, means add mode.
     */
    private  int bianji;//判断是否是编辑
    private String productId;
    protected String mulu="product";//接口目录：商铺的商品（ShopProductDetialActivity）为 shop
    protected String shop_id;//商铺的商品才有，随请求发送
    /**
     * The selected category id, sent as class_id. An empty string means no category is chosen, and
     * isok rejects that case. The edit load sets it, and initID and add mode reset it to "", so a
     * value left in this static field by an earlier screen is cleared.
     */
    public static String fenlei="";
    /**
     * Rebuilt from scratch on every submit by initparams, then extended with pro_visible.
     */
    private Map<String, String> params;//参数

    /**
     * The sale mode sent as sales_type: "1", "2" and "3" match the zhengchang, yushou and pintuan
     * radio buttons. It starts at "1".
     */
    String sales_type="1";
    //图片
    private List<LocalImageHelper.LocalFile> pictures =new ArrayList<>();
    /**
     * Local content-image picks, following btc in slot and pager order.
     */
    private List<LocalImageHelper.LocalFile> picturesc =new ArrayList<>();
    /**
     * Set to 5 when a main slot is tapped and to 9 for a content slot, which equals each set's
     * slot count. Camera and album results and deletions go to the set it names.
     */
    int flag=5;

    /**
     * Used by ImageLoader to draw local thumbnails. Images are cached in memory only, the same
     * placeholder appears while loading, on an empty URI and on failure, and RGB_565 stores 2
     * bytes per pixel instead of 4.
     */
    DisplayImageOptions options;//相册
    /**
     * The full-screen preview pager and its header controls. pagerContainer wraps them and is
     * shown or hidden as a whole.
     */
    AlbumViewPager viewpager;
    ImageView mBackView;
    TextView mCountView;
    View mHeaderBar;
    ImageView delete;
    View pagerContainer;
    int size;
    int padding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else so IsCheckEvent posts reach onEventMainThread; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_product_detial);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .showImageForEmptyUri(R.mipmap.dangkr_no_picture_small)
                .showImageOnFail(R.mipmap.dangkr_no_picture_small)
                .showImageOnLoading(R.mipmap.dangkr_no_picture_small)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        // Must run before initListen and both loaders, because they dereference the views and slot
        // lists bound here.
        initID();
        choose="0";
        initListen();
        // The category list is requested in both modes, and the category row gets its click
        // handler only when this reply arrives.
        initOkhttpFenl();
        Intent intent = getIntent();
        productId = intent.getStringExtra("product_id");
        bianji=intent.getIntExtra("bianji",0);
        // In edit mode the product is loaded asynchronously and submits go to the edit endpoint;
        // otherwise submits go to the add endpoint and the category starts empty.
        if (bianji==1){
            name_product.setText("编辑产品");
            initokhttpbianji();
            // Set after the load is enqueued. That is enough because path is read only on submit.
            path="https://www.store-api.example/sqhhr/"+mulu+"/product_edit_an.php";
        }else {
            path="https://www.store-api.example/sqhhr/"+mulu+"/product_add_an.php";
            fenlei="";
            name_product.setText("添加产品");
        }
    }
    /**
     * Posts the login fields plus pro_id to the edit-show endpoint and parses the reply. On the
     * OkHttp callback thread it downloads every existing image into bt/btc, then fills the form
     * and slots on the UI thread. A failed request is ignored, so the form stays blank.
     */
    private void initokhttpbianji() {
        OkHttpClient mOkHttpClient=new OkHttpClient();
        FormEncodingBuilder formBuilder=new FormEncodingBuilder()
                .add("member_id", Config.member_id)
                .add("login_mark", Config.login_mark)
                .add("pro_id",productId)
                .add("dian_id",Config.dian_id);
        // shop_id is added only when it has been set; it is never assigned in this class.
        if (shop_id!=null) formBuilder.add("shop_id",shop_id);
        RequestBody formBody=formBuilder.build();
        Request request=new Request.Builder()
                .url("https://www.store-api.example/sqhhr/"+mulu+"/product_edit_show.php")
                .post(formBody)
                .build();
        Call call=mOkHttpClient.newCall(request);
        call.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

            }
            @Override
            public void onResponse(Response response) throws IOException {
                // string() reads the whole body in one go, and the body can be consumed only once.
                String s= response.body().string();
                Log.i("tag",s);
                mProductDetails=ProductflJson.ProductdetaillJson(s);
                // An empty parse result leaves the form untouched.
                if (mProductDetails.size()!=0){
                    mContentImages.clear();
                    mMainImages.clear();
                    // Only the first parsed detail is used. Its two image-list fields are parsed
                    // into entries that carry a URL and an id.
                    mContentImages=ProductflJson.ProductdetailIvJson(mProductDetails.get(0).getContent_image_list());
                    mMainImages=ProductflJson.ProductdetailIvJson(mProductDetails.get(0).getMain_image_list());
                    mianIvId.clear();
                    for (int i=0;i<mMainImages.size();i++){
                        // Picasso get() blocks until the bitmap is loaded. It is allowed here
                        // because OkHttp runs this callback off the main thread, where get() would
                        // throw.
                        Bitmap bitmap= Picasso.with(ProductDetialActivity.this)
                                .load(mMainImages.get(i).getImage_url())
                                .get();
                        bt.add(bitmap);
                        mianIvId.add(mMainImages.get(i).getImage_id());
                    }
                    ContentIvId.clear();
                    for (int i=0;i<mContentImages.size();i++){
                        Log.w("tag",mContentImages.get(i).getImage_url());
                    }
                    for (int i=0;i<mContentImages.size();i++){
                        Bitmap bitmap= Picasso.with(ProductDetialActivity.this)
                                .load(mContentImages.get(i).getImage_url())
                                .get();
                        btc.add(bitmap);
                        ContentIvId.add(mContentImages.get(i).getImage_id());
                    }

                    // Views may be changed only on the UI thread, so all form filling happens in
                    // this Runnable.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            product_detail_add_goods_et_name.setText(mProductDetails.get(0).getPro_name());
                            product_detail_add_goods_et_market_title.setText(mProductDetails.get(0).getAd_title());
                            product_detail_add_goods_et_market_price.setText(mProductDetails.get(0).getPro_market_price());
                            product_detail_add_goods_et_hot_price.setText(mProductDetails.get(0).getPro_hot_price());
                            product_detail_add_goods_et_market_description.setText(mProductDetails.get(0).getPro_description());
                            product_detail_add_goods_et_stock.setText(mProductDetails.get(0).getPro_stock());
                            product_detail_add_goods_et_jin_price.setText(mProductDetails.get(0).getBuying_price());
                            // setChecked fires the radio group listener, which writes sales_type
                            // again from the checked button. A server value other than "1" or "2",
                            // for example "4", therefore checks pintuan and ends as "3".
                            sales_type=mProductDetails.get(0).getSales_type();
                            if (sales_type.equals("1")){
                                pruduct_detail_zhengchang.setChecked(true);
                            }else if (sales_type.equals("2")){
                                pruduct_detail_yushou.setChecked(true);
                            }else {
                                pruduct_detail_pintuan.setChecked(true);
                            }
                            pruduct_detail_fl.setText(mProductDetails.get(0).getCategory_name());
                            pruduct_detail_f.setText(mProductDetails.get(0).getBig_class_name());
                            // Storing the loaded category id lets isok pass without the user
                            // choosing a category again.
                            fenlei=mProductDetails.get(0).getCategory_id();

                            for (int i=0;i<mMainImages.size();i++) {
                                // Each slot is made square by using the first slot's current width
                                // for both sides.
                                LinearLayout.LayoutParams setlp = new LinearLayout.LayoutParams(mIV.get(0).getWidth(), mIV.get(0).getWidth());
                                mIV.get(i).setLayoutParams(setlp);
                                Picasso.with(ProductDetialActivity.this)
                                        .load(mMainImages.get(i).getImage_url())
                                        .into(mIV.get(i));
                                // Slot i here matches index i in mMainImages, so the same
                                // order holds for mianIvId and the delete handler.
                                Log.w("5tag",mMainImages.get(i).getImage_url());
                                mianIvId.add(mMainImages.get(i).getImage_id());
                            }
                            for (int i=0;i<mContentImages.size();i++) {
                                LinearLayout.LayoutParams setlp = new LinearLayout.LayoutParams(mIVc.get(0).getWidth(), mIVc.get(0).getWidth());
                                mIVc.get(i).setLayoutParams(setlp);
                                Picasso.with(ProductDetialActivity.this)
                                        .load(mContentImages.get(i).getImage_url())
                                        .into(mIVc.get(i));
                                ContentIvId.add(mContentImages.get(i).getImage_id());
                            }
                            // After the loaded images, the next free slot shows the tianjia add
                            // icon. For example, 3 main images put the icon in slot 3. With 5
                            // images no slot is free, and with 0 the step is skipped. The & here
                            // works on two booleans, so it gives the same result as &&.
                            if(mMainImages.size()<5&mMainImages.size()!=0) {
                                LinearLayout.LayoutParams setlp = new LinearLayout.LayoutParams(mIV.get(0).getWidth(), mIV.get(0).getWidth());
                                mIV.get(mMainImages.size()).setLayoutParams(setlp);
                                mIV.get(mMainImages.size()).setImageResource(R.mipmap.tianjia);
                            }
                            // The same add-icon placement for content slots, which has a limit of
                            // 9.
                            if(mContentImages.size()<9&mContentImages.size()!=0) {
                                LinearLayout.LayoutParams setlp = new LinearLayout.LayoutParams(mIVc.get(0).getWidth(), mIVc.get(0).getWidth());
                                mIVc.get(mContentImages.size()).setLayoutParams(setlp);
                                mIVc.get(mContentImages.size()).setImageResource(R.mipmap.tianjia);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The submit endpoint, chosen in onCreate from the edit flag and mulu.
     */
    private String path;
    /**
     * Builds the form map from the current field text and image state. mp_num counts only local
     * main picks, ci_num counts the server content images still kept, and you_image is "1" when
     * any local content pick exists. In edit mode it adds pro_id, you_main_pic and the two
     * deletion lists.
     */
    private void initparams() {
        params=new HashMap<>();
        params.put("member_id", Config.member_id);
        params.put("login_mark", Config.login_mark);
        params.put("dian_id",Config.dian_id);
        if (shop_id!=null) params.put("shop_id",shop_id);
        params.put("name",product_detail_add_goods_et_name.getText().toString());
        params.put("ad_title",product_detail_add_goods_et_market_title.getText().toString());
        // For example, two newly picked main images give mp_num "2". Server images kept in bt are
        // not counted.
        params.put("mp_num",pictures.size()+"");
        params.put("class_id",fenlei);
        params.put("buying_price",product_detail_add_goods_et_jin_price.getText().toString());
        params.put("sales_type",sales_type+"");
        params.put("pro_market_price",product_detail_add_goods_et_market_price.getText().toString());
        params.put("pro_hot_price",product_detail_add_goods_et_hot_price.getText().toString());
        params.put("pro_stock",product_detail_add_goods_et_stock.getText().toString());
        params.put("pro_description",product_detail_add_goods_et_market_description.getText().toString());
        if (picturesc.size()==0) {
            params.put("you_image","0");
        }else {
            params.put("you_image", "1");
        }
        // For example, 4 loaded content images with 1 deleted give btc.size() 3, so ci_num is "3".
        params.put("ci_num",btc.size()+"");
        if (bianji==1){
            params.put("pro_id",productId);
            if (pictures.size()==0){
                params.put("you_main_pic","0");
            }else {
                params.put("you_main_pic","1");
            }
            // Drops the trailing comma: "12,15," is sent as "12,15", and an empty list is sent as
            // "".
            if (del_main_images.length()==0){
                params.put("del_main_images", "");
            }else {
                params.put("del_main_images", del_main_images.substring(0, del_main_images.length() - 1));
            }
            if (del_content_images.length()==0){
                params.put("del_content_images", "");
            }else {
                params.put("del_content_images", del_content_images.substring(0,del_content_images.length()-1));
            }
        }


    }

    /**
     * Wires up the two submit buttons, the back icon and the sale-type radio group. The cun button
     * submits with visibility 0 and the up button with 1, and both do so only after isok passes.
     */
    private void initListen() {
        product_detail_add_goods_bt_cun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isok()){
                    LoadingUtils.startProgressDialog(ProductDetialActivity.this);
                    // The Handler is created on the main thread, so initokhttp also runs there.
                    // Posting it 100 ms later returns control to the looper first, which lets the
                    // progress dialog draw before images are compressed.
                    Handler handler=new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initokhttp(0);
                        }
                    },100);

                }

            }
        });
        product_detail_add_goods_bt_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isok()){
                    LoadingUtils.startProgressDialog(ProductDetialActivity.this);
                    Handler handler=new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initokhttp(1);
                        }
                    },100);

                }

            }
        });
        // The back icon finishes the screen directly, while the system back key only closes the
        // preview (see onBackPressed).
        productdetail_bake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Keeps sales_type in step with the checked button. Ids not listed leave it unchanged.
        pruduct_detail_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.pruduct_detail_zhengchang:
                        sales_type="1";
                        break;
                    case R.id.pruduct_detail_yushou:
                        sales_type="2";
                        break;
                    case R.id.pruduct_detail_pintuan:
                        sales_type="3";
                        break;
                }
            }
        });

    }

    /**
     * Fetches the category list, sending shop_id only when it is set. Only after the reply arrives
     * does product_fenl get its click listener, so before then tapping the row runs no handler
     * from here. An error is ignored, and the row then never gets a listener.
     */
    private void initOkhttpFenl() {
        OkHttpUtils
                .post()
                .url("https://store-api.example/sqhhr/"+mulu+"/product_class_list.php")
                .params(shop_id==null?null:Collections.singletonMap("shop_id",shop_id))//商铺的商品用本商铺的分类
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int i) {
                    }
                    @Override
                    public void onResponse(String s, int i) {
                        Log.i("tag", s);
                        final List<ProductFl>data=ProductflJson.ProductfldataJson(s);
                        ProductDetialActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                product_fenl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Opens the category popup with the loaded list and the
                                        // two TextViews that show the chosen category.
                                        Pop.showPopupWindowproductfll(view,ProductDetialActivity.this,data, pruduct_detail_fl, pruduct_detail_f);

                                    }
                                });
                            }
                        });
                    }
                });
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast. The ad title
     * and the description are not required. The main-image check adds server bitmaps to local
     * picks, so an edited product that keeps its server images passes without new picks.
     */
    private Boolean isok(){
        if (product_detail_add_goods_et_name.getText().toString().length()==0){
            Toast.makeText(this,"请输入商品名称",Toast.LENGTH_SHORT).show();
            return false;
        }else if (product_detail_add_goods_et_market_price.getText().toString().length()==0){
            Toast.makeText(this,"请输入商品市场价格",Toast.LENGTH_SHORT).show();
            return false;
        }else if (product_detail_add_goods_et_hot_price.getText().toString().length()==0){
            Toast.makeText(this,"请输入商品社区宝价格",Toast.LENGTH_SHORT).show();
            return false;
        }else if (product_detail_add_goods_et_stock.getText().toString().length()==0){
            Toast.makeText(this,"请输入商品库存",Toast.LENGTH_SHORT).show();
            return false;
        }else  if (pictures.size()+bt.size()==0){
            Toast.makeText(this,"至少一张主图",Toast.LENGTH_SHORT).show();
            return false;
        }else if(fenlei.length()==0) {
            Toast.makeText(this,"请选择分类",Toast.LENGTH_SHORT).show();
            return false;
        }else if (product_detail_add_goods_et_jin_price.getText().toString().length()==0) {
            Toast.makeText(this, "请输入商品进货价格", Toast.LENGTH_SHORT).show();
            return false;
        }
        else {
            return true;
        }

    }


    /**
     * visible == 1 sends pro_visible "1" and anything else sends "0". Each new local image is compressed
     * to a file, and everything goes to upIV by total file count. The shared album state is then
     * cleared and the screen closes. This method neither waits for nor reads any server reply.
     */
    private void initokhttp(int visible) {
        initparams();
        // pro_visible is added after initparams because initparams rebuilds the map from scratch.
        if (visible==1){
            params.put("pro_visible","1");
        }else {
            params.put("pro_visible","0");
        }
        // Each local pick is scaled by Imghelp.ratio from its original URI and saved to a file
        // numbered from 1. This runs on the main thread.
        for(int i=0;i<pictures.size();i++){
            File file= Imghelp.saveBitmapFile(Imghelp.ratio(this,Uri.parse(pictures.get(i).getOriginalUri())),"main_pics"+(i+1)+".png");
                mainFiles.add(file);
        }
        for(int i=0;i<picturesc.size();i++){
            File file= Imghelp.saveBitmapFile(Imghelp.ratio(this,Uri.parse(picturesc.get(i).getOriginalUri())),"content_images"+(i+1)+".png");
            contentFiles.add(file);
        }
        Log.i("tag",""+(mainFiles.size()+contentFiles.size()));
        // Chooses the upIV method by total file count; 14 is the 5 main plus 9 content slots. For
        // example, 2 main and 3 content files give 5 and call Upimage5. A count of 0 sends only
        // the form fields through Upimage0.
        switch (mainFiles.size()+contentFiles.size()){
            case 0:
                upIV.Upimage0(path,params);
                break;
            case 1:
                upIV.Upimage1(mainFiles,contentFiles,path,params);
                break;
            case 2:
                upIV.Upimage2(mainFiles,contentFiles,path,params);
                break;
            case 3:
                upIV.Upimage3(mainFiles,contentFiles,path,params);
                break;
            case 4:
                upIV.Upimage4(mainFiles,contentFiles,path,params);
                break;
            case 5:
                upIV.Upimage5(mainFiles,contentFiles,path,params);
                break;
            case 6:
                upIV.Upimage6(mainFiles,contentFiles,path,params);
                break;
            case 7:
                upIV.Upimage7(mainFiles,contentFiles,path,params);
                break;
            case 8:
                upIV.Upimage8(mainFiles,contentFiles,path,params);
                break;
            case 9:
                upIV.Upimage9(mainFiles,contentFiles,path,params);
                break;
            case 10:
                upIV.Upimage10(mainFiles,contentFiles,path,params);
                break;
            case 11:
                upIV.Upimage11(mainFiles,contentFiles,path,params);
                break;
            case 12:
                upIV.Upimage12(mainFiles,contentFiles,path,params);
                break;
            case 13:
                upIV.Upimage13(mainFiles,contentFiles,path,params);
                break;
            case 14:
                upIV.Upimage14(mainFiles,contentFiles,path,params);
                break;
        }
        // Clears the shared album helper's items and checked list so the next album opening starts
        // empty.
        LocalImageHelper.getInstance().clear();
        LocalImageHelper.getInstance().getCheckedItems().clear();
        LoadingUtils.stopProgressDialog();
        finish();
    }

    /**
     * Binds every view, gives the market price, hot price and stock fields a digits-only number
     * keyboard (the purchase price field keeps its layout type), builds the slot lists and sets
     * this activity as click listener for the slots and the pager header.
     */
    private void initID() {
        product_detail_add_goods_et_name=(EditText)findViewById(R.id.product_detail_add_goods_et_name);
        product_detail_add_goods_et_market_price=(EditText)findViewById(R.id.product_detail_add_goods_et_market_price);//市场价
        product_detail_add_goods_et_hot_price=(EditText)findViewById(R.id.product_detail_add_goods_et_hot_price);//社区宝价
        product_detail_add_goods_et_stock=(EditText)findViewById(R.id.product_detail_add_goods_et_stock);
        product_detail_add_goods_et_market_description=(EditText)findViewById(R.id.product_detail_add_goods_et_market_description);
        product_detail_add_goods_et_market_title=(EditText)findViewById(R.id.product_detail_add_goods_et_market_title);//广告语
        product_detail_add_goods_et_market_price.setInputType(InputType.TYPE_CLASS_NUMBER);
        product_detail_add_goods_et_hot_price.setInputType(InputType.TYPE_CLASS_NUMBER);
        product_detail_add_goods_et_stock.setInputType(InputType.TYPE_CLASS_NUMBER);
        product_detail_add_goods_et_jin_price=(EditText)findViewById(R.id.product_detail_add_goods_et_jin_price);//进货价
        //图片
        product_detail_add_goods_iv_goods1=(ImageView)findViewById(R.id.product_detail_add_goods_iv_goods1);
        product_detail_add_goods_iv_goods2=(ImageView)findViewById(R.id.product_detail_add_goods_iv_goods2);
        product_detail_add_goods_iv_goods3=(ImageView)findViewById(R.id.product_detail_add_goods_iv_goods3);
        product_detail_add_goods_iv_goods4=(ImageView)findViewById(R.id.product_detail_add_goods_iv_goods4);
        product_detail_add_goods_iv_goods5=(ImageView)findViewById(R.id.product_detail_add_goods_iv_goods5);
        product_detail_add_goods_iv_c1=(ImageView)findViewById(R.id.product_detail_add_goods_iv_c1);
        product_detail_add_goods_iv_c2=(ImageView)findViewById(R.id.product_detail_add_goods_iv_c2);
        product_detail_add_goods_iv_c3=(ImageView)findViewById(R.id.product_detail_add_goods_iv_c3);
        product_detail_add_goods_iv_c4=(ImageView)findViewById(R.id.product_detail_add_goods_iv_c4);
        product_detail_add_goods_iv_c5=(ImageView)findViewById(R.id.product_detail_add_goods_iv_c5);
        product_detail_add_goods_iv_c6=(ImageView)findViewById(R.id.product_detail_add_goods_iv_c6);
        product_detail_add_goods_iv_c7=(ImageView)findViewById(R.id.product_detail_add_goods_iv_c7);
        product_detail_add_goods_iv_c8=(ImageView)findViewById(R.id.product_detail_add_goods_iv_c8);
        product_detail_add_goods_iv_c9=(ImageView)findViewById(R.id.product_detail_add_goods_iv_c9);

        productdetail_bake=(ImageView)findViewById(R.id.productdetail_bake);
        name_product=(TextView)findViewById(R.id.name_product);
        //按钮
        product_detail_add_goods_bt_up=(Button)findViewById(R.id.product_detail_add_goods_bt_up);
        product_detail_add_goods_bt_cun=(Button)findViewById(R.id.product_detail_add_goods_bt_cun);
        //分类
        product_fenl=(LinearLayout)findViewById(R.id.product_fenl);
        pruduct_detail_f=(TextView)findViewById(R.id.pruduct_detail_f);
        pruduct_detail_fl=(TextView)findViewById(R.id.pruduct_detail_fl);
        productfragment_iv_chose=(TextView)findViewById(R.id.productfragment_iv_chose);
        //销售方式
        pruduct_detail_rg=(RadioGroup)findViewById(R.id.pruduct_detail_rg);
        pruduct_detail_pintuan=(RadioButton)findViewById(R.id.pruduct_detail_pintuan);
        pruduct_detail_yushou=(RadioButton)findViewById(R.id.pruduct_detail_yushou);
        pruduct_detail_zhengchang=(RadioButton)findViewById(R.id.pruduct_detail_zhengchang);
        viewpager = (AlbumViewPager) findViewById(R.id.albumviewpager);
        mBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
        mCountView = (TextView) findViewById(R.id.header_bar_photo_count);
        mHeaderBar = findViewById(R.id.album_item_header_bar);
        delete = (ImageView)findViewById(R.id.header_bar_photo_delete);

        // Page changes update the "n/total" counter, and a single tap on an image closes the
        // preview.
        viewpager.setOnPageChangeListener(pageChangeListener);
        viewpager.setOnSingleTapListener(this);
        pagerContainer = findViewById(R.id.pagerview);

//判断是否可以删除
        delete.setVisibility(View.VISIBLE);


        mBackView.setOnClickListener(this);
        mCountView.setOnClickListener(this);
        delete.setOnClickListener(this);

        // The order of these adds fixes which view answers to each slot index used by addimg,
        // checkClick and the delete handler.
        mIV.add(product_detail_add_goods_iv_goods1);
        mIV.add(product_detail_add_goods_iv_goods2);
        mIV.add(product_detail_add_goods_iv_goods3);
        mIV.add(product_detail_add_goods_iv_goods4);
        mIV.add(product_detail_add_goods_iv_goods5);

        mIVc.add(product_detail_add_goods_iv_c1);
        mIVc.add(product_detail_add_goods_iv_c2);
        mIVc.add(product_detail_add_goods_iv_c3);
        mIVc.add(product_detail_add_goods_iv_c4);
        mIVc.add(product_detail_add_goods_iv_c5);
        mIVc.add(product_detail_add_goods_iv_c6);
        mIVc.add(product_detail_add_goods_iv_c7);
        mIVc.add(product_detail_add_goods_iv_c8);
        mIVc.add(product_detail_add_goods_iv_c9);
        product_detail_add_goods_iv_goods1.setOnClickListener(this);
        product_detail_add_goods_iv_goods2.setOnClickListener(this);
        product_detail_add_goods_iv_goods3.setOnClickListener(this);
        product_detail_add_goods_iv_goods4.setOnClickListener(this);
        product_detail_add_goods_iv_goods5.setOnClickListener(this);

        product_detail_add_goods_iv_c1.setOnClickListener(this);
        product_detail_add_goods_iv_c2.setOnClickListener(this);
        product_detail_add_goods_iv_c3.setOnClickListener(this);
        product_detail_add_goods_iv_c4.setOnClickListener(this);
        product_detail_add_goods_iv_c5.setOnClickListener(this);
        product_detail_add_goods_iv_c6.setOnClickListener(this);
        product_detail_add_goods_iv_c7.setOnClickListener(this);
        product_detail_add_goods_iv_c8.setOnClickListener(this);
        product_detail_add_goods_iv_c9.setOnClickListener(this);

        // Clears any category left in the static field, so a fresh screen starts with none.
        fenlei="";


    }

    /**
     * Slot taps record the set in flag and pass a 1-based slot number to checkClick or
     * checkClickc. The photo back and count views close the preview, and the delete icon asks for
     * confirmation before removing the image shown.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.product_detail_add_goods_iv_goods1:
                flag=5;
                checkClick(1,view);
                break;

            case R.id.product_detail_add_goods_iv_goods2:
                flag=5;
                checkClick(2,view);
                break;
            case R.id.product_detail_add_goods_iv_goods3:
                flag=5;
                checkClick(3,view);
                break;
            case R.id.product_detail_add_goods_iv_goods4:
                flag=5;
                checkClick(4,view);
                break;
            case R.id.product_detail_add_goods_iv_goods5:
                flag=5;
                checkClick(5,view);
                break;

            case R.id.product_detail_add_goods_iv_c1:
                flag=9;
                checkClickc(1,view);
                break;
            case R.id.product_detail_add_goods_iv_c2:
                flag=9;
                checkClickc(2,view);
                break;
            case R.id.product_detail_add_goods_iv_c3:
                flag=9;
                checkClickc(3,view);
                break;
            case R.id.product_detail_add_goods_iv_c4:
                flag=9;
                checkClickc(4,view);
                break;
            case R.id.product_detail_add_goods_iv_c5:
                flag=9;
                checkClickc(5,view);
                break;
            case R.id.product_detail_add_goods_iv_c6:
                flag=9;
                checkClickc(6,view);
                break;
            case R.id.product_detail_add_goods_iv_c7:
                flag=9;
                checkClickc(7,view);
                break;
            case R.id.product_detail_add_goods_iv_c8:
                flag=9;
                checkClickc(8,view);
                break;
            case R.id.product_detail_add_goods_iv_c9:
                flag=9;
                checkClickc(9,view);
                break;
            case R.id.header_bar_photo_back:
            case R.id.header_bar_photo_count:
                hideViewPager();
                break;
            case R.id.header_bar_photo_delete:
                // The index is read before the dialog opens and kept final so the dialog callback
                // can use it.
                final int index = viewpager.getCurrentItem();

                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("要删除这张照片吗?")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Indexes below bt.size() refer to server images: the id is queued
                                // in del_main_images and removed from mianIvId and bt together.
                                // Higher indexes refer to local picks, offset by bt.size(). For
                                // example, with 2 server images and 2 picks, index 3 removes
                                // pictures at 1.
                                if (flag == 5) {
                                    if (bt.size() > index) {
                                        Log.w("tag","1111111111");
                                        del_main_images=del_main_images+mianIvId.get(index)+",";
                                        mianIvId.remove(index);
                                        bt.remove(index);
                                    }else{
                                        Log.w("tag","11111111112");
                                        pictures.remove(index - bt.size());
                                    }
                                    mCountView.setText(viewpager.getCurrentItem() + 1 + "/" + (pictures.size() + bt.size()));
                                    // Tells the shared helper how many images the set now holds.
                                    LocalImageHelper.getInstance().setCurrentSize(pictures.size()+bt.size());
                                    if (pictures.size()+bt.size() == 0) {
                                        hideViewPager();
                                    }
                                    // Calling addimg with an empty list adds nothing and only
                                    // redraws the remaining images and the add icon in the slots.
                                    addimg(new ArrayList<LocalImageHelper.LocalFile>(), pictures, mIV,bt);//添加路径
                                    // Hides every slot after the one kept for the add icon. For
                                    // example, 3 remaining images keep slot 3 and hide slot 4.
                                    for (int i = pictures.size() + bt.size() + 1; i < mIV.size(); i++) {
                                        mIV.get(i).setVisibility(View.GONE);
                                    }
                                } else {
                                    // Same split for content images: server ids go to
                                    // del_content_images and local picks are offset by btc.size().
                                    if (btc.size() > index) {
                                        del_content_images=del_content_images+ContentIvId.get(index)+",";
                                        ContentIvId.remove(index);
                                        btc.remove(index);
                                    }else{
                                        picturesc.remove(index - btc.size());
                                    }
                                    mCountView.setText(viewpager.getCurrentItem() + 1 + "/" + (picturesc.size() + btc.size()));
                                    LocalImageHelper.getInstance().setCurrentSize(picturesc.size()+btc.size());
                                    // Here the preview closes only when no local content picks
                                    // remain.
                                    if (picturesc.size() == 0) {//都删除完了
                                        hideViewPager();
                                    }
                                    addimg(new ArrayList<LocalImageHelper.LocalFile>(), picturesc, mIVc,btc);//添加路径
                                    for (int i = picturesc.size() + 1 + btc.size(); i < mIVc.size(); i++) {
                                        mIVc.get(i).setVisibility(View.GONE);
                                    }
                                }
                                // Refreshes the pager after the lists change so the removed page
                                // disappears.
                                viewpager.getAdapter().notifyDataSetChanged();
                            }
                        })
                        .show();
                break;
        }

    }

    /**
     * A slot numbered above the current image count opens the camera-or-album chooser; otherwise
     * the preview opens at that image. For example, with 2 images, tapping slot 3 opens the
     * chooser (2 < 3) and tapping slot 2 opens the pager at index 1.
     */
    private void checkClick(int i, View view) {
        if (pictures.size()+bt.size()<i){
            PopWindowProduct.showPopchosexj(view,this);
        }else {
            showViewPager(i-1,pictures,bt);
        }
    }

    /**
     * The same rule for the content set, counted over picturesc plus btc.
     */
    private void checkClickc(int i, View view) {
        if (picturesc.size()+btc.size()<i){
            PopWindowProduct.showPopchosexj(view,this);
        }else {
            showViewPager(i-1,picturesc,btc);
        }
    }

    /**
     * super is not called, so the back key only closes the preview. The screen is left through the
     * back icon or a submit.
     */
    @Override
    public void onBackPressed() {
        if (pagerContainer.getVisibility() == View.VISIBLE) {
            hideViewPager();
        }
    }

    @Override
    public void onSingleTap() {
        hideViewPager();
    }

    /**
     * Builds a new adapter over the given local and server lists each time it opens, then fades
     * and scales the container in over 200 ms from 90% size and 0.1 alpha.
     */
    private void showViewPager(int index,List<LocalImageHelper.LocalFile> picture,List<Bitmap> btp) {
        pagerContainer.setVisibility(View.VISIBLE);
        viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(picture,btp,this));
        viewpager.setCurrentItem(index);

        // The counter is 1-based: index 0 of 3 images shows "1/3".
        mCountView.setText((index + 1) + "/" + (picture.size()+btp.size()));

        AnimationSet animationSet = new AnimationSet(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                pagerContainer.getWidth()/2, pagerContainer.getHeight()/2);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);

        pagerContainer.startAnimation(animationSet);
    }

    /**
     * Hides the container at once, then plays a 200 ms shrink-and-fade animation on it.
     */
    private void hideViewPager() {
        pagerContainer.setVisibility(View.GONE);

        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                pagerContainer.getWidth()/2, pagerContainer.getHeight()/2);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);

        pagerContainer.startAnimation(animationSet);
    }

    /**
     * Updates the counter from the adapter's count whenever the page changes, and shows "0/0" when
     * no adapter is set.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (viewpager.getAdapter() != null) {
                String name = (position + 1) + "/"
                        + viewpager.getAdapter().getCount();
                mCountView.setText(name);
            }else {
                mCountView.setText("0/0");
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };

    /**
     * Request 1 is the camera and request 2 is the album. resultCode is not read; the camera
     * branch instead checks that the stored file path exists.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        switch (requestCode) {
            case 1://takeCamera
                // The path was stored in the helper when the camera intent was built in
                // onEventMainThread.
                String camera_path = LocalImageHelper.getInstance().getCameraImgPath();
                if (StringUtils.isEmpty(camera_path)) {
                    Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.w("tag", camera_path);
                File f = new File(camera_path);
                if (f.exists()) {
                    Uri uri = Uri.fromFile(f);
                    LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
                    file.setThumbnailUri(uri.toString());//本地路径
                    file.setOriginalUri(uri.toString());
                    // The EXIF rotation is stored with the file so ImageLoader can draw the
                    // thumbnail upright.
                    file.setOrientation(getBitmapDegree(camera_path));
                    List<LocalImageHelper.LocalFile> files = new ArrayList<LocalImageHelper.LocalFile>();
                    files.add(file);

                    if (flag == 5) {
                        addimg(files, pictures, mIV,bt);//添加路径
                    } else {
                        addimg(files, picturesc, mIVc,btc);//添加路径
                    }

                } else {
                    Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (LocalImageHelper.getInstance().isResultOk()) {
                    // The helper's result flag is reset so a later, cancelled album visit does not
                    // reuse a stale true.
                    LocalImageHelper.getInstance().setResultOk(false);
                    //获取选中图片
                    List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();
                    if (flag == 5) {
                        addimg(files, pictures, mIV,bt);//添加路径
                    } else {
                        addimg(files, picturesc, mIVc,btc);//添加路径
                    }
                    // addimg copied the elements into pictures or picturesc, so clearing the
                    // helper's list afterwards does not drop them.
                    files.clear();
                }
                // The checked list is cleared even when the album result was not OK.
                LocalImageHelper.getInstance().getCheckedItems().clear();
                break;
        }
    }

    /**
     * Appends new local picks to img, makes the slot at index img.size() visible unless the picks
     * fill every slot, then draws each pick into slot bitmaps.size()+i with the add icon in the
     * slot after it. For example, with 2 server bitmaps and 1 pick, slot 2 shows the pick and slot
     * 3 the add icon.
     */
    private void addimg(List<LocalImageHelper.LocalFile> files, List<LocalImageHelper.LocalFile> img, ArrayList<ImageView> slots,List<Bitmap> bitmaps) {

        for (int i = 0; i < files.size(); i++) {
            img.add(files.get(i));
        }

        if (img.size() != slots.size()) {
            slots.get(img.size()).setVisibility(View.VISIBLE);
        }
        // When server images exist, the slot right after them gets the add icon. If local picks
        // exist, the loop below draws the first pick over it.
        if(bitmaps.size()!=0) {
            LinearLayout.LayoutParams setlp = new LinearLayout.LayoutParams(slots.get(0).getWidth(), slots.get(0).getWidth());
            slots.get(bitmaps.size()).setLayoutParams(setlp);
            slots.get(bitmaps.size()).setImageResource(R.mipmap.tianjia);
        }
        for (int i = 0; i < img.size(); i++) {
            LinearLayout.LayoutParams setlp = new LinearLayout.LayoutParams(slots.get(0).getWidth(), slots.get(0).getWidth());
            slots.get(i).setLayoutParams(setlp);
            // Keeps the placeholder index inside slots. Once the last slot holds an image, no
            // placeholder is set.
            if ((bitmaps.size() + i) < (slots.size() - 1)) {
                slots.get(bitmaps.size() + i + 1).setLayoutParams(setlp);
                slots.get(bitmaps.size() + i + 1).setImageResource(R.mipmap.tianjia);
            }
            // Draws the thumbnail asynchronously into the slot after all server images, rotated by
            // the stored orientation.
            ImageLoader.getInstance().displayImage(img.get(i).getThumbnailUri()
                    , new ImageViewAware(slots.get(bitmaps.size() + i))
                    , options, null, null, img.get(i).getOrientation());
        }
    }

    //转化图片角度
    private int getBitmapDegree(String path) {
        int degree = 0;
        try {
            // 从文件中读取图片的EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片方向的信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
    @Subscribe
    public void onEventMainThread(IsCheckEvent isCheckEvent) {
            if (isCheckEvent.getIscheck()) {
                Log.w("tag","22222222222222222222222222222");
                if (flag == 5) {
                    // The helper receives the count already used in the set, and the album gets
                    // flag (5 or 9) as an extra.
                    LocalImageHelper.getInstance().setCurrentSize(pictures.size()+bt.size());
                    Intent intent = new Intent(this, LocalAlbum.class);
                    intent.putExtra("flag",flag);
                    startActivityForResult(intent, 2);
                } else {
                    LocalImageHelper.getInstance().setCurrentSize(picturesc.size()+btc.size());
                    Intent intent = new Intent(this, LocalAlbum.class);
                    intent.putExtra("flag",flag);
                    startActivityForResult(intent, 2);
                }
            } else {//跳转进相机
                if (flag == 5) {
                    // The camera is refused once the set's pictures (server and local) fill its
                    // slots. For the 5 main slots, a sum of 5 shows the toast.
                    if (pictures.size()+bt.size() >= 5) {

                        Toast.makeText(this, "最多选择5张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else {
                    // For the 9 content slots, a combined count of 9 shows the toast.
                    if (picturesc.size()+btc.size() >= 9) {

                        Toast.makeText(this, "最多选择9张图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The helper generates and stores the output path, and onActivityResult reads it
                // back for request 1.
                String camera_path = LocalImageHelper.getInstance().setCameraImgPath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(camera_path)));
                startActivityForResult(intent, 1);
            }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);//注销eventbus
    }

}
