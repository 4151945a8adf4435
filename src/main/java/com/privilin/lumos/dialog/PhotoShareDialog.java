/*
 * Shows a full-screen, non-cancelable share card with a photo, a mark image and a share code, and
 * lets the user save that card to storage. onCreateView reads the arguments, creates the view
 * model and subscribes to its save result, then binds the views, starts both image loads and
 * registers the permission launcher. Save stays disabled until the photo loads. A tap then checks
 * write permission, captures the card into a bitmap and hands it to the view model, whose result
 * triggers a report, a toast and dismissal. Shows, save outcomes and denied permissions are all
 * reported through the view model with the scene id and type.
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
import art.xlens.lumos.databinding.DialogShareBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.viewmode.PhotoShareViewMode;

import java.util.Map;

public class PhotoShareDialog extends DialogFragment implements LifecycleObserver {
  /**
   * Both storage permissions are requested together, but ensureStoragePermission checks only the
   * write permission before launching the request.
   */
  public static final String[] PERMISSIONS = new String[] {
    "android.permission.READ_EXTERNAL_STORAGE",
    "android.permission.WRITE_EXTERNAL_STORAGE"
  };

  /**
   * The keys written here must match those read back in readArguments.
   */
  public static PhotoShareDialog newInstance(String image, String mark, String code,
      long sceneId, String photoSceneType) {
    PhotoShareDialog fragment = new PhotoShareDialog();
    Bundle args = new Bundle();
    args.putString("image", image);
    args.putString("mark", mark);
    args.putString("code", code);
    args.putLong("sceneId", sceneId);
    args.putString("photoSceneType", photoSceneType);
    fragment.setArguments(args);
    return fragment;
  }

  public DialogShareBinding binding;
  public ActivityResultLauncher<String[]> permissionLauncher;
  public String imagePath;
  public String mark;
  public String shareCode;
  public PhotoShareViewMode viewModel;
  /**
   * Set to -1 by readArguments when the argument is absent, and reported as a decimal string.
   */
  public long sceneId;
  /**
   * Falls back to the literal text "null" when absent, and that text is what gets reported.
   */
  public String sceneType;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The arguments and view model are set up before binding, since the binding code reads
    // shareCode and the click handlers use viewModel.
    readArguments();
    initViewModel();
    binding = DialogShareBinding.inflate(inflater, container, false);
    binding.code.setText(shareCode);
    // The image span covers index 0 to 1, replacing the first of the two leading spaces; the
    // second space separates the icon from the label.
    SpannableString spannableString =
        new SpannableString("  " + getString(R.string.photo_share_save));
    spannableString.setSpan(
        new PaddedImageSpan(binding.save.getContext(), R.mipmap.icon_photo_save_share), 0, 1,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Kept disabled until the photo load succeeds, when onResourceReady enables it.
    binding.save.setEnabled(false);
    binding.save.setText(spannableString);
    binding.save.setOnClickListener(this::onSaveClick);
    binding.close.setOnClickListener(this::onCloseClick);

    loadImages(imagePath, mark);
    registerPermissionLauncher();

    return binding.getRoot();
  }

  @Override
  public void onStart() {
    super.onStart();
    // The dialog window exists by onStart. A transparent background with MATCH_PARENT in both
    // directions lets the layout draw over the whole screen.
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
    // Each call re-applies the show listener and turns off both back-key and outside-touch
    // cancelling, so the close button or a save result is what closes it.
    Dialog dialog = super.getDialog();
    if (dialog != null) {
      dialog.setOnShowListener(this::onDialogShown);
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);
    }
    return dialog;
  }

  /**
   * Each missing key falls back to a default instead of null.
   */
  public final void readArguments() {
    Bundle args = getArguments();
    imagePath = args.getString("image", "");
    mark = args.getString("mark", "");
    shareCode = args.getString("code", "");
    sceneId = args.getLong("sceneId", -1);
    sceneType = args.getString("photoSceneType", "null");
  }

  /**
   * Lets a lifecycle that observes this object dismiss the dialog at ON_STOP.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  @Override public void dismiss() {
    super.dismiss();
  }

  public final void initViewModel() {
    // AndroidViewModelFactory.create builds a new instance on each call instead of reusing one
    // from a ViewModelStore, so each view creation gets its own view model.
    viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.getInstance())
        .create(PhotoShareViewMode.class);
    viewModel.getSavaShareLiveData().observe(this, this::onSaveResult);
  }

  public final void onSaveResult(boolean saveSuccess) {
    // Sends the save event with the scene id, "1" or "0", and the scene type; a denied permission
    // sends the same event with "0".
    viewModel.report("D1001-102", String.valueOf(sceneId),
        saveSuccess ? "1" : "0", sceneType);
    String s = getString(
        saveSuccess ? R.string.photo_share_save_success : R.string.photo_share_save_fail);
    Toast.makeText(getContext(), s, Toast.LENGTH_SHORT).show();
    // Both success and failure close the dialog.
    dismiss();
  }

  public final void registerPermissionLauncher() {
    permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
        this::onPermissionResult);
  }

  public final void loadImages(String image, String mark) {
    // If either URL is empty, nothing loads and save stays disabled.
    if (TextUtils.isEmpty(image) || TextUtils.isEmpty(mark)) {
      return;
    }
    // One radius from DisplayUtil.dpTopx for 12 is shared by both loads; the mark load's
    // setCorners flags are the inverse of these.
    int radius = DisplayUtil.dpTopx(binding.photo.getContext(), 12);
    CornerTransform cornerTransform = new CornerTransform(binding.photo.getContext(), radius);
    cornerTransform.setCorners(true, true, false, false);
    RequestOptions requestOptions = new RequestOptions().transform(cornerTransform);
    // DATA caching keeps the downloaded source on disk. Both callbacks return false, so Glide
    // still puts the drawable or error on the view.
    Glide.with(this)
        .load(image)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .apply(requestOptions)
        .addListener(new RequestListener<Drawable>() {
          @Override public boolean onLoadFailed(@Nullable GlideException e, Object model,
              Target<Drawable> target, boolean isFirstResource) {
            Toast.makeText(getContext(), getString(R.string.normal_network_error), Toast.LENGTH_SHORT).show();
            return false;
          }

          @Override public boolean onResourceReady(Drawable resource, Object model,
              Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource,
              boolean isFirstResource) {
            // Only the photo's success shows the mark view and enables saving; the mark load below
            // has no listener and does not gate the button.
            binding.mark.setVisibility(View.VISIBLE);
            binding.save.setEnabled(true);
            return false;
          }
        })
        .into(binding.photo);
    CornerTransform cornerTransformBottom = new CornerTransform(binding.photo.getContext(), radius);
    cornerTransformBottom.setCorners(false, false, true, true);
    RequestOptions requestOptionsBottom = new RequestOptions().transform(cornerTransformBottom);
    // Loaded with the QR view's context instead of the fragment, so this request follows that
    // context's lifecycle.
    Glide.with(binding.qrCode.getContext())
        .load(mark)
        .apply(requestOptionsBottom)
        .into(binding.qrCode);
  }

  public final void saveImage(View view) {
    // Debug builds use the current time in milliseconds. Otherwise the name is the text after the
    // last '/', e.g. "a/b/p.jpg" gives "p.jpg"; with no '/', lastIndexOf is -1 and the whole path
    // is used.
    String fileName = ApiClient.debugEnabled
        ? String.valueOf(System.currentTimeMillis())
        : imagePath.substring(imagePath.lastIndexOf('/') + 1, imagePath.length());
    viewModel.savePhotoShare(captureView(view), fileName);
  }

  public final Bitmap captureView(View icon) {
    // The view must already have non-zero width and height, since Bitmap.createBitmap rejects zero
    // dimensions.
    Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(),
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // Laying the view out at the origin with its current size makes it draw at the bitmap's
    // top-left; requestLayout afterwards asks for a normal layout pass.
    icon.layout(0, 0, icon.getWidth(), icon.getHeight());
    icon.draw(canvas);
    icon.requestLayout();
    return bitmap;
  }

  private void onDialogShown(DialogInterface dialog) {
    // Reports the show event with the scene id and type, without any success flag.
    viewModel.report("D1001-110", String.valueOf(sceneId), sceneType);
  }

  private void onSaveClick(View view) {
    if (!view.isEnabled()) return;
    // Without permission, the request is launched and this tap ends, so the user taps again after
    // granting.
    if (!ensureStoragePermission()) return;
    // Captures the whole share card, not just the photo.
    saveImage(binding.share);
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

  private void onPermissionResult(Map<String, Boolean> resultMap) {
    // Counts as granted only when the map is non-empty and every value is true; e.g. {read: true,
    // write: false} ends as not granted.
    boolean granted = resultMap != null && !resultMap.isEmpty();
    if (granted) {
      for (boolean b : resultMap.values()) {
        if (!b) {
          granted = false;
          break;
        }
      }
    }
    // A grant triggers nothing, so the save waits for the next tap.
    if (!granted) {
      viewModel.report("D1001-102", String.valueOf(sceneId), "0", sceneType);
    }
  }
}
