/*
 * Wraps one String set at construction, and it cannot be changed afterwards.
 */
package com.torlano.shequbaohehuoren.EventBusclass;

public class ProductCpEvent {
    private String mMsg;

    public ProductCpEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
