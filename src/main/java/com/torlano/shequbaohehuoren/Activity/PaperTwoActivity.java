/*
 * Hosts one of several fragments in a single container, chosen by the integer "flag" extra of the
 * launching intent. onCreate reads the "pro_id", "shop_id" and "content" extras into fields before
 * calling initFragmet, so each case can copy the ones its fragment needs into that fragment's
 * argument Bundle. A missing "flag" extra defaults to 1, the product-detail fragment, and a value
 * outside 1 to 8 matches no case, so no fragment is placed.
 */
package com.torlano.shequbaohehuoren.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torlano.shequbaohehuoren.Fragment.ProductFragment.PruductkuDetailFragment;
import com.torlano.shequbaohehuoren.Fragment.ShopManageFragment.EdShopFragment;
import com.torlano.shequbaohehuoren.Fragment.ShopManageFragment.FenleiFragment;
import com.torlano.shequbaohehuoren.Fragment.ShopManageFragment.ShopHeiHuoFragment;
import com.torlano.shequbaohehuoren.Fragment.ShopManageFragment.ShopJianJieragment;
import com.torlano.shequbaohehuoren.Fragment.ShopManageFragment.ShopPruductkuDetailFragment;
import com.torlano.shequbaohehuoren.R;

public class PaperTwoActivity extends FragmentActivity {
    /**
     * These three fields hold the raw intent extras, which are null when the launcher did not
     * supply them; they are handed to the fragments unchanged.
     */
    private String shop_id;
    private String pro_id;
    private String content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_two);
        //获取数据
        Intent intent = getIntent();
        //获取商品id
        pro_id = intent.getStringExtra("pro_id");
        //获取商家id
        shop_id = intent.getStringExtra("shop_id");
        //获取简介内容
        content = intent.getStringExtra("content");
        //获取标识
        int flag = intent.getIntExtra("flag",1);
        //初始化视图
        initFragmet(flag);
    }

    //初始化视图显示的fragmet
    private void initFragmet(int flag) {
        // Each case builds a new fragment, fills its arguments and replaces whatever is in
        // papertwo_jump_fragment, so only the fragment for the current flag is shown.
        switch (flag){
            case 1:
                //商品详情
                PruductkuDetailFragment mPruductkuDetailFragment = new PruductkuDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("pro_id",pro_id);
                mPruductkuDetailFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.papertwo_jump_fragment,mPruductkuDetailFragment).commit();
                break;
            // Cases 2 and 5 both open ShopHeiHuoFragment with the shop id; only case 5 also passes
            // "flag" 1, so case 2 leaves that argument absent for the fragment to default.
            case 2:
                //黑货列表
                ShopHeiHuoFragment mShopHeiHuoFragment = new ShopHeiHuoFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("shop_id",shop_id);
                mShopHeiHuoFragment.setArguments(bundle2);
                getSupportFragmentManager().beginTransaction().replace(R.id.papertwo_jump_fragment,mShopHeiHuoFragment).commit();
                break;
            case 3:
                //简介
                ShopJianJieragment mShopJianJieragment = new ShopJianJieragment();
                Bundle bundle3 = new Bundle();
                bundle3.putString("content",content);
                mShopJianJieragment.setArguments(bundle3);
                getSupportFragmentManager().beginTransaction().replace(R.id.papertwo_jump_fragment,mShopJianJieragment).commit();
                break;
            case 4:
                //分类信息
                FenleiFragment mFenleiFragment = new FenleiFragment();
                Bundle bundle4 = new Bundle();
                bundle4.putString("shop_id",shop_id);
                mFenleiFragment.setArguments(bundle4);
                getSupportFragmentManager().beginTransaction().replace(R.id.papertwo_jump_fragment,mFenleiFragment).commit();
                break;
            case 5:
                ShopHeiHuoFragment mShopHeiHuoFragment1 = new ShopHeiHuoFragment();
                Bundle bundle5 = new Bundle();
                bundle5.putInt("flag",1);
                bundle5.putString("shop_id",shop_id);
                mShopHeiHuoFragment1.setArguments(bundle5);
                getSupportFragmentManager().beginTransaction().replace(R.id.papertwo_jump_fragment,mShopHeiHuoFragment1).commit();
                break;
            case 6:
                //商品详情
                ShopPruductkuDetailFragment mShopPruductkuDetailFragment = new ShopPruductkuDetailFragment();
                // Case 6 is the only one that passes both ids, because this detail fragment is
                // scoped to a shop as well as a product.
                Bundle bundle6 = new Bundle();
                bundle6.putString("pro_id",pro_id);
                bundle6.putString("shop_id",shop_id);
                mShopPruductkuDetailFragment.setArguments(bundle6);
                getSupportFragmentManager().beginTransaction().replace(R.id.papertwo_jump_fragment,mShopPruductkuDetailFragment).commit();
                break;
            case 7:
                //更多操作
                EdShopFragment mEdShopFragment = new EdShopFragment();
                // Cases 7 and 8 share EdShopFragment: case 7 passes shop_id with "flag" 1, and
                // case 8 passes "flag" 0 with no shop_id, the case marked as adding a merchant.
                Bundle bundle7 = new Bundle();
                bundle7.putString("shop_id",shop_id);
                bundle7.putInt("flag",1);
                mEdShopFragment.setArguments(bundle7);
                getSupportFragmentManager().beginTransaction().replace(R.id.papertwo_jump_fragment,mEdShopFragment).commit();
                break;

            case 8:
                //增加商家
                EdShopFragment mEdShopFragment1 = new EdShopFragment();
                Bundle bundle8 = new Bundle();
                bundle8.putInt("flag",0);
                mEdShopFragment1.setArguments(bundle8);
                getSupportFragmentManager().beginTransaction().replace(R.id.papertwo_jump_fragment,mEdShopFragment1).commit();
                break;

        }

    }

}
