package com.torlano.shequbaohehuoren.EventBusclass;

/**
 * Event bus message carrying a search keyword, or "" to reload.
 */
public class SearchEvent {
    private String mMsg;

    public SearchEvent(String msg) {
        mMsg = msg;
    }

    public String getMsg() {
        return mMsg;
    }
}
