/*
 * Builds a four-tab pager of JiaZhengWeiSiuFragment pages, each created with a "type" argument
 * from 1 to 4, plus a back image that finishes the hosting activity. initID must run before
 * initDate because it creates mViewList and mTitleList, which initDate reads by index 0 to 3 for
 * tab titles and hands to IndentFragmentViewPageAdpter. Page order in mViewList matches title
 * order, so type 1 sits under the first title and type 4 under the last.
 */
package com.torlano.shequbaohehuoren.Fragment.SetallFragent;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torlano.shequbaohehuoren.Adpter.IndentFragmentViewPageAdpter;
import com.torlano.shequbaohehuoren.Fragment.SetallFragent.ZhouBianIndent.JiaZhengWeiSiuFragment;
import com.torlano.shequbaohehuoren.R;

import java.util.ArrayList;
import java.util.List;

public class JiazhenFragment extends Fragment {
    private View view;
    private ImageView dingfragment_ll_tit;
    private ViewPager mViewPager;//Viewpager
    private TabLayout mTabLayout;//tab
    private List<Fragment> mViewList;
    private List<String> mTitleList;
    /**
     * The four fields keep references to the pages; the pager gets them only through mViewList.
     */
    private JiaZhengWeiSiuFragment jiaZhengWeiSiuFragment;//依次代表请求类型，
    private JiaZhengWeiSiuFragment jiaZhengWeiSiuFragment1;
    private JiaZhengWeiSiuFragment jiaZhengWeiSiuFragment2;
    private JiaZhengWeiSiuFragment jiaZhengWeiSiuFragment3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jiazhen, container, false);
        // Looked up here rather than in initID, but before initDate, which sets its click
        // listener.
        dingfragment_ll_tit = (ImageView) view.findViewById(R.id.dingfragment_ll_tit);
        initID(view);
        initDate();
        return view;
    }
    private void initDate() {
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Titles are read by index, so mTitleList must already hold at least four entries when
        // this runs.
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(2)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(3)));
        // getChildFragmentManager is used because the pages are nested inside this fragment.
        IndentFragmentViewPageAdpter mAdapter = new IndentFragmentViewPageAdpter(getChildFragmentManager(), mViewList, mTitleList);//传入相应参数
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);//给TabLayout设置ViewPager
        // With four pages there are at most three others, so a limit of 4 keeps every page alive
        // and switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);//给Tabs设置适配器

        dingfragment_ll_tit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private void initID(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.zhoubianindentfragment_view);
        mTabLayout = (TabLayout) view.findViewById(R.id.zhoubianindentfragment_tabs);

        mViewList = new ArrayList<>();

        Bundle bundle1 = new Bundle();
        jiaZhengWeiSiuFragment = new JiaZhengWeiSiuFragment();//创建第一个Fragment
        // Each page gets its own Bundle; the int under "type" is the only thing that sets the four
        // pages of the same class apart.
        bundle1.putInt("type", 1);
        jiaZhengWeiSiuFragment.setArguments(bundle1);

        jiaZhengWeiSiuFragment1 = new JiaZhengWeiSiuFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        jiaZhengWeiSiuFragment1.setArguments(bundle2);

        jiaZhengWeiSiuFragment2 = new JiaZhengWeiSiuFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 3);
        jiaZhengWeiSiuFragment2.setArguments(bundle3);

        jiaZhengWeiSiuFragment3 = new JiaZhengWeiSiuFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("type", 4);
        jiaZhengWeiSiuFragment3.setArguments(bundle4);

        // Insertion order fixes page position: index 0 holds type 1 and index 3 holds type 4.
        mViewList.add(jiaZhengWeiSiuFragment);//添加到pagerView集合里
        mViewList.add(jiaZhengWeiSiuFragment1);
        mViewList.add(jiaZhengWeiSiuFragment2);
        mViewList.add(jiaZhengWeiSiuFragment3);
        // Titles are added in the same order as the pages, so title i labels page i.
        mTitleList = new ArrayList<>();
        mTitleList.add("待确认");
        mTitleList.add("待发货");
        mTitleList.add("待收货");
        mTitleList.add("全部");

    }
}
