/*
 * Wraps one String. Its field lacks private, so code in the same package can reassign it.
 */
package com.torlano.shequbaohehuoren.EventBusclass;

public class MapEvent {
    String mMsg;

    public MapEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
