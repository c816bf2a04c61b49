/*
 * Carries one int fixed at construction, with no setter to change it.
 */
package com.torlano.shequbaohehuoren.EventBusclass;

public class WorkEvent {
    private int mMsg;

    public WorkEvent(int msg) {
        mMsg = msg;
    }

    public int getMsg() {
        return mMsg;
    }
}
