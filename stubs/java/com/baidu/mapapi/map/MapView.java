// Stand-in for the Baidu Map SDK (com.baidu.mapapi), not served by Maven Central: the map view, inflated
// from XML. No map renderer is rebuilt here: it draws a plain placeholder (a grey area marked
// "地图") and needs no SDK init.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MapView extends TextView {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        setTextColor(Color.DKGRAY);
        setGravity(Gravity.CENTER);
        setText("地图");
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
