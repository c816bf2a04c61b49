/*
 * Edits the shop's description: the current text arrives in the "content" argument, saving
 * non-empty text posts it as a ProductCpEvent and closes the host activity, and the back button
 * closes without posting. The fragment itself never registers on EventBus, so the text reaches
 * whichever ProductCpEvent subscribers are registered at that moment.
 */
package com.torlano.shequbaohehuoren.Fragment.ShopManageFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.shequbaohehuoren.EventBusclass.ProductCpEvent;
import com.torlano.shequbaohehuoren.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 店铺管理
 *      商家简介
 */

public class ShopJianJieragment extends Fragment {

    private View view;
    private EditText shopjianjiefragment_et;
    private ImageView shopjianjiefragment_iv_back;
    private TextView shopjianjiefragment_save;
    /**
     * content is the text passed in, and description is the text read when save is pressed.
     */
    private String description,content;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shop_jian_jieragment, container, false);
        initID(view);
        // getArguments() must be non-null here; the given text is shown as the starting value.
        content = getArguments().getString("content");
        shopjianjiefragment_et.setText(content);
        initBack();
        initListen();
        return view;
    }

    private void initListen() {
        shopjianjiefragment_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                description=shopjianjiefragment_et.getText().toString();
                // Only zero-length text is refused; text made only of spaces is posted.
                if (description.length()==0){
                    Toast.makeText(getActivity(),"请输入店铺介绍",Toast.LENGTH_SHORT).show();
                }else {
                    // Posted before finishing, so subscribers receive the text while the host
                    // activity still exists.
                    EventBus.getDefault().post(new ProductCpEvent(description));
                    getActivity().finish();
                }
            }
        });

    }

    private void initBack() {
        shopjianjiefragment_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without posting, so any edits are dropped.
                getActivity().finish();
            }
        });
    }
    private void initID(View view) {
        shopjianjiefragment_et = (EditText) view.findViewById(R.id.shopjianjiefragment_et);
        shopjianjiefragment_iv_back = (ImageView) view.findViewById(R.id.shopjianjiefragment_iv_back);
        shopjianjiefragment_save = (TextView) view.findViewById(R.id.shopjianjiefragment_save);
    }
}
