/*
 * Shows the details of one product. onCreateView reads "shoporhehuo" and "pro_id" from the
 * arguments, picks one of two endpoints, finds the views and then posts a form with the Config
 * member, login and store ids plus pro_id. The OkHttp callback runs on a background thread. There
 * it parses the JSON, downloads each main image synchronously into a new ImageView, and then hands
 * everything to the UI thread. On the UI thread it fills the texts, installs the pager adapter and
 * appends the detail images to the list adapter's list. initID must run before initListView and
 * the request, because both use the view fields.
 */
package com.torlano.shequbaohehuoren.Fragment.ProductFragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.torlano.shequbaohehuoren.Adpter.ProductAdpter.ProductDetailIvAdpter;
import com.torlano.shequbaohehuoren.Adpter.ProductAdpter.ProductViewPageAdpter;
import com.torlano.shequbaohehuoren.CoustomView.CoustListView;
import com.torlano.shequbaohehuoren.Entries.Product.ProductDetail;
import com.torlano.shequbaohehuoren.Entries.Product.ProductDetailIv;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.ProductflJson;
import com.torlano.shequbaohehuoren.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//商品详情
public class ProductDetailFragment extends Fragment{

    /**
     * Root view; the network callback also uses its context to build ImageViews and to drive
     * Picasso.
     */
    private View view;
    private TextView product_detail_tv_name;//商品名称
    private TextView product_detail_tv_title;//商品标题
    private TextView product_detail_price;//会员价格
    private TextView product_detail_worket_price;//市场价格
    private TextView product_detail_tv_description;//商品描述
    private CoustListView product_detail_listview;//详情页listview
    private ViewPager product_detail_vp;
    private ImageView product_detail_iv_back;


    /**
     * Endpoint chosen in onCreateView from "shoporhehuo"; it must be set before
     * initOkhttpProductDetail builds the request.
     */
    private String path ;

    private ProductDetailIvAdpter productDetailIvAdpter;//详情页listviewadpter
    private ProductViewPageAdpter productViewPageAdpter;//滑动图片的adpter

    /**
     * Replaced wholesale by each reply, not appended; only element 0 is ever read.
     */
    private List<ProductDetail> mProductDetail = new ArrayList<>();//返回json
    /**
     * The same list instance is handed to ProductDetailIvAdpter, so it is only extended with
     * addAll on the UI thread, never reassigned, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<ProductDetailIv> mProductDetailIv =new ArrayList<>();//详情页listview数据
    /**
     * Reassigned by each reply and read only inside that background callback.
     */
    private List<ProductDetailIv> mProductMainIv =new ArrayList<>();//滑动图片数据

    /**
     * Filled on the background thread with one ImageView per main image that downloaded, then
     * given to ProductViewPageAdpter; a second reply would append to the same list.
     */
    private List<ImageView> mImgList=new ArrayList<>(); //轮播图片


    //传递的数据

    private  String pro_id;

