package com.torlano.shequbaohehuoren;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the open main screen (MainActivity adds itself) so a login timeout can close it, and the
 * download url of a new version for UpdateService.
 */
public class MyApplication extends Application {
    public static List<Activity> activities = new ArrayList<>();
    private static String apkUrl;

    public static void setApkUrl(String url) {
        apkUrl = url;
    }

    public static String getApkUrl() {
        return apkUrl;
    }
}
