/*
 * Robolectric tests of the product editor. setUp opens the products tab, registers the Media
 * provider under the media authority, and inserts three temporary PNG pictures whose bytes the
 * shadow resolver serves row by row. fromAlbum drives the picture popup, the LocalAlbum grid and
 * the result delivery, so tests can attach pictures by album position. Each test fills or edits
 * the form, presses upload, and waits until the backend's product record or the reloaded list
 * reflects the change. Failures are forced through StubServer.down, and every screen is closed
 * after each test.
 */
package com.torlano.shequbaohehuoren.Activity.ProductActivity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torlano.shequbaohehuoren.Activity.PaperActivity;
import com.torlano.shequbaohehuoren.MainActivity;
import com.torlano.shequbaohehuoren.R;
import com.torlano.shequbaohehuoren.localalbum.ui.LocalAlbum;
import com.torlano.shequbaohehuoren.testing.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.Req;
import stubserver.StubServer;

import static com.torlano.shequbaohehuoren.testing.Backend.waitFor;
import static com.torlano.shequbaohehuoren.testing.Screens.click;
import static com.torlano.shequbaohehuoren.testing.Screens.closeAll;
import static com.torlano.shequbaohehuoren.testing.Screens.find;
import static com.torlano.shequbaohehuoren.testing.Screens.names;
import static com.torlano.shequbaohehuoren.testing.Screens.next;
import static com.torlano.shequbaohehuoren.testing.Screens.open;
import static com.torlano.shequbaohehuoren.testing.Screens.popup;
import static com.torlano.shequbaohehuoren.testing.Screens.product;
import static com.torlano.shequbaohehuoren.testing.Screens.productTab;
import static com.torlano.shequbaohehuoren.testing.Screens.text;
import static com.torlano.shequbaohehuoren.testing.Screens.type;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding and editing a product (ProductDetialActivity) with pictures from the album and the camera. */
@RunWith(RobolectricTestRunner.class)
public class ProductEditTest {
    /**
     * The main screen on its products tab; every editor and product list in these tests is reached
     * from it.
     */
    private MainActivity main;

    /** The device's pictures as MediaStore image rows (_id, _data, orientation 0); their files are read through the resolver's registered streams. */
    public static class Media extends ContentProvider {
        /**
         * Paths of the inserted pictures; a picture's id is its list position plus one, so the
         * first inserted gets id 1.
         */
        private final List<String> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the caller's projection; any column other than _id and _data is
            // filled with 0.
            MatrixCursor c = new MatrixCursor(projection);
            // With three pictures the cursor order is id 3, 2, 1, so album position 0 is the last
            // inserted (50x50) and position 2 the first (40x30).
            for (int id = files.size(); id > 0; id--) {  // newest first
                // A URI ending in digits returns only the row with that id; any other URI, such as
                // the collection URI, returns every row.
                if (!uri.getLastPathSegment().matches("\\d+") || uri.getLastPathSegment().equals("" + id)) {
                    MatrixCursor.RowBuilder row = c.newRow();
                    for (String col : projection) row.add(col.equals("_id") ? id : col.equals("_data") ? files.get(id - 1) : 0);
                }
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores _data exactly as given, null included; the returned URI ends in the new size
            // of the list, which is the row's id.
            files.add(values.getAsString("_data"));
            return ContentUris.withAppendedId(uri, files.size());
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as image/png, matching the PNG files setUp writes.
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws IOException {
        main = productTab();
        // Must run before the inserts below, which reach this provider through the resolver under
        // the media authority.
        Robolectric.setupContentProvider(Media.class, "media");
        // Sizes are width by height; inserted in this order they get ids 1, 2, 3.
        for (int[] size : new int[][]{{40, 30}, {60, 80}, {50, 50}}) {
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DATA, picture(File.createTempFile("pic", ".png"), size).getPath());
            Uri row = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
            // The resolver's shadow answers each open of this row by calling the supplier, which
            // opens the file anew, so a picture can be read more than once.
            shadowOf(main.getContentResolver()).registerInputStreamSupplier(row, () -> read(v.getAsString("_data")));
        }
    }

    @After
    public void tearDown() {
        closeAll();
    }

    private static InputStream read(String file) {
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            // A missing file fails the test and keeps the cause, since the supplier lambda cannot
            // throw the checked exception.
            throw new AssertionError(e);
        }
    }