    /**
     * Width in pixels, passed to ProductDetailIvAdpter.
     */
    private int screenWidth;//屏幕的宽度

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_product_detail,container,false);

        // Bundle.getInt returns 0 when the key is absent, so a missing value selects the product
        // endpoint; the fragment must be created with an arguments bundle.
        int shoporhehuo = getArguments().getInt("shoporhehuo");

        // 0 selects the product endpoint and any other value selects the shop endpoint.
        if (shoporhehuo ==0){
            path = "https://www.example-store.example/api/product/product_show.php";

        }else {
            path ="https://www.example-store.example/api/shop/product_show.php";
        }

        pro_id = getArguments().getString("pro_id");

        DisplayMetrics dm=new DisplayMetrics();//获取屏幕的宽高
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

         screenWidth=dm.widthPixels;

        // Must come first: initListView and the network callback dereference these view fields.
        initID(view);//初始化id

        initListView();//初始化

        initOkhttpProductDetail(pro_id);//初始化网络数据

        initbake();//初始化返回

        return view;
    }

    private void initbake() {
        // Closes the whole host activity rather than just this fragment.
        product_detail_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void initListView() {

        productDetailIvAdpter = new ProductDetailIvAdpter(mProductDetailIv,getActivity(),screenWidth);

        product_detail_listview.setAdapter(productDetailIvAdpter);

        // onPageSelected only re-selects the page the pager has already moved to; the other two
        // callbacks do nothing.
        product_detail_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                product_detail_vp.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void initOkhttpProductDetail(String pro_id) {

        // A new client is built per call; the request is not cancelled if the fragment goes away.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        RequestBody formBody = new FormEncodingBuilder()
                .add("member_id", Config.member_id)
                .add("login_mark", Config.login_mark)
                .add("pro_id",pro_id)
                .add("dian_id",Config.dian_id)
                .build();
        Request request = new Request.Builder()
                .url(path)
                .post(formBody)
                .build();

        Call call = mOkHttpClient.newCall(request);


        // enqueue returns at once and runs the callback on an OkHttp worker thread; onFailure is
        // empty, so on a network error the views keep their layout defaults.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body can be read only once, so it is kept as a string for both parsers.
                String json = response.body().string();
                mProductDetail = ProductflJson.ProductdetailJson(json);
                // An empty parse result leaves before any get(0), so no view is touched.
                if (mProductDetail.size() == 0) return;//登录超时或商品不存在的回复里没有商品
                // Parsed here but kept in a final local, so that the adapter's list is changed
                // only on the UI thread.
                final List<ProductDetailIv> contentImages = ProductflJson.ProductdetailIvlJson(mProductDetail.get(0).getContent_image_list());

                mProductMainIv = ProductflJson.ProductdetailIvJson(mProductDetail.get(0).getMain_image_list());

                //因为需要异步所以在okhttp里先做完请求图片的数据
                if(getActivity()!=null)
               for (int i=0;i<mProductMainIv.size();i++){
                    String url = mProductMainIv.get(i).getImage_url();
                    Bitmap bitmap;
                    try {
                        // Picasso.get blocks until the bitmap arrives, which is why it runs here
                        // on the worker thread. For example, with 3 URLs where the second fails,
                        // the pager ends with 2 pages.
                        bitmap = Picasso.with(view.getContext()).load(url).get();
                    } catch (IOException e) {
                        continue;//下载失败的图片不显示
                    }
                    ImageView iv = new ImageView(view.getContext());
                    iv.setImageBitmap(bitmap);
                    mImgList.add(iv);
                }
                if(getActivity()!=null)
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Appends to the very list the adapter holds; the notify call at the end
                        // of this runnable makes the list view redraw.
                        mProductDetailIv.addAll(contentImages);//详情图片的数据在主线程改，随后通知listview
                        // Built only now, after every download loop has finished filling mImgList.
                        productViewPageAdpter = new ProductViewPageAdpter(mImgList);
                        product_detail_vp.setAdapter(productViewPageAdpter);//查看图片

                        product_detail_tv_name.setText(mProductDetail.get(0).getPro_name());

                        product_detail_tv_title.setText(mProductDetail.get(0).getAd_title());

                        // The price string from the JSON is shown as-is after a ¥ sign.
                        product_detail_price.setText("¥"+mProductDetail.get(0).getPro_hot_price());

                        product_detail_worket_price.setText("¥"+mProductDetail.get(0).getPro_market_price());

                        product_detail_tv_description.setText(mProductDetail.get(0).getPro_description());

                        productDetailIvAdpter.notifyDataSetChanged();
                    }
                });

            }
        });

    }


    /**
     * Each id must exist in fragment_product_detail with the cast type, or findViewById returns
     * null or the cast fails.
     */
    private void initID(View view) {

        product_detail_tv_name = (TextView) view.findViewById(R.id.product_detail_tv_name);

        product_detail_tv_title = (TextView) view.findViewById(R.id.product_detail_tv_title);

        product_detail_price = (TextView) view.findViewById(R.id.product_detail_price);

        product_detail_worket_price = (TextView) view.findViewById(R.id.product_detail_worket_price);

        product_detail_tv_description = (TextView) view.findViewById(R.id.product_detail_tv_description);

        product_detail_listview = (CoustListView) view.findViewById(R.id.product_detail_listview);

        product_detail_vp = (ViewPager) view.findViewById(R.id.product_detail_vp);

        product_detail_iv_back = (ImageView) view.findViewById(R.id.product_detail_iv_back);
    }
}
