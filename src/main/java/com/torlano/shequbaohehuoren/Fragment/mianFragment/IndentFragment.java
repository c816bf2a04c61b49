/*
 * Hosts four tabbed pages, each a DaishouhuoFragment created with a "type" argument from 1 to 4,
 * and opens on the page index given by the "falg" argument. initID creates the pages and their
 * titles, initDate builds the tabs and the pager adapter and links TabLayout to ViewPager, and
 * setCurrentItem is applied only after that. The page list and title list are handed to
 * IndentFragmentViewPageAdpter, which serves both the pages and the tab labels.
 */
package com.torlano.shequbaohehuoren.Fragment.mianFragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlano.shequbaohehuoren.Adpter.IndentFragmentViewPageAdpter;
import com.torlano.shequbaohehuoren.Fragment.DingdanFragment.DaishouhuoFragment;
import com.torlano.shequbaohehuoren.R;

import java.util.ArrayList;
import java.util.List;

public class IndentFragment extends Fragment{

    /**
     * Index-aligned with mTitleList: title i labels page i, so both lists must keep the same order
     * and length.
     */
    private List<Fragment> mViewList ;//页卡视图集合
    private List<String> mTitleList ;//页卡标题集合
    private DaishouhuoFragment daishouhuoFragment;//页卡视图
    private DaishouhuoFragment daishouhuoFragment1;
    private DaishouhuoFragment daishouhuoFragment2;
    private DaishouhuoFragment daishouhuoFragment3;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private View view;



    public IndentFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_indent, container, false);
        Bundle arguments = getArguments();
        // Read as a zero-based page index: 0 opens the first tab and 3 the last. getInt returns 0
        // when the key is absent.
        int flag=arguments.getInt("falg");

        initID(view);

        // initDate reads mTitleList, so initID must have filled it before this call.
        initDate();

        // Called after the adapter is set; before that the pager has no pages to move to.
        mViewPager.setCurrentItem(flag);
        return view;
    }

    private void initDate() {
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // These four tabs are rebuilt from the adapter's page titles once setupWithViewPager runs
        // below.
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));//添加tab选项卡
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(2)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(3)));
        // The child fragment manager is used because the pages are nested inside this fragment.
        IndentFragmentViewPageAdpter mAdapter = new IndentFragmentViewPageAdpter(getChildFragmentManager(), mViewList, mTitleList);
        mViewPager.setAdapter(mAdapter);//给ViewPager设置适配器
        mTabLayout.setupWithViewPager(mViewPager);//将TabLayout和ViewPager关联起来。
        // With four pages, a limit of 4 keeps every page alive, so switching tabs does not destroy
        // and recreate them.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);//给Tabs设置适配器
    }

    private void initID(View view) {
        mViewPager = (ViewPager) view.findViewById(R.id.vp_view);
        mTabLayout = (TabLayout) view.findViewById(R.id.tabs);
        mViewList = new ArrayList<>();//页卡视图集合
        Bundle args = new Bundle();
        // Each page gets its own Bundle. Reusing one Bundle would make every page see the last
        // "type" that was written.
        daishouhuoFragment = new DaishouhuoFragment();
        args.putInt("type",1);
        daishouhuoFragment.setArguments(args);

        daishouhuoFragment1=new DaishouhuoFragment();
        Bundle args1 = new Bundle();
        args1.putInt("type",2);
        daishouhuoFragment1.setArguments(args1);

        daishouhuoFragment2=new DaishouhuoFragment();
        Bundle args2 = new Bundle();
        args2.putInt("type",3);
        daishouhuoFragment2.setArguments(args2);

        daishouhuoFragment3=new DaishouhuoFragment();
        Bundle args3 = new Bundle();
        args3.putInt("type",4);
        daishouhuoFragment3.setArguments(args3);
        //添加页卡视图
        mViewList.add(daishouhuoFragment);
        mViewList.add(daishouhuoFragment1);
        mViewList.add(daishouhuoFragment2);
        mViewList.add(daishouhuoFragment3);
        mTitleList = new ArrayList<>();//页卡标题集合
        mTitleList.add("待确认");
        mTitleList.add("待发货");
        mTitleList.add("待收货");
        mTitleList.add("全部");
    }



}
