/*
 * Shows a full-screen, non-cancelable card with a profile image, a mark image and an invite code,
 * and saves that card as an image. Arguments and the view model come first, and save stays
 * disabled until the main image loads. A tap checks write permission and passes a capture of the
 * card to PhotoShareViewMode. The save result triggers a report, a toast and dismissal. The
 * permission callback does nothing, and only the save outcome is reported, with a success flag and
 * no scene data.
 */
package com.privilin.lumos.dialog;

import transform.CornerTransform;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

import app.network.ApiClient;
import app.span.PaddedImageSpan;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.DialogProfileShareBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.viewmode.PhotoShareViewMode;

import java.util.Map;

public class ProfileShareDialog extends DialogFragment implements LifecycleObserver {

  /**
   * Both storage permissions are requested together, but only write is checked before requesting.
   */
  public static final String[] PERMISSIONS = new String[]{
      "android.permission.READ_EXTERNAL_STORAGE",
      "android.permission.WRITE_EXTERNAL_STORAGE"
  };

  /**
   * These keys must match those read in readArguments.
   */
  public static ProfileShareDialog newInstance(String image, String mark, String inviteCode) {
    ProfileShareDialog fragment = new ProfileShareDialog();
    Bundle args = new Bundle();
    args.putString("image", image);
    args.putString("mark", mark);
    args.putString("inviteCode", inviteCode);
    fragment.setArguments(args);
    return fragment;
  }

  public DialogProfileShareBinding binding;
  public ActivityResultLauncher<String[]> permissionLauncher;
  public String imagePath;
  public String mark;
  /**
   * Replaced from the arguments in readArguments, which gives "" when the key is absent.
   */
  public String inviteCode = "";
  public PhotoShareViewMode viewModel;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    readArguments();
    initViewModel();
    binding = DialogProfileShareBinding.inflate(inflater, container, false);
    binding.tvCode.setText(inviteCode);
    // Enabled only by the main image's onResourceReady.
    binding.tvSave.setEnabled(false);
    // buildSaveText reads binding.tvSave, so it must run after inflation.
    binding.tvSave.setText(buildSaveText());
    binding.tvSave.setOnClickListener(this::onSaveClick);
    binding.vClose.setOnClickListener(this::onCloseClick);

