/*
 * A non-cancellable, untitled dialog built from loading_progress_dialog, whose message text can be
 * changed after creation.
 */
package com.torlano.shequbaohehuoren.localalbum;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.torlano.shequbaohehuoren.R;

/**
 * 加载进度框: a spinner with a message.
 */
public class LoadingProgressDialog extends Dialog {

    public LoadingProgressDialog(Context context) {
        super(context);
    }

    /**
     * requestWindowFeature must be called before setContentView, or Android throws. Because the
     * dialog can't be cancelled, back does not close it and the caller must dismiss it.
     */
    public static LoadingProgressDialog createDialog(Context context) {
        LoadingProgressDialog dialog = new LoadingProgressDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.loading_progress_dialog);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 设置提示内容
     */
    public LoadingProgressDialog setMessage(String strMessage) {
        // The message view exists only in the layout set by createDialog, so call this on dialogs
        // made that way. Returning this allows chaining, e.g. createDialog(c).setMessage("…").
        TextView tvMsg = (TextView) findViewById(R.id.loadingprogress_tv_msg);
        tvMsg.setText(strMessage);
        return this;
    }
}
