/*
 * Backs a share screen: it fetches a QR-code URL for the "rubbing" share type and saves a bitmap
 * as a PNG in the shared Pictures collection. Both results go out through LiveData, the URL (null
 * on failure) and a Boolean telling whether the save produced a Uri. Saving uses a direct file
 * write below Android Q and a MediaStore insert from Q on.
 */
package com.privilin.lumos.viewmode;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.photo.parameter.PhotoShareParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.data.callback.DataCallback;

import photo.PhotoUseCase;
import photo.PhotoUseCaseImpl;

public class PhotoShareViewMode extends BaseViewMode {

    private MutableLiveData<String> qrCodeUrlLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> savaShareLiveData = new MutableLiveData<>();
    private PhotoUseCase useCase = new PhotoUseCaseImpl();

    /**
     * 获取二维码链接
     */
    public void getQrCodeUrl() {
        PhotoShareParameter parameter = new PhotoShareParameter();
        parameter.shareType = "rubbing";
        useCase.getPhotoMark(parameter, new DataCallback<PhotoMark>() {
            @Override
            public void onData(PhotoMark response) {
                qrCodeUrlLiveData.postValue(response.url);
            }

            @Override
            public void onFail(int code, String message) {
                // A failure posts null, so observers treat a null URL as the error case.
                qrCodeUrlLiveData.postValue(null);
            }
        });
    }

    public MutableLiveData<String> getQrCodeUrlLiveData() {
        return qrCodeUrlLiveData;
    }

    /**
     * 保存图片到本地
     */
    public void savePhotoShare(Bitmap bitmap, String bitmapName) {
        Uri uri;
        // Below Q the public Pictures directory is written directly; from Q on, MediaStore is used
        // and no file path is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            uri = saveToGallery(bitmap, bitmapName);
        } else {
            uri = saveToGalleryForHighOSVersion(bitmap, bitmapName);
        }
        // True only when a Uri came back. The save runs on the caller's thread, which may be a
        // background thread because postValue accepts that.
        savaShareLiveData.postValue(uri != null);
    }

    private Uri saveToGallery(Bitmap bitmap, String bitmapName) {
        Uri resultUri = null;
        Application ctx = LumosApplication.getInstance();
        // The name is used as given with .png appended, so an existing file of that name is
        // overwritten.
        String filename = bitmapName + ".png";
        File file;
        FileOutputStream fos = null;
        try {
            File fileDcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!fileDcim.exists()) {
                // If the directory still cannot be created, opening the stream throws
                // FileNotFoundException, which is caught below, and null is returned.
                fileDcim.mkdirs();
            }
            file = new File(fileDcim, filename);
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // The scan registers the file with the media store so galleries list it; it runs
            // asynchronously and is not awaited.
            MediaScannerConnection.scanFile(ctx, new String[]{file.getAbsolutePath()}, null, null);
            resultUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return resultUri;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private Uri saveToGalleryForHighOSVersion(Bitmap bitmap, String bitmapName) {
        Uri resultUri = null;
        Context ctx = LumosApplication.getInstance();
        String filename = bitmapName + ".png";
        ContentResolver contentResolver = ctx.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // 写入完成前标记为待处理
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        Uri cursorUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        // insert can return null, in which case nothing is written and null is returned.
        resultUri = contentResolver.insert(cursorUri, values);
        if (resultUri != null) {
            OutputStream out = null;
            try {
                out = contentResolver.openOutputStream(resultUri);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // Clearing IS_PENDING through update publishes the finished image to other apps.
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                contentResolver.update(resultUri, values, null, null);
            } catch (IOException e) {
                e.printStackTrace();
                // On a write failure the half-made entry is removed and null returned, so
                // savePhotoShare posts false.
                contentResolver.delete(resultUri, null, null);
                resultUri = null;
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultUri;
    }

    public MutableLiveData<Boolean> getSavaShareLiveData() {
        return savaShareLiveData;
    }
}
