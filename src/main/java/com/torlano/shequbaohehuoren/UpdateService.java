/*
 * Started service that fetches the update APK on a worker thread, since network calls are not
 * allowed on the main thread where onStartCommand runs. It saves the file under the app's external
 * files dir, or the cache dir when that is unavailable, and opens the installer only on a
 * successful HTTP reply. It stops itself whatever the outcome.
 */
package com.torlano.shequbaohehuoren;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads the new version's APK from MyApplication.getApkUrl(), hands it to the package
 * installer and stops.
 */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The URL is read once on the main thread before the worker starts.
        final String url = MyApplication.getApkUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = getExternalFilesDir(null);
                    if (dir == null) {
                        dir = getCacheDir();
                    }
                    // The fixed file name means each download overwrites the previous one.
                    File apk = new File(dir, "shequbaohehuoren.apk");
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    if (response.isSuccessful()) {
                        BufferedSink sink = Okio.buffer(Okio.sink(apk));
                        sink.writeAll(response.body().source());
                        sink.close();
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                        // NEW_TASK is needed because the activity is started from a Service
                        // context rather than an Activity.
                        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(install);
                    }
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs after the try/catch, so the service stops on failure as well as on
                // success.
                stopSelf();
            }
        }).start();
        // If the process is killed, the service is not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
