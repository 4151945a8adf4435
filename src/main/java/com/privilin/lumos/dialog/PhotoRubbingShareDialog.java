/*
 * DialogFragment that shows a share card for a photo: the main image over a blurred copy, source
 * and formula thumbnails, a code line, a QR code and a save button. newInstance puts a
 * PhotoShareExtra into the arguments. onCreateView then reads it, creates the view model, sizes
 * the photo, starts the QR and image loads, and registers the permission launcher. Saving draws
 * vShare into a bitmap for the view model. The view model's LiveData result then reports an event,
 * shows a toast and dismisses the dialog.
 */
package com.privilin.lumos.dialog;

import transform.CornerTransform;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.DialogRubbingShareBinding;

import app.network.ApiClient;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.photo.PhotoShareExtra;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.viewmode.PhotoShareViewMode;

import java.io.Serializable;
import java.util.Map;

import app.span.PaddedImageSpan;

/**
 * photo rubbing share
 */
public class PhotoRubbingShareDialog extends DialogFragment implements LifecycleObserver {

    /**
     * newInstance stores the PhotoShareExtra under this key, and readArguments looks it up.
     */
    public static final String EXTRA_KEY = "key_extra";

    /**
     * These are filled by readArguments. imageUrl feeds both the displayed photo and the saved
     * file name.
     */
    public String code, imageUrl,  beforeUrl, formulaUrl;
    public DialogRubbingShareBinding binding;
    public PhotoShareViewMode viewModel;
    public long sceneId;
    /**
     * Assigned in onCreateView through registerPermissionLauncher. checkStoragePermission launches
     * it, so that method depends on onCreateView having already run.
     */
    public ActivityResultLauncher<String[]> permissionLauncher;

    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public final int cornerRadiusDp = 12;
    /**
     * Set during sizing in onCreateView when a tall photo is clamped by more than 24dp. loadImages
     * reads it to drop all rounded corners on the main photo.
     */
    public boolean isLargeOffset = false;

    /**
     * Keeping the extra in the arguments Bundle lets the system restore it when it re-creates the
     * fragment, which constructor parameters would not allow.
     */
    public static PhotoRubbingShareDialog newInstance(PhotoShareExtra photoShareExtra) {
        PhotoRubbingShareDialog fragment = new PhotoRubbingShareDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_KEY, photoShareExtra);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passed as the last argument of every report call in this class.
     */
    public String reportType = "2";
    public PhotoShareExtra photoShareExtra;

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Reports event D1001-110 with sceneId each time the dialog is shown.
     */
    private void onShow(DialogInterface dialog) {
        viewModel.report("D1001-110", String.valueOf(sceneId), reportType);
    }