    private static File picture(File f, int[] size) throws IOException {
        // Writes an all-black RGB PNG of the given size; later assertions read that size back, for
        // example image_width 60 and image_height 80.
        ImageIO.write(new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB), "png", f);
        // The file is removed only when the JVM exits, not at the end of each test.
        f.deleteOnExit();
        return f;
    }

    /** Taps a picture slot, picks 从相册选择 and answers with the album's pictures at positions (newest first). */
    private void fromAlbum(ProductDetialActivity editor, int slot, int... positions) {
        editor.findViewById(slot).performClick();
        click(popup(), "从相册选择");
        // The intent the editor asked a result for is used both to open LocalAlbum and later to
        // deliver the answer to that same request.
        ShadowActivity.IntentForResult asked = shadowOf(editor).getNextStartedActivityForResult();
        LocalAlbum album = open(LocalAlbum.class, asked.intent);
        GridView grid = album.findViewById(R.id.local_album_gv);
        // Waits until the grid has loaded all three provider rows.
        waitFor(() -> grid.getCount() == 3);
        // Each position toggles that picture, so a position given twice is picked and then taken
        // back.
        for (int p : positions) grid.performItemClick(null, p, p);
        album.findViewById(R.id.local_album_tv_done).performClick();
        shadowOf(editor).receiveResult(asked.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void addWithAlbumPicturesAndClassThenItIsListedWithThem() {
        main.findViewById(R.id.productfragment_iv_add).performClick();
        click(popup(), "新建商品");
        ProductDetialActivity editor = next(ProductDetialActivity.class);
        editor.findViewById(R.id.product_detail_add_goods_bt_up).performClick();
        // Uploading the empty form is refused with the name prompt.
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());

        type(editor, R.id.product_detail_add_goods_et_name, "草莓");
        type(editor, R.id.product_detail_add_goods_et_market_price, "30");
        type(editor, R.id.product_detail_add_goods_et_hot_price, "25");
        type(editor, R.id.product_detail_add_goods_et_stock, "100");
        type(editor, R.id.product_detail_add_goods_et_jin_price, "18");
        // The class button gets its listener only once it is ready, so the click waits for one to
        // be set.
        waitFor(editor.findViewById(R.id.product_fenl)::hasOnClickListeners);
        editor.findViewById(R.id.product_fenl).performClick();
        ((ListView) popup().findViewById(R.id.pop_class_big)).performItemClick(null, 0, 0);
        click(popup(), "水果");
        assertEquals(asList("水果", "生鲜"), asList(text(editor, R.id.pruduct_detail_fl), text(editor, R.id.pruduct_detail_f)));
        fromAlbum(editor, R.id.product_detail_add_goods_iv_goods1, 2);  // the 40x30 picture
        fromAlbum(editor, R.id.product_detail_add_goods_iv_c1, 1);  // the 60x80 one
        // Nothing has reached the add endpoint yet, so the refused empty press sent no upload.
        assertTrue(Backend.sent("/sqhhr/product/product_add_an.php").isEmpty());
        editor.findViewById(R.id.product_detail_add_goods_bt_up).performClick();

        waitFor(() -> product("pro_name", "草莓") != null);
        Map<String, Object> p = product("pro_name", "草莓");
        // Prices typed as 30, 25 and 18 are stored with two decimals; stock stays 100.
        assertEquals(asList("11", "30.00", "25.00", "18.00", "100", "1"), asList(p.get("category_id"), p.get("pro_market_price"),
                p.get("pro_hot_price"), p.get("buying_price"), p.get("pro_stock"), p.get("pro_visible")));
        assertEquals(1, ((List<?>) p.get("main_images")).size());
        Map<?, ?> content = (Map<?, ?>) ((List<?>) p.get("content_images")).get(0);
        // Sizes are read through Number so any integer type in the record compares as a long.
        assertEquals(asList(60L, 80L), asList(((Number) content.get("image_width")).longValue(), ((Number) content.get("image_height")).longValue()));

        // The upload's answer reloads the list; the new product's detail shows the stored pictures.
        PullToRefreshListView list = main.findViewById(R.id.productfragment_ls_goods);
        // Index 0 means the new product heads the reloaded list.
        waitFor(() -> names(list).indexOf("草莓") == 0);
        list.getRefreshableView().performItemClick(null, 1, 0);
        PaperActivity paper = next(PaperActivity.class);
        waitFor(() -> ((ViewPager) paper.findViewById(R.id.product_detail_vp)).getAdapter() != null);
        // One main picture in the pager and one content picture in the list, as uploaded.
        assertEquals(1, ((ViewPager) paper.findViewById(R.id.product_detail_vp)).getAdapter().getCount());
        assertEquals(1, ((ListView) paper.findViewById(R.id.product_detail_listview)).getAdapter().getCount());
    }

    @Test
    public void editLoadsPricesIntoTheirFieldsAndSavesPictureChanges() throws IOException {
        PullToRefreshListView list = main.findViewById(R.id.productfragment_ls_goods);
        waitFor(() -> find(list, "橙汁1L") != null);
        click(list, "编辑");  // on the first row, 橙汁1L: 3 main pictures (15, 16, 17), no content ones
        ProductDetialActivity editor = next(ProductDetialActivity.class);
        waitFor(() -> text(editor, R.id.product_detail_add_goods_et_name).equals("橙汁1L"));
        assertEquals("15.00", text(editor, R.id.product_detail_add_goods_et_market_price));
        assertEquals("12.50", text(editor, R.id.product_detail_add_goods_et_hot_price));

        // The album lets 5 - 3 be picked: a third pick is refused, taking one back leaves one.
        fromAlbum(editor, R.id.product_detail_add_goods_iv_goods4, 0, 1, 2, 1);
        // Of positions 0, 1, 2, 1: the pick at position 2 would exceed the limit and is refused,
        // and repeating 1 takes that pick back, so only position 0 is added, giving 4 pictures.
        assertEquals("最多选择5张图片", ShadowToast.getTextOfLatestToast());
        // With 4 pictures the camera may still take the fifth.
        editor.findViewById(R.id.product_detail_add_goods_iv_goods5).performClick();
        click(popup(), "拍照");
        ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Writes a 30x30 PNG to the file the editor named in EXTRA_OUTPUT, before RESULT_OK tells
        // the editor the picture was taken.
        picture(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), new int[]{30, 30});
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The first server picture is deleted in the preview.
        editor.findViewById(R.id.product_detail_add_goods_iv_goods1).performClick();
        editor.findViewById(R.id.header_bar_photo_delete).performClick();
        // The positive button confirms deleting the server picture.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        editor.findViewById(R.id.product_detail_add_goods_bt_up).performClick();

        // 3 server pictures, minus the deleted 15, plus one album pick and one camera picture,
        // gives the awaited 4.
        waitFor(() -> ((List<?>) product("108").get("main_images")).size() == 4);
        List<?> pics = (List<?>) product("108").get("main_images");
        // The kept server pictures 16 and 17 come first, ahead of the new ones.
        assertEquals(asList("16", "17"), asList(((Map<?, ?>) pics.get(0)).get("image_id"), ((Map<?, ?>) pics.get(1)).get("image_id")));
        assertEquals(asList("15.00", "12.50"), asList(product("108").get("pro_market_price"), product("108").get("pro_hot_price")));
        Req saved = Backend.sent("/sqhhr/product/product_edit_an.php").get(0);
        // The edit request carries the loaded prices unchanged, and buying_price 9.00 although
        // that field was never typed in.
        assertEquals(asList("15.00", "12.50", "9.00"), asList(saved.p("pro_market_price"), saved.p("pro_hot_price"), saved.p("buying_price")));
    }

    @Test
    public void aSaveThatFailsReloadsTheList() {
        PullToRefreshListView list = main.findViewById(R.id.productfragment_ls_goods);
        waitFor(() -> find(list, "橙汁1L") != null);
        click(list, "编辑");
        ProductDetialActivity editor = next(ProductDetialActivity.class);
        waitFor(() -> text(editor, R.id.product_detail_add_goods_et_name).equals("橙汁1L"));
        fromAlbum(editor, R.id.product_detail_add_goods_iv_goods4, 0);
        // With the edit endpoint down the save fails; counting list requests before the press lets
        // the wait spot a reload made after it.
        StubServer.down.add("/sqhhr/product/product_edit_an.php");
        int asked = Backend.sent("/partner/product/product_list.php").size();
        editor.findViewById(R.id.product_detail_add_goods_bt_up).performClick();
        waitFor(() -> Backend.sent("/partner/product/product_list.php").size() > asked);
    }

    @Test
    public void savingWithoutNewPicturesAlsoReloadsTheList() {
        PullToRefreshListView list = main.findViewById(R.id.productfragment_ls_goods);
        waitFor(() -> find(list, "橙汁1L") != null);
        click(list, "编辑");
        ProductDetialActivity editor = next(ProductDetialActivity.class);
        waitFor(() -> text(editor, R.id.product_detail_add_goods_et_name).equals("橙汁1L"));
        // Only the name changes; no picture is added.
        type(editor, R.id.product_detail_add_goods_et_name, "橙汁2L");
        editor.findViewById(R.id.product_detail_add_goods_bt_up).performClick();
        waitFor(() -> names(list).indexOf("橙汁2L") == 0);
        // All three server pictures are kept by a save without new pictures.
        assertEquals(3, ((List<?>) product("108").get("main_images")).size());
    }
}
