/*
 * Wraps one String set at construction, with no setter to change it afterwards.
 */
package com.torlano.shequbaohehuoren.EventBusclass;

public class StringDelect {
    private String mMsg;

    public StringDelect(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
