package com.privilin.lumos.viewmode;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import gallery.GalleryUseCase;
import gallery.GalleryUseCaseImpl;

/**
 * The camera screen's view model: resolves a taken image's file path and deletes images the user
 * retook.
 */
public class CameraCaptureViewMode extends BaseViewMode {
    private final GalleryUseCase useCase = new GalleryUseCaseImpl();
    private final MutableLiveData<Uri> uriLiveData = new MutableLiveData<>();

    public MutableLiveData<Uri> getUriLiveData() {
        return uriLiveData;
    }

    public String galleryImagePath(Uri uri) {
        return useCase.getImagePath(uri);
    }

    public void delete(String path) {
        useCase.deleteImage(path, null);
    }

    public void delete(Uri uri) {
        useCase.deleteImage(uri, null);
    }
}
