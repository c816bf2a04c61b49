/*
 * Shows the app's current version name after a fixed label and closes the hosting activity when
 * the back image is tapped.
 */
package com.torlano.shequbaohehuoren.Fragment.SetallFragent;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.R;
import com.torlano.shequbaohehuoren.VersionManager;

public class AboutOurFragment extends Fragment {
    private VersionManager apkManager;
    private View  view;
    private ImageView   aboutourfragment_iv_back;
    private TextView banbenhao;
    private PackageInfo packInfo;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_about_our, container, false);
        initId(view);
        apkManager = new VersionManager(getActivity());
        // The PackageInfo from VersionManager is used directly, and only its versionName is read.
        packInfo = apkManager.getCurVerInfo();
        banbenhao.setText("社区宝合伙人版本："+packInfo.versionName);
        aboutourfragment_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity, not popping the fragment, closes the whole screen that
                // hosts this page.
                getActivity().finish();
            }
        });
        return view;

    }

    private void initId(View view) {
        aboutourfragment_iv_back = (ImageView) view.findViewById(R.id.aboutourfragment_iv_back);
        banbenhao = (TextView)view.findViewById(R.id.banbenhao);
    }
}
