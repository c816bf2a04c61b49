/*
 * Wraps one String set at construction, with no setter to change it afterwards.
 */
package com.torlano.shequbaohehuoren.EventBusclass;

public class IsHezuo {
    private String mMsg;
    public IsHezuo(String msg) {
        mMsg = msg;
    }
    public String getMsg() {
        return mMsg;
    }
}
