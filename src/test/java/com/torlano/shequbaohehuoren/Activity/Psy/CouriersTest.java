/*
 * Robolectric tests of the courier screens. Each test either opens the courier list in
 * PaperActivity with flag 17, or opens a courier screen directly with its intent extras. It then
 * waits on row counts or texts that appear only once the requests complete. Assertions read both
 * the rendered rows and the records in Data. StubServer.down makes chosen endpoints fail, and
 * Config.login_mark is changed to test a refused request.
 */
package com.torlano.shequbaohehuoren.Activity.Psy;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.torlano.shequbaohehuoren.Activity.PaperActivity;
import com.torlano.shequbaohehuoren.Activity.ProductActivity.ProductEditTest;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.R;
import com.torlano.shequbaohehuoren.testing.Backend;
import com.torlano.shequbaohehuoren.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;

import stubserver.Data;
import stubserver.StubServer;

import static com.torlano.shequbaohehuoren.testing.Screens.paper;
import static com.torlano.shequbaohehuoren.testing.Screens.popup;
import static com.torlano.shequbaohehuoren.testing.Screens.rows;
import static com.torlano.shequbaohehuoren.testing.Screens.text;
import static com.torlano.shequbaohehuoren.testing.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Couriers (PsyManageFragment) and what they open: adding one (AddPsyActivity), a courier's
 * statistics (DingdtjActivity) and deliveries of a day (PsyDayShuoruActivity). Seed: courier 71
 * delivered five of the store's orders yesterday, none today.
 */
@RunWith(RobolectricTestRunner.class)
public class CouriersTest {
    /**
     * LocalDate.toString gives yyyy-MM-dd, the form the statistics header shows and the day screen
     * receives as o_date.
     */
    private static final String YESTERDAY = LocalDate.now().minusDays(1).toString();

    @Before
    public void setUp() {
        Screens.start();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void courierListOpensStatisticsAndDeletes() {
        // Flag 17 opens the page holding the courier list and its add control.
        PaperActivity page = paper(17);
        ListView list = page.findViewById(R.id.ziuserfragment_lv);
        Backend.waitFor(() -> rows(list, R.id.ziuserfragment_tv_name).size() == 2);
        assertEquals(Arrays.asList("13500000071", "13500000072"), rows(list, R.id.ziuserfragment_tv_zhanghao));
        // Position 1 is the second courier; the click starts DingdtjActivity with that courier's
        // psy_id, 72.
        list.performItemClick(null, 1, 1);
        Intent stats = shadowOf(page).getNextStartedActivity();
        assertEquals(DingdtjActivity.class.getName(), stats.getComponent().getClassName());
        assertEquals("72", stats.getStringExtra("psy_id"));
        // The row view is built through the adapter to reach its delete control; after the request
        // the list shrinks to one courier.
        list.getAdapter().getView(0, null, list).findViewById(R.id.ziuserfragment_item_right).performClick();
        Backend.waitFor(() -> rows(list, R.id.ziuserfragment_tv_name).size() == 1);
        assertEquals("赵师傅", rows(list, R.id.ziuserfragment_tv_name).get(0));
    }

    @Test
    public void courierAddedWithCameraPhotoJoinsTheList() throws Exception {
        // External storage is marked mounted so the camera file can be written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PaperActivity page = paper(17);
        ListView list = page.findViewById(R.id.ziuserfragment_lv);
        Backend.waitFor(() -> rows(list, R.id.ziuserfragment_tv_name).size() == 2);
        page.findViewById(R.id.ziuserfragment_tv_add).performClick();
        AddPsyActivity add = Screens.next(AddPsyActivity.class);
        add.findViewById(R.id.addpsyfragment_tj).performClick();
        // Submitting the empty form is refused with the name prompt before any upload.
        assertEquals("请输姓名", ShadowToast.getTextOfLatestToast());
        View form = add.findViewById(android.R.id.content);
        type(form, R.id.addpsyfragment_tv_name, "钱师傅");
        type(form, R.id.addpsyfragment_tv_tel, "13500000073");
        type(form, R.id.addpsyfragment_tv_addr, "幸福里11号");
        type(form, R.id.addpsyfragment_tv_zh, "110105199003034321");
        add.findViewById(R.id.addpsyfragment_iv_p).performClick();
        popup().findViewById(R.id.pop_choose_tv2).performClick();//拍照
        // Puts an 8x8 picture, as PNG bytes under the .jpg name, in external storage, where the
        // screen looks for the camera's file once RESULT_OK arrives.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temp_head_image.jpg"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        add.findViewById(R.id.addpsyfragment_tj).performClick();
        // Waits for both things: the add screen finishing and the list reaching 3 couriers.
        Backend.waitFor(() -> add.isFinishing() && rows(list, R.id.ziuserfragment_tv_name).size() == 3);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("钱师傅", rows(list, R.id.ziuserfragment_tv_name).get(2));
        Map<String, Object> courier = Data.find("couriers", "psy_tel", "13500000073");
        // The stored photo is an upload URL ending in the taken file's name.
        assertTrue(Data.s(courier, "psy_photo").matches("http://www.shop.example/upload/.*temp_head_image.jpg"));
    }

    @Test
    public void courierFormStaysWhenThePictureHasNoFileOrTheUploadFails() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AddPsyActivity add = Screens.open(AddPsyActivity.class, null);
        View form = add.findViewById(android.R.id.content);
        type(form, R.id.addpsyfragment_tv_name, "钱师傅");
        type(form, R.id.addpsyfragment_tv_tel, "13500000073");
        type(form, R.id.addpsyfragment_tv_addr, "幸福里11号");
        type(form, R.id.addpsyfragment_tv_zh, "110105199003034321");
        // An album picture whose provider gives no file path is not taken.
        Robolectric.setupContentProvider(ProductEditTest.Media.class, "media");
        ContentValues noFile = new ContentValues();
        // With a null _data the Media provider returns the row with no path, so the screen has no
        // file for this picture.
        noFile.putNull(MediaStore.Images.Media.DATA);
        Uri picked = add.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, noFile);
        add.findViewById(R.id.addpsyfragment_iv_p).performClick();
        popup().findViewById(R.id.pop_choose_tv1).performClick();//从相册选择
        // The result carries the provider row's URI, as a gallery pick would.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        add.findViewById(R.id.addpsyfragment_tj).performClick();
        // Submitting without a usable picture is refused with the avatar prompt.
        assertEquals("请选着头像", ShadowToast.getTextOfLatestToast());
        // A failed upload is told, and the form stays as typed.
        add.findViewById(R.id.addpsyfragment_iv_p).performClick();
        popup().findViewById(R.id.pop_choose_tv2).performClick();//拍照
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temp_head_image.jpg"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        // The add endpoint is marked down so the upload fails.
        StubServer.down.add("/sqhhr/psy/psy_add.php");
        add.findViewById(R.id.addpsyfragment_tj).performClick();
        Backend.waitFor(() -> "无网络连接".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        // The typed name is still in the form after the failure.
        assertEquals("钱师傅", text(form, R.id.addpsyfragment_tv_name));
    }

