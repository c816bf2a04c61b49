/*
 * Hosts one of eighteen fragments in the paper_jump_fragment container, chosen by the Intent's
 * "flag" extra. onCreate reads flag together with the fl, shoporhehuo and pro_id extras, and then
 * initFragmet swaps in the chosen fragment. Only cases 7, 12 and 14 give their fragment arguments;
 * every other case creates the fragment bare. A flag outside 1 to 18 adds no fragment at all.
 */
package com.torlano.shequbaohehuoren.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.torlano.shequbaohehuoren.Fragment.DingdanFragment.DingdanDetailFragment;
import com.torlano.shequbaohehuoren.Fragment.ProductFragment.ProductDetailFragment;
import com.torlano.shequbaohehuoren.Fragment.SetallFragent.AboutOurFragment;
import com.torlano.shequbaohehuoren.Fragment.SetallFragent.DateTableFragment;
import com.torlano.shequbaohehuoren.Fragment.SetallFragent.FankuiFragment;
import com.torlano.shequbaohehuoren.Fragment.SetallFragent.JiazhenFragment;
import com.torlano.shequbaohehuoren.Fragment.SetallFragent.PsyManageFragment;
import com.torlano.shequbaohehuoren.Fragment.SetallFragent.SetFragment;
import com.torlano.shequbaohehuoren.Fragment.SetallFragent.TuiSongFragment;
import com.torlano.shequbaohehuoren.Fragment.SetallFragent.UsermanageFragment;
import com.torlano.shequbaohehuoren.Fragment.SetallFragent.ZhouBianIndentFragment;
import com.torlano.shequbaohehuoren.Fragment.SetallFragent.ZhuangHuFragment;
import com.torlano.shequbaohehuoren.Fragment.SetallFragent.ZiUserFragment;
import com.torlano.shequbaohehuoren.Fragment.ShopManageFragment.ShopManageFragment;
import com.torlano.shequbaohehuoren.Fragment.ZhuangdanShouruFragment.ShouruMingxiFragment;
import com.torlano.shequbaohehuoren.Fragment.ZhuangdanShouruFragment.TiXianFragment;
import com.torlano.shequbaohehuoren.Fragment.ZhuangdanShouruFragment.TixianJiluFragment;
import com.torlano.shequbaohehuoren.Fragment.ZhuangdanShouruFragment.TixianZhanghuFragment;
import com.torlano.shequbaohehuoren.R;

