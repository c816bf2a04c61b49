/*
 * Carries two Strings, which getMsg and getMsgl return in the order they were passed to the
 * constructor. Neither can change later.
 */
package com.torlano.shequbaohehuoren.EventBusclass;

public class ShopZhuanghaoEvent {
    private String mMsg;
    private String mMsgl;


    public ShopZhuanghaoEvent(String msg,String msgl) {
        mMsg = msg;
        mMsgl = msgl;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getMsgl() {
        return mMsgl;
    }
}
