/*
 * Wraps a Context to fetch the PackageInfo of the app's own package, such as its version name and
 * code.
 */
package com.torlano.shequbaohehuoren;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads the installed version of this app.
 */
public class VersionManager {
    private Context context;

    public VersionManager(Context context) {
        this.context = context;
    }

    public PackageInfo getCurVerInfo() {
        try {
            // Flags 0 request only the basic package info. The method returns null when the name
            // is not found, so callers must check for null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
