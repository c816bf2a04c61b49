/*
 * Holds one permission name: a fixed prefix joined to the app's package name.
 */
package com.torlano.shequbaohehuoren;

public final class Manifest {
    public final static class permission {
        public static final String shequbaohehuoren = "getui.permission.GetuiService."+ "com.torlano.shequbaohehuoren";//根据第三方应用包名修改GetuiService之后的信息
    }
}
