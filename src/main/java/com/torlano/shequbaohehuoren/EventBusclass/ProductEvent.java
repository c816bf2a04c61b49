/*
 * Carries one int fixed at construction, with no setter to change it.
 */
package com.torlano.shequbaohehuoren.EventBusclass;

public class ProductEvent {
    private int mMsg;

    public ProductEvent(int msg) {
        mMsg = msg;
    }

    public int getMsg() {
        return mMsg;
    }
}
