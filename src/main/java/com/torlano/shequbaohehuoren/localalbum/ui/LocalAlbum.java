/*
 * Grid picker over the device's MediaStore pictures. onCreate works out how many more pictures may
 * be picked, wires the grid and the done label, then queries the pictures on a worker thread and
 * adds them on the UI thread. Taps toggle entries in mChecked, which the adapter reads to tick
 * boxes and initDone reads for the counter. The picks reach LocalImageHelper's shared list only
 * when 完成 is pressed.
 */
package com.torlano.shequbaohehuoren.localalbum.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.torlano.shequbaohehuoren.Adpter.ShequbaoBaseAdpter;
import com.torlano.shequbaohehuoren.R;
import com.torlano.shequbaohehuoren.localalbum.common.LocalImageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地相册: lists the device's pictures. The int extra "flag" is the most pictures the caller's
 * set holds (5 or 9); LocalImageHelper's current size is how many it has, so only the rest can be
 * picked. 完成 hands the picks over in LocalImageHelper's checked items with resultOk set; back
 * leaves without a result.
 */
public class LocalAlbum extends Activity implements View.OnClickListener {
    private GridView local_album_gv;
    private TextView local_album_tv_back, local_album_tv_done;
    /**
     * mFiles is the list given to the adapter. It is filled in place with addAll after the query,
     * never replaced.
     */
    private List<LocalImageHelper.LocalFile> mFiles = new ArrayList<>();
    /**
     * LocalFile has no equals, so contains and remove match by identity. This works because every
     * pick is an object taken from mFiles.
     */
    private List<LocalImageHelper.LocalFile> mChecked = new ArrayList<>();
    private LocalAlbumAdpter mAdpter;
    private DisplayImageOptions options;
    private int flag;
    private int max;//还能选几张

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_album);
        // Defaults to 9 when the caller sets no flag.
        flag = getIntent().getIntExtra("flag", 9);
        // For example, flag 9 with 3 pictures already held gives max 6. If the caller already
        // holds flag or more, max is 0 or less and every new tap is refused.
        max = flag - LocalImageHelper.getInstance().getCurrentSize();
        // The cache is in memory only. RGB_565 uses 2 bytes per pixel instead of the 4 of
        // ARGB_8888. The same placeholder shows while loading, on failure and for an empty uri.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .showImageForEmptyUri(R.mipmap.dangkr_no_picture_small)
                .showImageOnFail(R.mipmap.dangkr_no_picture_small)
                .showImageOnLoading(R.mipmap.dangkr_no_picture_small)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();
        initID();
        mAdpter = new LocalAlbumAdpter(mFiles, this);
        local_album_gv.setAdapter(mAdpter);
        local_album_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mFiles, the list the grid shows.
                LocalImageHelper.LocalFile file = mFiles.get(position);
                // Tapping a picked item always unpicks it, even when the cap is reached.
                if (mChecked.contains(file)) {
                    mChecked.remove(file);
                } else if (mChecked.size() >= max) {
                    Toast.makeText(LocalAlbum.this, "最多选择" + flag + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    mChecked.add(file);
                }
                mAdpter.notifyDataSetChanged();
                initDone();
            }
        });
        // Shows "完成(0/max)" before any picture has loaded.
        initDone();
        // 读取相册
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The query runs off the UI thread. mFiles and the adapter are touched only on the
                // UI thread, where clicks also read mFiles.
                final List<LocalImageHelper.LocalFile> files = queryImages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFiles.addAll(files);
                        mAdpter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    /**
     * Must run before initDone, which writes to local_album_tv_done.
     */
    private void initID() {
        local_album_gv = (GridView) findViewById(R.id.local_album_gv);
        local_album_tv_back = (TextView) findViewById(R.id.local_album_tv_back);
        local_album_tv_done = (TextView) findViewById(R.id.local_album_tv_done);
        local_album_tv_back.setOnClickListener(this);
        local_album_tv_done.setOnClickListener(this);
    }

    private void initDone() {
        // For example, 2 picks with max 6 show "完成(2/6)".
        local_album_tv_done.setText("完成(" + mChecked.size() + "/" + max + ")");
    }

    /**
     * Newest first. The original uri is the picture's MediaStore row, the thumbnail its file.
     */
    private List<LocalImageHelper.LocalFile> queryImages() {
        List<LocalImageHelper.LocalFile> files = new ArrayList<>();
        // Columns are read below by index (0 id, 1 file path, 2 orientation), so the projection
        // order must stay as it is.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION},
                null, null, MediaStore.Images.Media._ID + " DESC");
        // A null cursor gives an empty grid rather than an error.
        if (cursor == null) {
            return files;
        }
        try {
            while (cursor.moveToNext()) {
                LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
                file.setOriginalUri(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)).toString());
                file.setThumbnailUri(Uri.fromFile(new File(cursor.getString(1))).toString());
                file.setOrientation(cursor.getInt(2));
                files.add(file);
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return files;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.local_album_tv_back:
                finish();
                break;
            case R.id.local_album_tv_done:
                // addAll appends, so anything the helper already held stays ahead of these picks,
                // which follow in tap order.
                LocalImageHelper.getInstance().getCheckedItems().addAll(mChecked);
                // Back sets neither resultOk nor a result code, so the caller sees no picks.
                LocalImageHelper.getInstance().setResultOk(true);
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private class LocalAlbumAdpter extends ShequbaoBaseAdpter<LocalImageHelper.LocalFile> {

        LocalAlbumAdpter(List<LocalImageHelper.LocalFile> mData, Context mContext) {
            super(mData, mContext);
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent, List<LocalImageHelper.LocalFile> data, LayoutInflater inflater, Context mContext) {
            // Recycled rows are reused, but their child views are looked up again on every bind.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.local_album_item, parent, false);
            }
            ImageView local_album_item_iv = (ImageView) convertView.findViewById(R.id.local_album_item_iv);
            CheckBox local_album_item_cb = (CheckBox) convertView.findViewById(R.id.local_album_item_cb);
            LocalImageHelper.LocalFile file = data.get(position);
            // Thumbnails load from the file uri, not the MediaStore uri stored as the original,
            // and the row's stored orientation goes with the request.
            ImageLoader.getInstance().displayImage(file.getThumbnailUri(), new ImageViewAware(local_album_item_iv),
                    options, null, null, file.getOrientation());
            // The tick is set on every bind, so a recycled row never keeps the previous item's
            // state.
            local_album_item_cb.setChecked(mChecked.contains(file));
            return convertView;
        }
    }
}
