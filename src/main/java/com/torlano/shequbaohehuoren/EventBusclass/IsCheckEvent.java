package com.torlano.shequbaohehuoren.EventBusclass;

/**
 * Carries an int and a boxed Boolean; getIscheck may return null.
 */
public class IsCheckEvent {
    private int mMsg;
    private Boolean mIscheck;

    public IsCheckEvent(int msg, Boolean ischeck) {
        mMsg = msg;
        mIscheck = ischeck;
    }

    public int getMsg() {
        return mMsg;
    }

    public Boolean getIscheck() {
        return mIscheck;
    }
}