public class PaperActivity extends FragmentActivity {
     /**
      * Defaults apply when the extras are absent: fl becomes 1 and shoporhehuo becomes 0, while
      * pro_id is null if the caller omitted it. These fields are used only as fragment arguments
      * in cases 7 and 12.
      */
     private int shoporhehuo,fl;
     private String pro_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper);
        Intent intent=getIntent();
         // flag defaults to 1, so a launch without it shows SetFragment. It stays a local because
         // only initFragmet needs it.
         int  flag=intent.getIntExtra("flag",1);
        fl=intent.getIntExtra("fl",1);
        shoporhehuo=intent.getIntExtra("shoporhehuo",0);
        pro_id=intent.getStringExtra("pro_id");
        // Runs after the three argument fields are set, because cases 7 and 12 read them while
        // building their bundles.
        initFragmet( flag);
    }

    /**
     * Each case creates a new fragment and replaces whatever occupies R.id.paper_jump_fragment in
     * a single transaction. commit schedules the change on the main thread rather than applying it
     * immediately.
     */
    private void initFragmet(int flag) {
        switch (flag){
            case 1:
                // Case 1 is also what a launch without a flag reaches, because of the default read
                // in onCreate.
                SetFragment setFragment=new SetFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.paper_jump_fragment,setFragment)
                        .commit();
                break;
            case 2:
                ZhuangHuFragment zhuangHuFragment=new ZhuangHuFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.paper_jump_fragment,zhuangHuFragment)
                        .commit();
                break;
            case 3:
                UsermanageFragment usermanageFragment=new UsermanageFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.paper_jump_fragment,usermanageFragment)
                        .commit();
                break;
            case 4:
                DateTableFragment dateTableFragment=new DateTableFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.paper_jump_fragment,dateTableFragment)
                        .commit();
                break;
            case 5:
                AboutOurFragment aboutOurFragment=new AboutOurFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.paper_jump_fragment,aboutOurFragment)
                        .commit();
                break;
            case 6:
                FankuiFragment fankuiFragment=new FankuiFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.paper_jump_fragment,fankuiFragment)
                        .commit();

                break;
            // pro_id and shoporhehuo are forwarded under the same key names they had in the
            // Intent. For example, a caller that sets only flag 7 and pro_id gives the fragment
            // shoporhehuo 0.
            case 7:
                ProductDetailFragment productDetailFragment=new ProductDetailFragment();
                Bundle bundle=new Bundle();
                bundle.putString("pro_id",pro_id);
                bundle.putInt("shoporhehuo",shoporhehuo);
                productDetailFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.paper_jump_fragment,productDetailFragment)
                        .commit();
                break;
            case 8:
                // Cases 8 to 11, 13 and 15 to 18 use the same bare replace-and-commit pattern,
                // with no Bundle.
                TiXianFragment mTiXianFragment=new TiXianFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.paper_jump_fragment,mTiXianFragment)
                        .commit();
                break;
            case 9:
                ShouruMingxiFragment mShouruMingxiFragment=new ShouruMingxiFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.paper_jump_fragment,mShouruMingxiFragment)
                        .commit();
                break;
            case 10:
                TixianJiluFragment   mTixianJiluFragment=new TixianJiluFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.paper_jump_fragment,mTixianJiluFragment)
                        .commit();
                break;
            case 11:
                TixianZhanghuFragment  mTixianZhanghuFragment=new TixianZhanghuFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.paper_jump_fragment,mTixianZhanghuFragment)
                        .commit();
                break;
            // Forwards pro_id under the key "pro_id" and passes fl. For example, a launch with
            // flag 12 and no fl extra gives the fragment fl 1, not 0.
            case 12:
                DingdanDetailFragment   mDingdanDetailFragment=new DingdanDetailFragment();
                Bundle bundle1=new Bundle();
                bundle1.putString("pro_id",pro_id);
                bundle1.putInt("fl",fl);
                mDingdanDetailFragment.setArguments(bundle1);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.paper_jump_fragment,mDingdanDetailFragment)
                        .commit();
                break;
            case 13:
                ZiUserFragment   mZiUserFragment=new ZiUserFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.paper_jump_fragment,mZiUserFragment)
                        .commit();
                break;
            // Passes a fixed 0 under the key "falg". No Intent value is forwarded here, so the
            // extras read in onCreate have no effect on this case.
            case 14:
                ZhouBianIndentFragment mZhouBianIndentFragment=new ZhouBianIndentFragment();
                Bundle bundle3=new Bundle();
                bundle3.putInt("falg",0);
                mZhouBianIndentFragment.setArguments(bundle3);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.paper_jump_fragment,mZhouBianIndentFragment)
                        .commit();
                break;
            case 15:
                ShopManageFragment   mShopManageFragment=new ShopManageFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.paper_jump_fragment,mShopManageFragment)
                        .commit();
                break;
            case 16:
                TuiSongFragment   mTuiSongFragment=new TuiSongFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.paper_jump_fragment,mTuiSongFragment)
                        .commit();
                break;
            case 17:
                PsyManageFragment  mPsyManageFragment=new PsyManageFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.paper_jump_fragment,mPsyManageFragment)
                        .commit();
                break;
            case 18:
                JiazhenFragment    mJiazhenFragment=new JiazhenFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.paper_jump_fragment,mJiazhenFragment)
                        .commit();
                break;
            // Any flag outside 1 to 18 falls through to here. No transaction is made, so the
            // container keeps only what the layout itself defines.
            default:
                break;
        }
    }
}
