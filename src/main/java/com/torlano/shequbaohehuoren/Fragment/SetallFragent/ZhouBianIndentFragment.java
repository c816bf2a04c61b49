/*
 * Hosts four order-list pages in a ViewPager under a fixed TabLayout. The pages are titled 待确认,
 * 待发货, 待收货 and 全部, and each is a ZhouBianDingDanFragment given an int "type" argument from 1 to 4
 * in that order. onCreateView runs initID, which builds the fragment and title lists. It then runs
 * initDate, which attaches the adapter and tabs and reads those lists. Only after that does it
 * select the page given by the "falg" argument.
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
import com.torlano.shequbaohehuoren.Fragment.SetallFragent.ZhouBianIndent.ZhouBianDingDanFragment;
import com.torlano.shequbaohehuoren.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 待确认，待发货，待收货，全部订单
 */

public class ZhouBianIndentFragment extends Fragment {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> mViewList;
    private List<String> mTitleList;
    private View view;
    private ZhouBianDingDanFragment daishouhuoFragment;
    private ZhouBianDingDanFragment daishouhuoFragment1;
    private ZhouBianDingDanFragment daishouhuoFragment2;
    private ZhouBianDingDanFragment daishouhuoFragment3;
    private ImageView dingfragment_ll_tit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zhou_bian_indent, container, false);

        dingfragment_ll_tit = (ImageView) view.findViewById(R.id.dingfragment_ll_tit);
        Bundle bundle = getArguments();
        // The arguments Bundle must be set. A missing "falg" reads as 0, which opens the first
        // tab. The value is used directly as a page index from 0 to 3.
        int falg = bundle.getInt("falg");
        initID(view);
        initDate();
        // Must follow setAdapter in initDate; before that, the pager has no pages to select.
        mViewPager.setCurrentItem(falg);
        return view;
    }

    private void initDate() {
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager below rebuilds the tabs from the adapter, so the adapter's titles are
        // the ones shown.
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(2)));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitleList.get(3)));
        // Uses the child fragment manager because the pages are nested inside this fragment.
        IndentFragmentViewPageAdpter mAdapter = new IndentFragmentViewPageAdpter(getChildFragmentManager(), mViewList, mTitleList);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // A limit of 4 covers the three pages beside any page, so all four stay created while
        // swiping.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);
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
        daishouhuoFragment = new ZhouBianDingDanFragment();
        // Each type value matches the title at the same list position: 1 is 待确认 through 4 is 全部.
        bundle1.putInt("type", 1);
        daishouhuoFragment.setArguments(bundle1);

        daishouhuoFragment1 = new ZhouBianDingDanFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        daishouhuoFragment1.setArguments(bundle2);

        daishouhuoFragment2 = new ZhouBianDingDanFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 3);
        daishouhuoFragment2.setArguments(bundle3);

        daishouhuoFragment3 = new ZhouBianDingDanFragment();
        Bundle bundle4 = new Bundle();
        bundle4.putInt("type", 4);
        daishouhuoFragment3.setArguments(bundle4);

        mViewList.add(daishouhuoFragment);
        mViewList.add(daishouhuoFragment1);
        mViewList.add(daishouhuoFragment2);
        mViewList.add(daishouhuoFragment3);

        mTitleList = new ArrayList<>();
        mTitleList.add("待确认");
        mTitleList.add("待发货");
        mTitleList.add("待收货");
        mTitleList.add("全部");
    }
}
