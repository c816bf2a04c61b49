/*
 * Uploads product form data with picture files to a server as POST requests through OkHttpUtils.
 * It also has helpers that write a Bitmap to a PNG file and build a sample set of product form
 * fields. saveBitmapFile returns a File of the kind the upload methods take, and par returns a map
 * of the kind they send as form fields. Each UpimageN method, with N from 1 to 14, merges a
 * main-picture list and a content-image list with main pictures first, names each part from its
 * list and position, and attaches exactly the first N parts; Upimage0 sends fields only. The
 * request runs asynchronously, and both of its callbacks post ProductEvent(0) on the default
 * EventBus.
 */
package com.torlano.shequbaohehuoren.okhttphelp;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.torlano.shequbaohehuoren.EventBusclass.ProductEvent;
import com.torlano.shequbaohehuoren.Information.Config;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds only static methods and no fields, so calls share no state here: each upload builds its
 * own name list, file list and header map.
 */
public class upIV {

    /**
     * Writes the bitmap as a PNG named fileName in the iv folder of external storage and returns
     * that File. The folder is not created here, so it must already exist, and writing needs
     * external storage access.
     */
    public static File saveBitmapFile(Bitmap bitmap, String fileName) {
        // For fileName "a.png" the path is the external storage root followed by /iv/a.png. A file
        // already at that path is overwritten, since FileOutputStream is opened without append.
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/iv/" + fileName);// 将要保存图片的路径
        try {
            // Opening the stream inside the try means a missing iv folder or a refused write
            // surfaces as FileNotFoundException, a subclass of IOException, and is handled by the
            // catch below.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            // PNG is lossless, so the quality value of 100 does not change the bytes written; the
            // whole bitmap is encoded into the buffered stream.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            // Flushing moves any bytes still held in the buffer into the file before the stream is
            // closed.
            bos.flush();
            bos.close();
        } catch (IOException e) {
            // After a failure the trace is printed and execution still reaches the return, so the
            // caller gets a File that may name no file or a partly written one, with no other sign
            // of the error.
            e.printStackTrace();
        }
        return file;
    }


    /**
     * Builds a new map of product form fields on each call. Only member_id, login_mark and dian_id
     * are read from Config, at call time, so they carry whatever Config holds then; every other
     * field is a fixed string. The raw Map return type matches the raw par parameter of the upload
     * methods.
     */
    public static Map par() {
        Map<String, String> params = new HashMap<>();

        //商家ID
        params.put("member_id", Config.member_id);
        //登录标识
        params.put("login_mark", Config.login_mark);
        //店ID
        params.put("dian_id", Config.dian_id);
        //商品名称
        params.put("name", "1234");
        // ad_title, mp_num and you_image have no label comment; like the labelled fields they are
        // sent as fixed string values.
        params.put("ad_title", "zxc123");
        params.put("mp_num", "1");
        //商品分类ID
        params.put("class_id", "101");
        //原价
        params.put("pro_market_price", "1");
        //热销价
        params.put("pro_hot_price", "1");
        //商品库存
        params.put("pro_stock", "1");
        //商品介绍
        params.put("pro_description", "00000");
        params.put("you_image", "0");
        //上下架
        params.put("pro_visible", "1");

        // Each caller gets its own map, so adding or replacing entries before an upload does not
        // affect maps from later calls.
        return params;

    }

