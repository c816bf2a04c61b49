/*
 * Carries one String fixed at construction. DaishouhuoFragment reloads page 1 on it and ignores
 * the message.
 */
package com.torlano.shequbaohehuoren.EventBusclass;

public class DingdanEvent {
    private String mMsg;
    public DingdanEvent(String msg) {
        mMsg = msg;
    }
    public String getMsg() {
        return mMsg;
    }
}
