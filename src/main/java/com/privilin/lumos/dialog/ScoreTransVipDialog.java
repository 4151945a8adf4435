/*
 * Shows a modal fragment dialog that offers to convert a score into membership at a given rate.
 * The score and rate can be set before or after the view exists. Tapping confirm shows a loading
 * view and asks ScoreTransViewModel to run the transfer. The view model's LiveData then delivers a
 * boolean to onTransResult, which informs the listener, logs, hides the loading view, shows a
 * success or failure toast and dismisses. The user cannot cancel the dialog while a transfer is
 * pending.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModelProvider;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.DialogScoretransvipBinding;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.viewmode.ScoreTransViewModel;

public class ScoreTransVipDialog extends DialogFragment implements LifecycleObserver {
    public final String TAG = "ScoreTransVipDialog";
    public DialogScoretransvipBinding binding;
    public ScoreTransViewModel viewModel;
    public int score;
    public float rate;
    public TransResultListener listener;

    public interface TransResultListener {
        void onResult(boolean success);
    }

    public void setListener(final TransResultListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        super.dismiss();
    }

    @Nullable
    @Override
    public Dialog getDialog() {
        final Dialog dialog = super.getDialog();

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }

        return dialog;
    }

    /**
     * If the view is not yet created, the values wait for onCreateView to render them through
     * refreshScoreText.
     */
    public void setScoreInfo(final int score, final float rate) {
        this.score = score;
        this.rate = rate;
        if (binding != null) {
            refreshScoreText();
        }
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, which is
     * why score and rate come through a setter rather than constructor arguments.
     */
    public ScoreTransVipDialog() {

    }

    /**
     * The loading view stays visible until onTransResult hides it. A result that never arrives
     * leaves it showing on a dialog that cannot be cancelled.
     */
    private void onTransferClicked(final View view) {
        binding.vLoading.setVisibility(View.VISIBLE);
        if (viewModel != null) {
            viewModel.transScore2Vip("");
        }
    }

    /**
     * rate and score are passed as strings in that order, for example rate 0.5 and score 200
     * become "0.5" and "200". The colour covers the first occurrence of the highlight text, which
     * the formatted content is expected to contain.
     */
    public final void refreshScoreText() {
        final String content = String.format(getContext().getString(R.string.dialog_trans_score_vip_content),
                rate + "", score + "");

        final String highlight1 = getString(R.string.dialog_trans_score_vip_content_high1);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.color_FACC3D));
        int highIndex1 = content.indexOf(highlight1);
        int length1 = highlight1.length();
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(foregroundColorSpan2, highIndex1, highIndex1 + length1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvContent.setText(spannableString);
    }

    /**
     * The listener hears the outcome before the toast and dismiss. A false result still closes the
     * dialog after the failure toast.
     */
    public final void onTransResult(final boolean result) {
        if (listener != null) {
            listener.onResult(result);
        }
        HmLog.logI(TAG, "transResult " + result);
        binding.vLoading.setVisibility(View.GONE);
        if (result) {
            Toast.makeText(getContext(), getContext().getString(R.string.dialog_trans_success), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.dialog_trans_fail), Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        binding = DialogScoretransvipBinding.inflate(inflater);
        setCancelable(false);
        // Calling the factory's create directly makes a new view model each time the view is
        // created, rather than one held in a ViewModelStore, so it is not shared or retained
        // across recreation.
        viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.getInstance()).create(ScoreTransViewModel.class);
        binding.tvSure.setOnClickListener(this::onTransferClicked);
        refreshScoreText();
        // The observer is tied to the fragment's lifecycle, so results are delivered only while
        // the fragment is at least started.
        viewModel.getScoreTransLiveData().observe(this, this::onTransResult);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        final Dialog dialog = getDialog();
        if (dialog != null && getContext() != null) {
            final Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                // The transparent window background lets the layout's own shape show. The width is
                // the screen width minus DisplayUtil.dpTopx's value for 76.
                dialogWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 76);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
            }
        }
    }

}
