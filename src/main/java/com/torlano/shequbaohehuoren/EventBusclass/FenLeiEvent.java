/*
 * Wraps one String set at construction, with no setter to change it afterwards.
 */
package com.torlano.shequbaohehuoren.EventBusclass;

public class FenLeiEvent {
    private String mMsg;

    public FenLeiEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