    @Test
    public void statisticsArrowsDoNothingAfterAFailureOrARefusal() {
        String path = "/sqhhr/psy/psy_tongji.php";
        // With the statistics endpoint down, the first screen's load fails.
        StubServer.down.add(path);
        DingdtjActivity failed = Screens.open(DingdtjActivity.class, new Intent().putExtra("psy_id", "71"));
        // Waits for the one statistics request of the failed screen.
        Backend.settle(path, 1);
        failed.findViewById(R.id.date_table_iv_up).performClick();
        failed.findViewById(R.id.date_table_iv_next).performClick();
        StubServer.down.clear();
        // A stale login_mark gets the second screen's load refused; 2 requests in total, one per
        // screen, shows that the arrows pressed after the failure sent none.
        Config.login_mark = "stale";
        Screens.open(DingdtjActivity.class, new Intent().putExtra("psy_id", "71"));
        Backend.settle(path, 2);
        assertEquals(2, Backend.sent(path).size());
    }

    @Test
    public void courierStatisticsByDayOpenTheDay() {
        DingdtjActivity stats = Screens.open(DingdtjActivity.class, new Intent().putExtra("psy_id", "71"));
        ListView list = stats.findViewById(R.id.date_lv_ddtj);
        // The header starts on today, for which the list has no rows.
        Backend.waitFor(() -> text(stats, R.id.date_table_tv_date_up).equals(LocalDate.now().toString()));
        assertEquals(0, rows(list, R.id.dayshou_tv_time).size());
        // The up arrow moves one day back to YESTERDAY, which has one row showing 5.
        stats.findViewById(R.id.date_table_iv_up).performClick();
        Backend.waitFor(() -> text(stats, R.id.date_table_tv_date_up).equals(YESTERDAY));
        assertEquals(Arrays.asList("5"), rows(list, R.id.dayshou_tv_mon_dan));
        // Opening the day passes the shown date as o_date and the courier as psy_id.
        list.performItemClick(null, 0, 0);
        Intent day = shadowOf(stats).getNextStartedActivity();
        assertEquals(YESTERDAY, day.getStringExtra("o_date"));
        assertEquals("71", day.getStringExtra("psy_id"));
    }

    @Test
    public void courierDayListsDeliveriesAlsoAfterRefresh() {
        PsyDayShuoruActivity day = Screens.open(PsyDayShuoruActivity.class, new Intent().putExtra("o_date", YESTERDAY).putExtra("psy_id", "71"));
        View list = day.findViewById(R.id.dayshou_lv);
        Backend.waitFor(() -> rows(list, R.id.dayshou_tv_time).size() == 5);
        // Deliveries are listed by time, earliest first.
        assertEquals(Arrays.asList("10:00", "12:00", "15:00", "18:10", "20:30"), rows(list, R.id.dayshou_tv_time));
        assertEquals(Arrays.asList("0.00", "5.00", "10.00", "5.00", "3.00"), rows(list, R.id.dayshou_tv_mon_dan));
        Data.find("orders", "order_id", "1005").put("psy_id", "71");// meanwhile handed to this courier
        // Pulling with false reloads from page 1.
        Screens.pull(list, false);
        // page 1 again, now with the new delivery at 17:00
        Backend.waitFor(() -> rows(list, R.id.dayshou_tv_time).contains("17:00"));
        // The 17:00 delivery, 0.00, falls between 15:00 and 18:10 and pushes 20:30's 3.00 out of
        // the five rows shown.
        assertEquals(Arrays.asList("0.00", "5.00", "10.00", "0.00", "5.00"), rows(list, R.id.dayshou_tv_mon_dan));
    }
}