    /**
     * Called from the view model's QR LiveData. A null URL counts as a failed fetch: it only shows
     * the network error toast and leaves the QR image empty.
     */
    private void loadQrCode(String qrCodeUrl) {
        if (qrCodeUrl == null) {
            Toast.makeText(getContext(), getString(R.string.normal_network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        Glide.with(binding.ivQrCode.getContext())
                .load(qrCodeUrl)
                .into(binding.ivQrCode);
    }

    /**
     * Two gates apply in order. First, the button stays disabled until the main photo has loaded.
     * Second, write permission must be granted. If permission is missing, a request is launched
     * and nothing is saved, so the user has to tap again after granting.
     */
    private void onSaveClick(View view) {
        if (!view.isEnabled()) {
            return;
        }
        if (!checkStoragePermission()) {
            return;
        }
        saveImage(binding.vShare);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Counts as granted only if the map is non-empty and every value is true; a null or empty map
     * is a failure. Only a failure is reported here, with status 0, because a success simply waits
     * for the next save tap.
     */
    private void onPermissionResult(Map<String, Boolean> result) {
        boolean success = false;
        if (result != null && !result.isEmpty()) {
            success = true;
            for (Boolean isGranted : result.values()) {
                if (!isGranted) {
                    success = false;
                    break;
                }
            }
        }
        if (!success) {
            viewModel.report("D1001-102", String.valueOf(sceneId), "0", reportType);
        }
    }

    public final void registerPermissionLauncher() {
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                this::onPermissionResult
        );
    }

    /**
     * When ApiClient.debugEnabled is set, the file name is a timestamp. Otherwise it is the last
     * path segment of imageUrl, so '.../p/abc.jpg' gives 'abc.jpg'. A URL with no slash gives
     * lastIndexOf -1, start 0, and the whole string is used.
     */
    public final void saveImage(View view) {
        String filename;
        if (ApiClient.debugEnabled) {
            filename = String.valueOf(System.currentTimeMillis());
        } else {
            int start = imageUrl.lastIndexOf('/') + 1;
            int end = imageUrl.length();
            filename = imageUrl.substring(start, end);
        }
        viewModel.savePhotoShare(captureView(view), filename);
    }

    /**
     * Each call reattaches the show listener and makes the dialog non-cancelable. Back presses and
     * outside taps therefore do nothing; only the close button or a save result dismisses it.
     */
    @Nullable
    @Override
    public Dialog getDialog() {
        Dialog dialog = super.getDialog();
        if (dialog != null) {
            dialog.setOnShowListener(this::onShow);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        return dialog;
    }

    /**
     * Uses the application context when getContext() returns null. Only WRITE_EXTERNAL_STORAGE is
     * checked, but both PERMISSIONS entries are requested.
     */
    public final boolean checkStoragePermission() {
        Context mContext = getContext();
        if (mContext == null) {
            mContext = LumosApplication.getInstance();
        }
        boolean granted = ContextCompat.checkSelfPermission(
                mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            permissionLauncher.launch(PERMISSIONS);
        }
        return granted;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // readArguments must run first, because code, imageUrl and photoShareExtra are used below.
        readArguments();
        initViewModel();
        binding = DialogRubbingShareBinding.inflate(inflater, container, false);
        binding.tvCode.setText(String.format(
                getString(R.string.share_qr_code),
                code
        ));
        // The two leading spaces give the span a character to replace: index 0..1 becomes the save
        // icon, and the second space separates the icon from the label.
        SpannableString icon = new SpannableString("  " + getString(R.string.photo_share_save));
        icon.setSpan(
                new PaddedImageSpan(binding.tvSave.getContext(), R.mipmap.icon_photo_save_share),
                0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Stays disabled until onResourceReady for the main photo enables it, so onSaveClick
        // ignores any tap made before the image has loaded.
        binding.tvSave.setEnabled(false);
        binding.tvSave.setText(icon);
        binding.tvSave.setOnClickListener(this::onSaveClick);
        binding.vClose.setOnClickListener(this::onCloseClick);

        Context context = getContext();
        int itemWidth = DisplayUtil.dpTopx(context, 280);
        int photoMaxHeight = DisplayUtil.dpTopx(context, 373);
        PhotoStream photo = photoShareExtra.photoStream;
        int itemPhotoWidth = photo.imageWidth;
        int itemPhotoHeight = photo.imageHeight;

        RelativeLayout.LayoutParams photoLP = (RelativeLayout.LayoutParams) binding.ivPhoto.getLayoutParams();
        // 造型图片原始尺寸正常，并且已知
        if (itemPhotoWidth > 0 && itemPhotoHeight > 0) {
            // Portrait example at density 3: 1080x1920 gives ph 0.5625 and itemWidth 840px, so
            // layoutH = 840 / 0.5625 = 1493px. That is above the 1119px cap, so the photo becomes
            // 629x1119px. The 374px excess is more than 24dp (72px), so isLargeOffset is set.
            if (itemPhotoWidth < itemPhotoHeight) {
                // 图片比例
                float ph = itemPhotoWidth / (float)itemPhotoHeight;
                int layoutH = (int) (itemWidth / ph);
                if (layoutH > photoMaxHeight) {
                    photoLP.width = (int) (photoMaxHeight * ph);
                    photoLP.height = photoMaxHeight;
                    isLargeOffset = Math.abs(layoutH - photoMaxHeight) > DisplayUtil.dpTopx(context, 24);
                } else {
                    photoLP.height = layoutH;
                }

                binding.ivPhoto.setLayoutParams(photoLP);
            } else {
                // 图片比例
                float ph = itemPhotoHeight / (float)itemPhotoWidth;
                // For landscape or square photos, the width stays as laid out and the height
                // follows the aspect ratio. For example, 1920x1080 at 840px wide gives 840 *
                // 0.5625 = 472px.
                int layoutH = (int) (itemWidth * ph);
                photoLP.height = layoutH;

                binding.ivPhoto.setLayoutParams(photoLP);
            }

            binding.ivPhoto.requestLayout();
        }

        // The blurred copy and its overlay take the photo's height so all three stack at one size.
        // When the photo dimensions are zero or unknown, this is just the layout's original height
        // value.
        int height = photoLP.height;
        RelativeLayout.LayoutParams blurPhotoLP = (RelativeLayout.LayoutParams) binding.blurPhoto.getLayoutParams();
        blurPhotoLP.height = height;
        binding.blurPhoto.setLayoutParams(blurPhotoLP);

        RelativeLayout.LayoutParams blurLP = (RelativeLayout.LayoutParams) binding.blur.getLayoutParams();
        blurLP.height = height;
        binding.blur.setLayoutParams(blurLP);

        // The QR URL arrives later through the LiveData observed in initViewModel. loadImages runs
        // after the sizing, so it sees the final isLargeOffset.
        viewModel.getQrCodeUrl();
        loadImages(imageUrl);
        registerPermissionLauncher();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(
                        getResources().getColor(R.color.transparent)
                ));
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lp);
            }
        }
    }

    public final void loadImages(String imageUrl) {

        // With an empty URL nothing is loaded, not even the thumbnails, and the save button stays
        // disabled.
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        Context context = binding.getRoot().getContext();
        int dpTopx = DisplayUtil.dpTopx(binding.ivPhoto.getContext(), cornerRadiusDp);
        {
            // This is the blurred copy of the same image. DiskCacheStrategy.DATA caches the
            // downloaded source, so the main photo request for this URL can reuse it.
            CornerTransform transformation = new CornerTransform(context, dpTopx);
            transformation.setCorners(true, true, false, false);
            Glide.with(binding.blurPhoto.getContext())
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .apply(new RequestOptions().transform(transformation))
                    .into(binding.blurPhoto);
        }

        CornerTransform transformation = new CornerTransform(context, dpTopx);
        // A photo clamped with a large excess gets all four corner flags false. Otherwise it uses
        // the same flags as the blurred copy.
        if (isLargeOffset) {
            transformation.setCorners(false, false, false, false);
        } else {
            transformation.setCorners(true, true, false, false);
        }
        RequestOptions transform = new RequestOptions().transform(transformation);
        // normal photo
        Glide.with(this).load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(transform)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        Toast.makeText(getContext(), getString(R.string.normal_network_error), Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // Returning false lets Glide still set the drawable on ivPhoto. The mark
                        // and saving become available only once this photo is ready.
                        binding.ivMark.setVisibility(View.VISIBLE);
                        binding.tvSave.setEnabled(true);
                        return false;
                    }
                }).into(binding.ivPhoto);