    // Both URLs must be non-empty for either load to start.
    loadImages(imagePath, mark);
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
        window.setBackgroundDrawable(
            new ColorDrawable(getResources().getColor(R.color.transparent)));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
      }
    }
  }

  @Nullable
  @Override
  public Dialog getDialog() {
    Dialog dialog = super.getDialog();
    if (dialog != null) {
      // Re-applied on every getDialog call, including the one in onStart, so the back key and
      // outside touches can't close it.
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);
    }
    return dialog;
  }

  public final void readArguments() {
    Bundle args = getArguments();
    imagePath = args.getString("image", "");
    mark = args.getString("mark", "");
    inviteCode = args.getString("inviteCode", "");
  }

  /**
   * Lets a lifecycle that observes this object close the dialog at ON_STOP.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  @Override public void dismiss() {
    super.dismiss();
  }

  public final void initViewModel() {
    // create builds a new instance on each call instead of reusing one from a ViewModelStore; the
    // save LiveData is observed with this fragment as its owner.
    viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.getInstance())
        .create(PhotoShareViewMode.class);
    viewModel.getSavaShareLiveData().observe(this, this::onSaveResult);
  }

  public final void onSaveResult(boolean saveSuccess) {
    // Reports only the outcome, "1" or "0", without scene data.
    viewModel.report("B1001-308",
        saveSuccess ? "1" : "0");
    String s = getString(
        saveSuccess ? R.string.photo_share_save_success : R.string.photo_share_save_fail);
    Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    // Both success and failure close the dialog.
    dismiss();
  }

  public final void registerPermissionLauncher() {
    // The callback is the static no-op, so granting permission doesn't resume the save, and the
    // user taps save again.
    permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
        ProfileShareDialog::onPermissionResult);
  }

  public final void loadImages(String image, String mark) {
    if (TextUtils.isEmpty(image) || TextUtils.isEmpty(mark)) {
      return;
    }
    int radius = DisplayUtil.dpTopx(binding.ivPhoto.getContext(), 12);
    CornerTransform cornerTransform = new CornerTransform(binding.ivPhoto.getContext(), radius);
    cornerTransform.setCorners(true, true, false, false);
    // Glide applies these in the listed order, corner transform first, then CenterCrop.
    RequestOptions requestOptions = new RequestOptions()
        .transform(cornerTransform, new CenterCrop());
    // A failed load is silent. Both callbacks return false, so Glide still updates the view
    // itself.
    Glide.with(binding.ivPhoto.getContext())
        .load(image)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .apply(requestOptions)
        .addListener(new RequestListener<Drawable>() {
          @Override public boolean onLoadFailed(@Nullable GlideException e, Object model,
              Target<Drawable> target, boolean isFirstResource) {
            return false;
          }

          @Override public boolean onResourceReady(Drawable resource, Object model,
              Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource,
              boolean isFirstResource) {
            // Only the main image's success shows the mark view and enables save.
            binding.ivMark.setVisibility(View.VISIBLE);
            binding.tvSave.setEnabled(true);
            return false;
          }
        })
        .into(binding.ivPhoto);
    CornerTransform cornerTransformBottom = new CornerTransform(binding.ivPhoto.getContext(), radius);
    cornerTransformBottom.setCorners(false, false, true, true);
    RequestOptions requestOptionsBottom = new RequestOptions()
        .transform(cornerTransformBottom, new CenterCrop());
    Glide.with(binding.ivQrCode.getContext())
        .load(mark)
        .apply(requestOptionsBottom)
        .into(binding.ivQrCode);
  }

  public final void saveImage(View view) {
    // Debug builds use the current time in milliseconds. Otherwise the name is the last path
    // segment, e.g. "a/b/p.jpg" gives "p.jpg", or the whole string when there is no '/'.
    String fileName = ApiClient.debugEnabled
        ? String.valueOf(System.currentTimeMillis())
        : imagePath.substring(imagePath.lastIndexOf('/') + 1, imagePath.length());
    viewModel.savePhotoShare(captureView(view), fileName);
  }

  public final Bitmap captureView(View icon) {
    // The card must already be laid out with non-zero size, since createBitmap rejects zero
    // dimensions.
    Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(),
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // Laying the view out at the origin makes it draw at the bitmap's top-left; requestLayout
    // afterwards asks for a normal layout pass.
    icon.layout(0, 0, icon.getWidth(), icon.getHeight());
    icon.draw(canvas);
    icon.requestLayout();
    return bitmap;
  }

  private void onSaveClick(View view) {
    if (!view.isEnabled()) return;
    // Without permission, the request is launched and this tap ends.
    if (!ensureStoragePermission()) return;
    // Captures the whole card view, not just the image.
    saveImage(binding.vShare);
  }

  private void onCloseClick(View v) {
    dismiss();
  }

  public final boolean ensureStoragePermission() {
    Context context = getContext();
    // Uses the application context when the fragment is detached, so the check can still run.
    if (context == null) {
      context = LumosApplication.getInstance();
    }
    if (ContextCompat.checkSelfPermission(context,
        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      permissionLauncher.launch(PERMISSIONS);
      return false;
    } else {
      return true;
    }
  }

  // The permission result is not acted on here.
  public static void onPermissionResult(Map<String, Boolean> resultMap) {
  }

  public final Spannable buildSaveText() {
    // The image span covers index 0 to 1, replacing the first of the two leading spaces; the
    // second space separates the icon from the label.
    SpannableString spannableString =
        new SpannableString("  " + getString(R.string.photo_share_save));
    spannableString.setSpan(
        new PaddedImageSpan(binding.tvSave.getContext(), R.mipmap.icon_photo_save_share), 0, 1,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannableString;
  }
}
