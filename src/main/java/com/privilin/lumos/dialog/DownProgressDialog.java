/*
 * Shows a non-cancelable dialog whose status text and progress bar follow a DownloadManager
 * download, polled through DownloadHelper every 200 ms for at most 4 minutes. onCreate builds the
 * views on first show, so startProgressPolling must come after show, and setApkPath must come
 * before a running tick arrives. A tick that sees success reports onDownloadComplete and
 * dismisses. A failed status reports onDownloadFailed, stops polling and leaves the dialog open
 * showing the failure text. Running out of time reports failure and dismisses. dismiss and the
 * owner's ON_DESTROY both stop polling, so no tick touches the views after the dialog closes.
 */
package com.privilin.lumos.dialog;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.DialogApkprogressBinding;

import com.privilin.lumos.data.entities.other.DownloadInfo;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.util.HmLog;

import download.DownloadHelper;

import java.io.File;

/**
 * 显示下载进度的dialog
 *
 */
public class DownProgressDialog extends Dialog implements LifecycleObserver {

    /**
     * The local file whose length is preferred over DownloadManager's byte count. new File throws
     * on a null path, so this must be set before a running tick with a known size.
     */
    public String apkPath;
    public DialogApkprogressBinding binding;
    public DownloadCallback listener;
    /**
     * At most one timer is live at a time. cancelTimer nulls it after cancelling, and onFinish
     * clears it before dismissing.
     */
    public CountDownTimer countDownTimer;

    /**
     * 轮询下载状态并刷新进度
     */
    public void startProgressPolling(long downloadId) {
        // Cancels any earlier poll, so calling this twice still leaves a single timer running.
        cancelTimer();
        //最多轮询4分钟
        countDownTimer = new CountDownTimer(4 * 60 * 1000, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick queries the current status afresh. Pending ticks change nothing on
                // screen.
                DownloadInfo info = DownloadHelper.getInstance().queryDownloadInfo(getContext(), downloadId);
                switch (info.status) {
                    case DownloadManager.STATUS_PENDING:
                        break;
                    case DownloadManager.STATUS_PAUSED:
                        binding.tvStatus.setText(getContext().getString(R.string.downapk_pause));
                        break;
                    case DownloadManager.STATUS_RUNNING:
                        // A total of -1 means the size is not known yet, so the bar is left as it
                        // is. Example: a total of 2,000,000 bytes with 500,000 on disk gives
                        // 500,000 × 100 / 2,000,000 = 25%. Multiplying by 100f makes this float
                        // arithmetic rather than long.
                        if (info.totalSize != -1) {
                            int progress;
                            //本地文件存在时按文件长度计算进度
                            File f = new File(apkPath);
                            if (f.exists()) {
                                progress = (int) ((f.length() * 100f) / info.totalSize);
                            }else {
                                progress = (int) ((info.bytesDownload * 100f) / info.totalSize);
                            }
                            HmLog.logI("DownProgress", "progres == " + progress);
                            binding.tvStatus.setText(getContext().getString(R.string.downapk_progress));
                            binding.progressApk.setProgress(progress);
                            binding.tvProgress.setText(progress + "%");
                        }
                        break;
                    case DownloadManager.STATUS_FAILED:
                        if (listener != null) {
                            listener.onDownloadFailed();
                        }
                        // A failure keeps the dialog up and uncancelable, so the failure text
                        // stays visible until something calls dismiss. cancelTimer then stops
                        // further ticks.
                        setCancelable(false);
                        setCanceledOnTouchOutside(false);
                        binding.tvStatus.setText(getContext().getString(R.string.downapk_fail));
                        cancelTimer();
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        // The listener runs before dismiss. dismiss then cancels the timer, so no
                        // tick follows success.
                        if (listener != null) {
                            listener.onDownloadComplete(info);
                        }
                        dismiss();
                        break;
                }
            }

            // At 200 ms per tick this is up to 1200 ticks. When the 4 minutes run out the download
            // is reported as failed and the dialog closes.
            @Override
            public void onFinish() {
                // Cleared first, so the cancelTimer call inside dismiss finds nothing to cancel.
                countDownTimer = null;
                if (listener != null) {
                    listener.onDownloadFailed();
                }
                dismiss();
            }
        };
        countDownTimer.start();
    }

    public final void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Registers for the owner's lifecycle, so ON_DESTROY closes the dialog and stops polling even
     * if the download never reaches a final status.
     */
    public DownProgressDialog(@NonNull Context context, LifecycleOwner owner) {
        super(context, R.style.LogoutDialogStyle);
        owner.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onOwnerDestroy(LifecycleOwner source) {
        // Unregisters before dismissing, so the owner's lifecycle no longer holds this dialog.
        source.getLifecycle().removeObserver(this);
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        //关闭时取消计时器
        cancelTimer();
    }

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    /**
     * 设置apk本地路径，用于读取已下载的文件长度
     *
     * @param path
     */
    public void setApkPath(String path) {
        this.apkPath = path;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DialogApkprogressBinding.inflate(inflater);
        setContentView(binding.getRoot());
        // Back and outside taps are ignored from the start. The dialog closes only on success, on
        // the time limit, on the owner's destruction or on a direct dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);

        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog is centered and as wide as the screen less DisplayUtil.dpTopx(76). Example:
        // if that call returns 228 on a 1080 px wide screen, the dialog is 852 px wide.
        params.width = DisplayUtil.screenWidth(getContext()) - DisplayUtil.dpTopx(getContext(), 76);
        window.setAttributes(params);
    }

    /**
     * Both callbacks come from the timer. onDownloadFailed fires on a failed status or on timeout.
     * onDownloadComplete fires on success and receives the final query result.
     */
    public interface DownloadCallback {

        void onDownloadFailed();

        void onDownloadComplete(DownloadInfo info);

    }
}