    /**
     * Posts par as form fields with no files. Like Upimage1 to Upimage14, any answer, and a failure
     * too, posts ProductEvent(0), so the lists reload what the server holds. The caller gets no other
     * sign of success or failure apart from the logged response.
     */
    public static void Upimage0(String url, Map par) {

        // The header map is rebuilt on every call. The same two header names and values are set in
        // all fifteen upload methods, so changing them means changing each copy.
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("APP-Key", "APP-Secret222");
        headers.put("APP-Secret", "APP-Secret111");
        // execute returns at once; the POST runs in the background and, when it ends, one of the
        // two callbacks below runs. No addFile call is made, so the request carries the fields
        // from par and no file parts.
        OkHttpUtils
                .post()
                .url(url)
                .headers(headers)
                .params(par)
                .build()
                .execute(new StringCallback() {
                    // The int argument passed to both callbacks is not used here.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The exception is dropped without logging; only the event is posted, the
                        // same event a response would post.
                        EventBus.getDefault().post(new ProductEvent(0));
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // The raw body is logged under tag "tag" and not parsed, so a reply in
                        // which the server reports an error still leads to the same event as a
                        // success.
                        Log.i("tag", response);
                        EventBus.getDefault().post(new ProductEvent(0));
                    }
                });
    }


    /**
     * Attaches only the first file of the merged list. Main pictures come first, then content
     * images, so this is the first of mainPics, or of contentImages when mainPics is empty. Both
     * lists must be non-null and together hold at least one file, or names.get(0) throws
     * IndexOutOfBoundsException. Any extra files are ignored.
     */
    public static void Upimage1(ArrayList<File> mainPics, ArrayList<File> contentImages, String url, Map par) {
        // The two local lists are filled from the caller's lists, which are only read here and
        // never changed.
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<File> files = new ArrayList<File>();
        // The URL is logged at warn level before anything is built, so it appears in the log even
        // when the upload then throws for too few files.
        Log.w("tag", url);
        for (int i = 0; i < mainPics.size(); i++) {
            files.add(mainPics.get(i));
            // i + 1 makes the numbering start at 1, so index 0 of mainPics is named
            // main_pics1.png.
            names.add("main_pics" + (i + 1) + ".png");
        }
        // Content images restart their numbering at 1 and come after all main pictures, so index
        // mainPics.size() holds content_images1.png. For example, 2 main pictures and 1 content
        // image give main_pics1.png, main_pics2.png, content_images1.png.
        for (int j = 0; j < contentImages.size(); j++) {
            files.add(contentImages.get(j));
            names.add("content_images" + (j + 1) + ".png");
        }

        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("APP-Key", "APP-Secret222");
        headers.put("APP-Secret", "APP-Secret111");

        // addFile takes the form field name, the file name sent with the part, and the File. The
        // field name is the file name minus its last four characters, the fixed ".png" suffix, so
        // main_pics1.png goes out under field main_pics1. An out-of-range names.get or files.get
        // throws while the chain is being built, on the caller's thread and before execute, so in
        // that case no request is sent and no ProductEvent is posted.
        OkHttpUtils
                .post()
                .addFile(names.get(0).substring(0, names.get(0).length() - 4), names.get(0), files.get(0))
                .url(url)
                .headers(headers)
                .params(par)
                .build()
                .execute(new StringCallback() {
                    // A failure is logged and posts ProductEvent(0) too, so the lists reload
                    // what the server holds.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        EventBus.getDefault().post(new ProductEvent(0));
                        // The exception text is logged at warn level after the event is posted,
                        // followed by a run of q characters; Upimage0 logs nothing on error.
                        Log.w("tag", e.toString() + "qqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqq");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // Upimage1 to Upimage3 log the response at warn level, while Upimage0 and
                        // Upimage4 onward use info level.
                        Log.w("tag", response);
                        EventBus.getDefault().post(new ProductEvent(0));
                    }
                });
    }

    /**
     * Same as Upimage1, but attaches the first two files of the merged list and needs at least two
     * in total. For example, 1 main picture and 1 content image send main_pics1 and content_images1.
     */
    public static void Upimage2(ArrayList<File> mainPics, ArrayList<File> contentImages, String url, Map par) {
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<File> files = new ArrayList<File>();

        // With no main pictures and two content images, this loop adds nothing and the two parts
        // sent are content_images1 and content_images2.
        for (int i = 0; i < mainPics.size(); i++) {
            files.add(mainPics.get(i));
            names.add("main_pics" + (i + 1) + ".png");
        }
        for (int j = 0; j < contentImages.size(); j++) {
            files.add(contentImages.get(j));
            names.add("content_images" + (j + 1) + ".png");
        }
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("APP-Key", "APP-Secret222");
        headers.put("APP-Secret", "APP-Secret111");

        // Entry k of names and entry k of files always come from the same source file, because both
        // lists are filled in the same loop step.
        OkHttpUtils
                .post()
                .addFile(names.get(0).substring(0, names.get(0).length() - 4), names.get(0), files.get(0))
                .addFile(names.get(1).substring(0, names.get(1).length() - 4), names.get(1), files.get(1))
                .url(url)
                .headers(headers)
                .params(par)
                .build()
                .execute(new StringCallback() {
                    // This method logs the error before posting the event, whereas Upimage1 and
                    // Upimage3 post first and log after.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Failures are logged and post ProductEvent(0) too.
                        Log.w("tag", e.toString());
                        EventBus.getDefault().post(new ProductEvent(0));
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // As elsewhere, the body is logged but not checked, so the event follows
                        // any server reply.
                        Log.w("tag", response);
                        EventBus.getDefault().post(new ProductEvent(0));
                    }
                });

    }

    /**
     * Attaches the first three files of the merged list. mainPics and contentImages together must
     * hold at least three, or names.get(2) throws. Any extra files are ignored.
     */
    public static void Upimage3(ArrayList<File> mainPics, ArrayList<File> contentImages, String url, Map par) {
        // For 1 main picture and 4 content images, the three parts are main_pics1, content_images1
        // and content_images2; content_images3 and content_images4 are built into the lists but
        // never attached.
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<File> files = new ArrayList<File>();

        for (int i = 0; i < mainPics.size(); i++) {
            files.add(mainPics.get(i));
            names.add("main_pics" + (i + 1) + ".png");
        }
        for (int j = 0; j < contentImages.size(); j++) {
            files.add(contentImages.get(j));
            names.add("content_images" + (j + 1) + ".png");
        }
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("APP-Key", "APP-Secret222");
        headers.put("APP-Secret", "APP-Secret111");

        // With mainPics holding 3 files, all three parts are main pictures and contentImages
        // contributes nothing, even if it is non-empty.
        OkHttpUtils
                .post()
                .addFile(names.get(0).substring(0, names.get(0).length() - 4), names.get(0), files.get(0))
                .addFile(names.get(1).substring(0, names.get(1).length() - 4), names.get(1), files.get(1))
                .addFile(names.get(2).substring(0, names.get(2).length() - 4), names.get(2), files.get(2))
                .url(url)
                .headers(headers)
                .params(par)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        EventBus.getDefault().post(new ProductEvent(0));
                        // Logging comes after the post here, so subscribers are notified before
                        // the error text is written.
                        Log.w("tag", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.w("tag", response);
                        EventBus.getDefault().post(new ProductEvent(0));
                    }
                });
    }

    /**
     * Attaches the first four files of the merged list and needs at least four in total, or
     * names.get(3) throws before any request is made. For example, 4 main pictures and 2 content
     * images send main_pics1 to main_pics4 and leave both content images out.
     */
    public static void Upimage4(ArrayList<File> mainPics, ArrayList<File> contentImages, String url, Map par) {
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<File> files = new ArrayList<File>();

        for (int i = 0; i < mainPics.size(); i++) {
            files.add(mainPics.get(i));
            names.add("main_pics" + (i + 1) + ".png");
        }
        for (int j = 0; j < contentImages.size(); j++) {
            files.add(contentImages.get(j));
            names.add("content_images" + (j + 1) + ".png");
        }
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("APP-Key", "APP-Secret222");
        headers.put("APP-Secret", "APP-Secret111");

        // Parts are added in the order of the merged list, so every main picture attached comes
        // before every content image attached.
        OkHttpUtils
                .post()
                .addFile(names.get(0).substring(0, names.get(0).length() - 4), names.get(0), files.get(0))
                .addFile(names.get(1).substring(0, names.get(1).length() - 4), names.get(1), files.get(1))
                .addFile(names.get(2).substring(0, names.get(2).length() - 4), names.get(2), files.get(2))
                .addFile(names.get(3).substring(0, names.get(3).length() - 4), names.get(3), files.get(3))
                .url(url)
                .headers(headers)
                .params(par)
                .build()
                .execute(new StringCallback() {
                    // From here through Upimage14, onError only posts ProductEvent(0). A failed
                    // upload is not logged.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        EventBus.getDefault().post(new ProductEvent(0));
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // The body is logged at info level and not inspected before the event is
                        // posted.
                        Log.i("tag", response);
                        EventBus.getDefault().post(new ProductEvent(0));
                    }
                });
    }

    /**
     * Attaches the first five files of the merged list and needs at least five in total. With 2
     * main pictures and 3 content images the parts are main_pics1, main_pics2, content_images1,
     * content_images2 and content_images3, each under its name without ".png".
     */
    public static void Upimage5(ArrayList<File> mainPics, ArrayList<File> contentImages, String url, Map par) {
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<File> files = new ArrayList<File>();

        for (int i = 0; i < mainPics.size(); i++) {
            files.add(mainPics.get(i));
            names.add("main_pics" + (i + 1) + ".png");
        }
        // Content numbering comes from j + 1 and not from the merged position, so in the example
        // above the third part is content_images1 although it sits at index 2.
        for (int j = 0; j < contentImages.size(); j++) {
            files.add(contentImages.get(j));
            names.add("content_images" + (j + 1) + ".png");
        }
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("APP-Key", "APP-Secret222");
        headers.put("APP-Secret", "APP-Secret111");

        OkHttpUtils
                .post()
                .addFile(names.get(0).substring(0, names.get(0).length() - 4), names.get(0), files.get(0))
                .addFile(names.get(1).substring(0, names.get(1).length() - 4), names.get(1), files.get(1))
                .addFile(names.get(2).substring(0, names.get(2).length() - 4), names.get(2), files.get(2))
                .addFile(names.get(3).substring(0, names.get(3).length() - 4), names.get(3), files.get(3))
                .addFile(names.get(4).substring(0, names.get(4).length() - 4), names.get(4), files.get(4))
                .url(url)
                .headers(headers)
                .params(par)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        EventBus.getDefault().post(new ProductEvent(0));
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.i("tag", response);
                        EventBus.getDefault().post(new ProductEvent(0));
                    }
                });
    }

    /**
     * Attaches the first six files of the merged list and needs at least six in total. With 6 main
     * pictures, all six parts are main pictures whatever contentImages holds, because only indexes
     * 0 to 5 are read.
     */
    public static void Upimage6(ArrayList<File> mainPics, ArrayList<File> contentImages, String url, Map par) {
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<File> files = new ArrayList<File>();

        for (int i = 0; i < mainPics.size(); i++) {
            files.add(mainPics.get(i));
            names.add("main_pics" + (i + 1) + ".png");
        }
        for (int j = 0; j < contentImages.size(); j++) {
            files.add(contentImages.get(j));
            names.add("content_images" + (j + 1) + ".png");
        }
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("APP-Key", "APP-Secret222");
        headers.put("APP-Secret", "APP-Secret111");

        // The six addFile calls are written out one per index; sending a different count means
        // calling another UpimageN method, not passing a parameter.
        OkHttpUtils
                .post()
                .addFile(names.get(0).substring(0, names.get(0).length() - 4), names.get(0), files.get(0))
                .addFile(names.get(1).substring(0, names.get(1).length() - 4), names.get(1), files.get(1))
                .addFile(names.get(2).substring(0, names.get(2).length() - 4), names.get(2), files.get(2))
                .addFile(names.get(3).substring(0, names.get(3).length() - 4), names.get(3), files.get(3))
                .addFile(names.get(4).substring(0, names.get(4).length() - 4), names.get(4), files.get(4))
                .addFile(names.get(5).substring(0, names.get(5).length() - 4), names.get(5), files.get(5))
                .url(url)
                .headers(headers)
                .params(par)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        EventBus.getDefault().post(new ProductEvent(0));
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.i("tag", response);
                        EventBus.getDefault().post(new ProductEvent(0));
                    }
                });
    }

    /**
     * Attaches the first seven files of the merged list. With 3 main pictures and 3 content images
     * the merged list has six entries, so names.get(6) throws IndexOutOfBoundsException while the
     * request is built; nothing is sent and no ProductEvent is posted, so the caller has to pick
     * the method whose number equals the file count.
     */
    public static void Upimage7(ArrayList<File> mainPics, ArrayList<File> contentImages, String url, Map par) {
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<File> files = new ArrayList<File>();

        // When the lists hold more files than this method attaches, both loops still name every
        // file, and the surplus entries are never read.
        for (int i = 0; i < mainPics.size(); i++) {
            files.add(mainPics.get(i));
            names.add("main_pics" + (i + 1) + ".png");
        }
        for (int j = 0; j < contentImages.size(); j++) {
            files.add(contentImages.get(j));
            names.add("content_images" + (j + 1) + ".png");
        }
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("APP-Key", "APP-Secret222");
        headers.put("APP-Secret", "APP-Secret111");

        OkHttpUtils
                .post()
                .addFile(names.get(0).substring(0, names.get(0).length() - 4), names.get(0), files.get(0))
                .addFile(names.get(1).substring(0, names.get(1).length() - 4), names.get(1), files.get(1))
                .addFile(names.get(2).substring(0, names.get(2).length() - 4), names.get(2), files.get(2))
                .addFile(names.get(3).substring(0, names.get(3).length() - 4), names.get(3), files.get(3))
                .addFile(names.get(4).substring(0, names.get(4).length() - 4), names.get(4), files.get(4))
                .addFile(names.get(5).substring(0, names.get(5).length() - 4), names.get(5), files.get(5))
                .addFile(names.get(6).substring(0, names.get(6).length() - 4), names.get(6), files.get(6))
                .url(url)
                .headers(headers)
                .params(par)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        EventBus.getDefault().post(new ProductEvent(0));
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.i("tag", response);
                        EventBus.getDefault().post(new ProductEvent(0));
                    }
                });
    }

    /**
     * Attaches the first eight files of the merged list, indexes 0 to 7, and needs at least eight
     * in total; entries beyond the eighth are ignored.
     */
    public static void Upimage8(ArrayList<File> mainPics, ArrayList<File> contentImages, String url, Map par) {
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<File> files = new ArrayList<File>();

        for (int i = 0; i < mainPics.size(); i++) {
            files.add(mainPics.get(i));
            names.add("main_pics" + (i + 1) + ".png");
        }
        for (int j = 0; j < contentImages.size(); j++) {
            files.add(contentImages.get(j));
            names.add("content_images" + (j + 1) + ".png");
        }
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("APP-Key", "APP-Secret222");
        headers.put("APP-Secret", "APP-Secret111");

        OkHttpUtils
                .post()
                .addFile(names.get(0).substring(0, names.get(0).length() - 4), names.get(0), files.get(0))
                .addFile(names.get(1).substring(0, names.get(1).length() - 4), names.get(1), files.get(1))
                .addFile(names.get(2).substring(0, names.get(2).length() - 4), names.get(2), files.get(2))
                .addFile(names.get(3).substring(0, names.get(3).length() - 4), names.get(3), files.get(3))
                .addFile(names.get(4).substring(0, names.get(4).length() - 4), names.get(4), files.get(4))
                .addFile(names.get(5).substring(0, names.get(5).length() - 4), names.get(5), files.get(5))
                .addFile(names.get(6).substring(0, names.get(6).length() - 4), names.get(6), files.get(6))
                .addFile(names.get(7).substring(0, names.get(7).length() - 4), names.get(7), files.get(7))
                .url(url)
                .headers(headers)
                .params(par)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        EventBus.getDefault().post(new ProductEvent(0));
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.i("tag", response);
                        EventBus.getDefault().post(new ProductEvent(0));
                    }
                });
    }

    /**
     * Attaches the first nine files of the merged list and needs at least nine in total. For
     * example, 4 main pictures and 5 content images send all nine, ending with content_images5.
     */
    public static void Upimage9(ArrayList<File> mainPics, ArrayList<File> contentImages, String url, Map par) {
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<File> files = new ArrayList<File>();

        for (int i = 0; i < mainPics.size(); i++) {
            files.add(mainPics.get(i));
            names.add("main_pics" + (i + 1) + ".png");
        }
        for (int j = 0; j < contentImages.size(); j++) {
            files.add(contentImages.get(j));
            names.add("content_images" + (j + 1) + ".png");
        }
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("APP-Key", "APP-Secret222");
        headers.put("APP-Secret", "APP-Secret111");

        OkHttpUtils
                .post()
                .addFile(names.get(0).substring(0, names.get(0).length() - 4), names.get(0), files.get(0))
                .addFile(names.get(1).substring(0, names.get(1).length() - 4), names.get(1), files.get(1))
                .addFile(names.get(2).substring(0, names.get(2).length() - 4), names.get(2), files.get(2))
                .addFile(names.get(3).substring(0, names.get(3).length() - 4), names.get(3), files.get(3))
                .addFile(names.get(4).substring(0, names.get(4).length() - 4), names.get(4), files.get(4))
                .addFile(names.get(5).substring(0, names.get(5).length() - 4), names.get(5), files.get(5))
                .addFile(names.get(6).substring(0, names.get(6).length() - 4), names.get(6), files.get(6))
                .addFile(names.get(7).substring(0, names.get(7).length() - 4), names.get(7), files.get(7))
                .addFile(names.get(8).substring(0, names.get(8).length() - 4), names.get(8), files.get(8))
                .url(url)
                .headers(headers)
                .params(par)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        EventBus.getDefault().post(new ProductEvent(0));
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.i("tag", response);
                        EventBus.getDefault().post(new ProductEvent(0));
                    }
                });
    }

    /**
     * Attaches the first ten files of the merged list and needs at least ten in total. With 10
     * main pictures the last part is main_pics10.png, and cutting four characters still yields the
     * field main_pics10, because only the four-character ".png" suffix is removed.
     */
    public static void Upimage10(ArrayList<File> mainPics, ArrayList<File> contentImages, String url, Map par) {
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<File> files = new ArrayList<File>();

        for (int i = 0; i < mainPics.size(); i++) {
            files.add(mainPics.get(i));
            names.add("main_pics" + (i + 1) + ".png");
        }
        for (int j = 0; j < contentImages.size(); j++) {
            files.add(contentImages.get(j));
            names.add("content_images" + (j + 1) + ".png");
        }
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("APP-Key", "APP-Secret222");
        headers.put("APP-Secret", "APP-Secret111");

        OkHttpUtils
                .post()
                .addFile(names.get(0).substring(0, names.get(0).length() - 4), names.get(0), files.get(0))
                .addFile(names.get(1).substring(0, names.get(1).length() - 4), names.get(1), files.get(1))
                .addFile(names.get(2).substring(0, names.get(2).length() - 4), names.get(2), files.get(2))
                .addFile(names.get(3).substring(0, names.get(3).length() - 4), names.get(3), files.get(3))
                .addFile(names.get(4).substring(0, names.get(4).length() - 4), names.get(4), files.get(4))
                .addFile(names.get(5).substring(0, names.get(5).length() - 4), names.get(5), files.get(5))
                .addFile(names.get(6).substring(0, names.get(6).length() - 4), names.get(6), files.get(6))
                .addFile(names.get(7).substring(0, names.get(7).length() - 4), names.get(7), files.get(7))
                .addFile(names.get(8).substring(0, names.get(8).length() - 4), names.get(8), files.get(8))
                .addFile(names.get(9).substring(0, names.get(9).length() - 4), names.get(9), files.get(9))
                .url(url)
                .headers(headers)
                .params(par)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        EventBus.getDefault().post(new ProductEvent(0));
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.i("tag", response);
                        EventBus.getDefault().post(new ProductEvent(0));
                    }
                });
    }

    /**
     * Attaches the first eleven files of the merged list and needs at least eleven in total. With
     * 1 main picture and 10 content images the last part is content_images10, sent under field
     * content_images10.
     */
    public static void Upimage11(ArrayList<File> mainPics, ArrayList<File> contentImages, String url, Map par) {
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<File> files = new ArrayList<File>();

        for (int i = 0; i < mainPics.size(); i++) {
            files.add(mainPics.get(i));
            names.add("main_pics" + (i + 1) + ".png");
        }
        for (int j = 0; j < contentImages.size(); j++) {
            files.add(contentImages.get(j));
            names.add("content_images" + (j + 1) + ".png");
        }
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("APP-Key", "APP-Secret222");
        headers.put("APP-Secret", "APP-Secret111");

        OkHttpUtils
                .post()
                .addFile(names.get(0).substring(0, names.get(0).length() - 4), names.get(0), files.get(0))
                .addFile(names.get(1).substring(0, names.get(1).length() - 4), names.get(1), files.get(1))
                .addFile(names.get(2).substring(0, names.get(2).length() - 4), names.get(2), files.get(2))
                .addFile(names.get(3).substring(0, names.get(3).length() - 4), names.get(3), files.get(3))
                .addFile(names.get(4).substring(0, names.get(4).length() - 4), names.get(4), files.get(4))
                .addFile(names.get(5).substring(0, names.get(5).length() - 4), names.get(5), files.get(5))
                .addFile(names.get(6).substring(0, names.get(6).length() - 4), names.get(6), files.get(6))
                .addFile(names.get(7).substring(0, names.get(7).length() - 4), names.get(7), files.get(7))
                .addFile(names.get(8).substring(0, names.get(8).length() - 4), names.get(8), files.get(8))
                .addFile(names.get(9).substring(0, names.get(9).length() - 4), names.get(9), files.get(9))
                .addFile(names.get(10).substring(0, names.get(10).length() - 4), names.get(10), files.get(10))
                .url(url)
                .headers(headers)
                .params(par)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        EventBus.getDefault().post(new ProductEvent(0));
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.i("tag", response);
                        EventBus.getDefault().post(new ProductEvent(0));
                    }
                });
    }

    /**
     * Attaches the first twelve files of the merged list and needs at least twelve in total; with
     * 12 main pictures and 12 content images, no content image is sent.
     */
    public static void Upimage12(ArrayList<File> mainPics, ArrayList<File> contentImages, String url, Map par) {
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<File> files = new ArrayList<File>();

        for (int i = 0; i < mainPics.size(); i++) {
            files.add(mainPics.get(i));
            names.add("main_pics" + (i + 1) + ".png");
        }
        for (int j = 0; j < contentImages.size(); j++) {
            files.add(contentImages.get(j));
            names.add("content_images" + (j + 1) + ".png");
        }
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("APP-Key", "APP-Secret222");
        headers.put("APP-Secret", "APP-Secret111");

        OkHttpUtils
                .post()
                .addFile(names.get(0).substring(0, names.get(0).length() - 4), names.get(0), files.get(0))
                .addFile(names.get(1).substring(0, names.get(1).length() - 4), names.get(1), files.get(1))
                .addFile(names.get(2).substring(0, names.get(2).length() - 4), names.get(2), files.get(2))
                .addFile(names.get(3).substring(0, names.get(3).length() - 4), names.get(3), files.get(3))
                .addFile(names.get(4).substring(0, names.get(4).length() - 4), names.get(4), files.get(4))
                .addFile(names.get(5).substring(0, names.get(5).length() - 4), names.get(5), files.get(5))
                .addFile(names.get(6).substring(0, names.get(6).length() - 4), names.get(6), files.get(6))
                .addFile(names.get(7).substring(0, names.get(7).length() - 4), names.get(7), files.get(7))
                .addFile(names.get(8).substring(0, names.get(8).length() - 4), names.get(8), files.get(8))
                .addFile(names.get(9).substring(0, names.get(9).length() - 4), names.get(9), files.get(9))
                .addFile(names.get(10).substring(0, names.get(10).length() - 4), names.get(10), files.get(10))
                .addFile(names.get(11).substring(0, names.get(11).length() - 4), names.get(11), files.get(11))
                .url(url)
                .headers(headers)
                .params(par)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        EventBus.getDefault().post(new ProductEvent(0));
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.i("tag", response);
                        EventBus.getDefault().post(new ProductEvent(0));
                    }
                });
    }

    /**
     * Attaches the first thirteen files of the merged list and needs at least thirteen in total,
     * reading indexes 0 to 12 of both parallel lists.
     */
    public static void Upimage13(ArrayList<File> mainPics, ArrayList<File> contentImages, String url, Map par) {
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<File> files = new ArrayList<File>();

        for (int i = 0; i < mainPics.size(); i++) {
            files.add(mainPics.get(i));
            names.add("main_pics" + (i + 1) + ".png");
        }
        for (int j = 0; j < contentImages.size(); j++) {
            files.add(contentImages.get(j));
            names.add("content_images" + (j + 1) + ".png");
        }
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("APP-Key", "APP-Secret222");
        headers.put("APP-Secret", "APP-Secret111");

        OkHttpUtils
                .post()
                .addFile(names.get(0).substring(0, names.get(0).length() - 4), names.get(0), files.get(0))
                .addFile(names.get(1).substring(0, names.get(1).length() - 4), names.get(1), files.get(1))
                .addFile(names.get(2).substring(0, names.get(2).length() - 4), names.get(2), files.get(2))
                .addFile(names.get(3).substring(0, names.get(3).length() - 4), names.get(3), files.get(3))
                .addFile(names.get(4).substring(0, names.get(4).length() - 4), names.get(4), files.get(4))
                .addFile(names.get(5).substring(0, names.get(5).length() - 4), names.get(5), files.get(5))
                .addFile(names.get(6).substring(0, names.get(6).length() - 4), names.get(6), files.get(6))
                .addFile(names.get(7).substring(0, names.get(7).length() - 4), names.get(7), files.get(7))
                .addFile(names.get(8).substring(0, names.get(8).length() - 4), names.get(8), files.get(8))
                .addFile(names.get(9).substring(0, names.get(9).length() - 4), names.get(9), files.get(9))
                .addFile(names.get(10).substring(0, names.get(10).length() - 4), names.get(10), files.get(10))
                .addFile(names.get(11).substring(0, names.get(11).length() - 4), names.get(11), files.get(11))
                .addFile(names.get(12).substring(0, names.get(12).length() - 4), names.get(12), files.get(12))
                .url(url)
                .headers(headers)
                .params(par)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        EventBus.getDefault().post(new ProductEvent(0));
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.i("tag", response);
                        EventBus.getDefault().post(new ProductEvent(0));
                    }
                });
    }

    /**
     * Attaches the first fourteen files of the merged list, the most any method here sends, and
     * needs at least fourteen in total. For example, 5 main pictures and 9 content images send
     * main_pics1 to main_pics5 followed by content_images1 to content_images9.
     */
    public static void Upimage14(ArrayList<File> mainPics, ArrayList<File> contentImages, String url, Map par) {
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<File> files = new ArrayList<File>();

        for (int i = 0; i < mainPics.size(); i++) {
            files.add(mainPics.get(i));
            names.add("main_pics" + (i + 1) + ".png");
        }
        // With no main pictures and 14 content images, every part is a content image, from
        // content_images1 to content_images14.
        for (int j = 0; j < contentImages.size(); j++) {
            files.add(contentImages.get(j));
            names.add("content_images" + (j + 1) + ".png");
        }
        final Map<String, String> headers = new HashMap<String, String>();
        headers.put("APP-Key", "APP-Secret222");
        headers.put("APP-Secret", "APP-Secret111");

        OkHttpUtils
                .post()
                .addFile(names.get(0).substring(0, names.get(0).length() - 4), names.get(0), files.get(0))
                .addFile(names.get(1).substring(0, names.get(1).length() - 4), names.get(1), files.get(1))
                .addFile(names.get(2).substring(0, names.get(2).length() - 4), names.get(2), files.get(2))
                .addFile(names.get(3).substring(0, names.get(3).length() - 4), names.get(3), files.get(3))
                .addFile(names.get(4).substring(0, names.get(4).length() - 4), names.get(4), files.get(4))
                .addFile(names.get(5).substring(0, names.get(5).length() - 4), names.get(5), files.get(5))
                .addFile(names.get(6).substring(0, names.get(6).length() - 4), names.get(6), files.get(6))
                .addFile(names.get(7).substring(0, names.get(7).length() - 4), names.get(7), files.get(7))
                .addFile(names.get(8).substring(0, names.get(8).length() - 4), names.get(8), files.get(8))
                .addFile(names.get(9).substring(0, names.get(9).length() - 4), names.get(9), files.get(9))
                .addFile(names.get(10).substring(0, names.get(10).length() - 4), names.get(10), files.get(10))
                .addFile(names.get(11).substring(0, names.get(11).length() - 4), names.get(11), files.get(11))
                .addFile(names.get(12).substring(0, names.get(12).length() - 4), names.get(12), files.get(12))
                .addFile(names.get(13).substring(0, names.get(13).length() - 4), names.get(13), files.get(13))
                .url(url)
                .headers(headers)
                .params(par)
                .build()
                .execute(new StringCallback() {
                    // Errors reported for the request end here and post the same event that a
                    // response posts.
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        EventBus.getDefault().post(new ProductEvent(0));
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.i("tag", response);
                        EventBus.getDefault().post(new ProductEvent(0));
                    }
                });
    }


}
