package com.torlano.shequbaohehuoren.localalbum;

import android.content.Context;

public class LoadingUtils {
	  
	    protected static LoadingProgressDialog mProgress = null;  
	  
	    /** 
	      * 启动进度条 
	      */  
	    public static void startProgressDialog(Context mContext) {  
	        // The dialog is built only when none exists, so the Context passed here is used only
	        // on first creation; later calls reuse the same dialog.
	        if (mProgress == null) {  
	            mProgress = LoadingProgressDialog.createDialog(mContext);  
	            mProgress.setMessage("努力加载中...");  
	        }  
	  
	        mProgress.show();  
	    }  
	  
	     /** 
	      * 停止进度条 
	      */  
	    public static void stopProgressDialog() {  
	        if (mProgress != null) {  
	            mProgress.dismiss();  
	            // Clearing the field makes the next start build a fresh dialog from the Context it
	            // is given.
	            mProgress = null;  
	        }  
	  
	    }  
	

}
