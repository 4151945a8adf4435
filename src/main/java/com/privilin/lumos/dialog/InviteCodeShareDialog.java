/*
 * Shows a full-screen, non-cancellable share card with an invite code and a cover image, and lets
 * the user save the card as a bitmap. newInstance packs the image URL and code into the arguments.
 * onCreateView reads them, creates the view model, inflates the binding, fills in the texts and
 * starts the Glide load, whose success enables the save button. A save click captures the vShare
 * view into a bitmap and passes it to the view model, whose LiveData result shows a toast and
 * dismisses the dialog. Showing the dialog and clicking save are also reported to the view model
 * under event codes.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.DialogInviteCodeShareBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.viewmode.PhotoShareViewMode;

import app.span.PaddedImageSpan;

public class InviteCodeShareDialog extends DialogFragment implements LifecycleObserver {
    public String imageUrl;
    public String inviteCode;

    public DialogInviteCodeShareBinding binding;

    public PhotoShareViewMode viewModel;

    /**
     * Always create the dialog through this method: readArguments reads both keys from
     * getArguments() and fails on a fragment that has no arguments bundle.
     */
    public static InviteCodeShareDialog newInstance(String image, String code) {

        Bundle args = new Bundle();
        args.putSerializable("image", image);
        args.putSerializable("code", code);
        InviteCodeShareDialog fragment = new InviteCodeShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When this object is registered as a lifecycle observer, an ON_STOP event dismisses the
     * dialog.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Every call installs the show listener again and turns off cancelling by the back key and by
     * an outside touch. The getDialog call in onStart is one of the calls that applies these
     * settings.
     */
    @Nullable
    @Override
    public Dialog getDialog() {
        Dialog dialog = super.getDialog();
        if (dialog != null) {
            dialog.setOnShowListener(di -> onShow(di));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments and the view model are set up before inflating, and binding must exist before
        // buildSaveSpan and loadImage run, because both read views from it.
        readArguments();
        bindViewModel();
        binding = DialogInviteCodeShareBinding.inflate(inflater, container,false);
        binding.tvCodeTips.setText(buildCodeTips());
        binding.tvCode.setText(inviteCode);
        binding.tvSave.setText(buildSaveSpan());
        binding.tvSave.setOnClickListener(v -> onSaveClick(v));
        binding.vClose.setOnClickListener(v -> onCloseClick(v));
        loadImage(imageUrl);
        return binding.getRoot();
    }

    /**
     * Reports that the dialog was shown, through the view model, under a fixed event code.
     */
    private void onShow(DialogInterface dialog) {
        viewModel.report("F1001-205");
    }

    /**
     * onResourceReady enables tvSave once the cover is drawn. This guard stops a save from
     * capturing the card before its image is in place.
     */
    private void onSaveClick(View v) {
        if (!v.isEnabled()) {
            return;
        }

        viewModel.report("F1001-204");
        saveShare(binding.vShare);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    public static DialogInviteCodeShareBinding getBinding(InviteCodeShareDialog dialog) {
        return dialog.binding;
    }

    public final void loadImage(String url) {
        // With an empty URL nothing is loaded, and this method never enables tvSave.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The corner radius is 12dp converted to pixels through DisplayUtil and then handed to
        // RoundedCorners.
        int radius = DisplayUtil.dpTopx(binding.ivShareCover.getContext(), 12);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));

        // DATA caches the downloaded source rather than the rounded result. Both listener methods
        // return false, so Glide still goes on to set the drawable into ivShareCover itself, or to
        // handle the failure its own way.
        Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(requestOptions)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Toast.makeText(getContext(), getString(R.string.normal_network_error), Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        getBinding(InviteCodeShareDialog.this).tvSave.setEnabled(true);
                        return false;
                    }
                })
                .into(binding.ivShareCover);
    }
    /**
     * The view must already be laid out with a width and height above zero, because
     * Bitmap.createBitmap rejects a zero size. Laying the view out again at (0,0) makes it draw
     * from the bitmap's origin, and requestLayout afterwards lets the parent place it again.
     */
    public final Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, view.getWidth(), view.getHeight());
        view.draw(canvas);
        view.requestLayout();


        return bitmap;
    }
    /**
     * The default "" applies only when a key is absent. Both keys are always written by
     * newInstance.
     */
    public final void readArguments() {
        Bundle args = getArguments();
        imageUrl = args.getString("image", "");
        inviteCode = args.getString("code", "");
    }

    @Override
    public void onStart() {
        super.onStart();
        // This getDialog call also runs the override above. A transparent background with
        // MATCH_PARENT in both directions lets the layout fill the screen without the default
        // dialog frame.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

    }

    public final Spannable buildSaveSpan() {
        // There are two leading spaces because the image span replaces only the first one (range 0
        // to 1). The second space stays as a gap between the icon and the label.
        SpannableString spannableString = new SpannableString("  " + getString(R.string.photo_share_save));
        PaddedImageSpan span = new PaddedImageSpan(binding.tvSave.getContext(), R.mipmap.icon_photo_save_share);
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
    public final Spannable buildCodeTips() {
        String highlight = getString(R.string.invite_code_dialog_code_tips_2);
        // After formatting, tips_1 must contain the highlight. Otherwise indexOf returns -1 and
        // setSpan throws.
        String text = String.format(getString(R.string.invite_code_dialog_code_tips_1), highlight);
        SpannableString spannableString = new SpannableString(text);
        int start = text.indexOf(highlight);
        int end = start + highlight.length();
        // getDimension returns pixels, and dividing by density turns that back into dp for a span
        // in dip units. For example, 24px at density 3.0 gives 8dp. The cast drops any fraction.
        float fontSize = getResources().getDimension(R.dimen.font_size_8);
        float density = getResources().getDisplayMetrics().density;
        int dp = (int) (fontSize / density);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(dp, true);
        spannableString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //颜色
        int color = getResources().getColor(R.color.white_transparent_70);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
    public final void bindViewModel() {
        // The factory's create() builds a new instance each time instead of using a
        // ViewModelStore, so every onCreateView gets its own view model and observer. The observer
        // follows the fragment's own lifecycle, not the view's.
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.getInstance()).create(PhotoShareViewMode.class);
        viewModel.getSavaShareLiveData().observe(this, aBoolean -> {
            onSaveResult(aBoolean);
        });
    }

    /**
     * Whether the save succeeded or failed, the result is shown in a toast and the dialog closes.
     */
    public final void onSaveResult(boolean success) {
        String result = getString(success ? R.string.photo_share_save_success : R.string.photo_share_save_fail);
        Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();

        dismiss();
    }

    public final void saveShare(View view) {
        // The card is captured at call time and passed with a fixed name string to savePhotoShare.
        // The outcome comes back through the LiveData observed in bindViewModel.
        viewModel.savePhotoShare(captureView(view), "yuanse_share");
    }
}
