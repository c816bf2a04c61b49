package com.torlano.shequbaohehuoren.localalbum.common;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地相册选择状态: shared between LocalAlbum and the screen that opened it. LocalAlbum puts the
 * picked files in the checked items and sets resultOk; currentSize is how many pictures the
 * opening screen already has, so the album lets the user pick only the rest.
 */
public class LocalImageHelper {
    private static LocalImageHelper instance;
    private final List<LocalFile> checkedItems = new ArrayList<>();
    private int currentSize;
    private boolean resultOk;
    private String cameraImgPath;

    private LocalImageHelper() {
    }

    public static synchronized LocalImageHelper getInstance() {
        if (instance == null) {
            instance = new LocalImageHelper();
        }
        return instance;
    }

    public List<LocalFile> getCheckedItems() {
        return checkedItems;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public boolean isResultOk() {
        return resultOk;
    }

    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    public String getCameraImgPath() {
        return cameraImgPath;
    }

    /**
     * 拍照路径: makes a new file path in the camera folder for the next shot, keeps it for
     * getCameraImgPath and returns it.
     */
    public String setCameraImgPath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        cameraImgPath = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        return cameraImgPath;
    }

    /**
     * 清空选择状态
     */
    public void clear() {
        checkedItems.clear();
        currentSize = 0;
        resultOk = false;
        cameraImgPath = null;
    }

    /**
     * 一张本地图片: uri strings and the rotation (degrees) that shows it upright.
     */
    public static class LocalFile {
        private String originalUri;
        private String thumbnailUri;
        private int orientation;

        public String getOriginalUri() {
            return originalUri;
        }

        public void setOriginalUri(String originalUri) {
            this.originalUri = originalUri;
        }

        public String getThumbnailUri() {
            return thumbnailUri;
        }

        public void setThumbnailUri(String thumbnailUri) {
            this.thumbnailUri = thumbnailUri;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }
    }
}