        // The thumbnails have no listener, so a failed load here does not affect the save button.
        Glide.with(binding.rubbingSource)
                .load(beforeUrl)
                .apply(new RequestOptions().transform(new RoundedCorners(DisplayUtil.dpTopx(context, 3))).transform(new CenterCrop()))
                .into(binding.rubbingSource);

        Glide.with(binding.rubbingFormula)
                .load(formulaUrl)
                .apply(new RequestOptions().transform(new RoundedCorners(DisplayUtil.dpTopx(context, 3))).transform(new CenterCrop()))
                .into(binding.rubbingFormula);

    }

    /**
     * Allocates width × height × 4 bytes (ARGB_8888); for example, 840x1500px takes about 5MB. It
     * then lays the view out at its current size and draws it. A zero width or height makes
     * createBitmap throw.
     */
    public final Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, view.getWidth(), view.getHeight());
        view.draw(canvas);
        view.requestLayout();
        return bitmap;
    }

    /**
     * Only a PhotoShareExtra stored under EXTRA_KEY fills the fields. Any other value leaves them
     * at their defaults.
     */
    public final void readArguments() {
        Bundle bundle = getArguments();
        Serializable serializable = bundle.getSerializable(EXTRA_KEY);
        if (serializable instanceof PhotoShareExtra) {
            PhotoShareExtra extra = (PhotoShareExtra) serializable;
            photoShareExtra = extra;
            PhotoStream stream = extra.photoStream;
            imageUrl = stream.imageData.originUrl;
            code = extra.code;
            sceneId = stream.sceneId;

            beforeUrl = extra.beforeUrl;
            formulaUrl = extra.formulaUrl;
        }
    }

    /**
     * The factory's create builds a new instance instead of taking one from a ViewModelStore, so
     * each call gives a fresh view model. Both observers use this fragment as their lifecycle
     * owner.
     */
    public final void initViewModel() {
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.getInstance())
                .create(PhotoShareViewMode.class);
        viewModel.getSavaShareLiveData().observe(this, this::onSaveResult);
        viewModel.getQrCodeUrlLiveData().observe(this, this::loadQrCode);
    }

    /**
     * Reports status 1 or 0, shows the matching toast and dismisses the dialog in both cases.
     */
    public final void onSaveResult(boolean success) {
        viewModel.report("D1001-102", String.valueOf(sceneId), success ? "1" : "0", reportType);
        Toast.makeText(
                getContext(),
                getString(success ? R.string.photo_share_save_success : R.string.photo_share_save_fail),
                Toast.LENGTH_SHORT
        ).show();
        dismiss();
    }

}
