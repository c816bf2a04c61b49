package com.torlano.shequbaohehuoren.localalbum;

import android.content.Context;

public class LoadingUtils {
	  
	    protected static LoadingProgressDialog mProgress = null;  
	  
	    /** 
	      * 启动进度条 
	      */  
	    public static void startProgressDialog(Context mContext) {  
	        // The dialog is built when none exists or the one kept belongs to another activity;
	        // later calls from the same activity reuse it.
	        if (mProgress == null || mProgress.getOwnerActivity() != mContext) {  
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
