/*
 * Loads the device's gallery images off the main thread and publishes them on imagesLiveData. It
 * also resolves a content Uri to a file path through the gallery use case.
 */
package com.privilin.lumos.viewmode;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.GalleryImage;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import app.data.callback.DataCallback;

import gallery.GalleryUseCase;
import gallery.GalleryUseCaseImpl;

public class GallerySelectViewMode extends BaseViewMode {

    private GalleryUseCase useCase = new GalleryUseCaseImpl();

    private MutableLiveData<List<GalleryImage>> imagesLiveData = new MutableLiveData<>();

    public String galleryImagePath(Uri uri) {
        return useCase.getImagePath(uri);
    }

    public void galleryImagesUri() {
        // Wraps the callback-based load in an Observable run on the io scheduler. On success it
        // emits the list once and completes, and the subscriber posts it.
        Observable.create((ObservableOnSubscribe<List<GalleryImage>>) emitter -> {
            useCase.loadGalleryImages(new DataCallback<List<GalleryImage>>() {
                @Override
                public void onData(List<GalleryImage> galleryImages) {
                    emitter.onNext(galleryImages);
                    emitter.onComplete();
                }

                @Override
                public void onFail(int code, String message) {
                    // RxJava rejects null items, so the empty result is posted directly
                    imagesLiveData.postValue(null);
                    emitter.onComplete();
                }
            });
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(galleryImages -> {
                    getImagesLiveData().postValue(galleryImages);
                });
    }

    public MutableLiveData<List<GalleryImage>> getImagesLiveData() {
        return imagesLiveData;
    }

}
