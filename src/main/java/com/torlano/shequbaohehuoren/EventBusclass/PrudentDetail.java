/*
 * Wraps one String set at construction, and it cannot be changed afterwards.
 */
package com.torlano.shequbaohehuoren.EventBusclass;

public class PrudentDetail {
    private String mMsg;

    public PrudentDetail(String msg) {
        mMsg = msg;
    }


    public String getMsg() {
        return mMsg;
    }
}
