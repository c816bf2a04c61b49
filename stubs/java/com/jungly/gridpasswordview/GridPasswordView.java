// Stand-in for GridPasswordView (com.jungly.gridpasswordview), not served by Maven Central: a
// LinearLayout holding one hidden-digit EditText limited to N digits (XML attribute
// gpvPasswordLength, default 6). The listener hears every change and, at N digits, the finished input.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torlano.shequbaohehuoren.R;

public class GridPasswordView extends LinearLayout {

    public interface OnPasswordChangedListener {
        /** The digits typed so far, after each change. */
        void onTextChanged(String psw);

        /** All N digits are typed. */
        void onInputFinish(String psw);
    }

    private final EditText input;
    private final int passwordLength;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.gpvPasswordLength});
        passwordLength = a.getInt(0, 6);
        a.recycle();
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
        input.setGravity(Gravity.CENTER);
        input.setEms(passwordLength);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                String psw = s.toString();
                listener.onTextChanged(psw);
                if (psw.length() == passwordLength) {
                    listener.onInputFinish(psw);
                }
            }
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public void clearPassword() {
        input.setText("");
    }
}
