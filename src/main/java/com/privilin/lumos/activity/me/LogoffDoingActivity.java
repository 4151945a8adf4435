/*
 * Shows the logoff-in-progress screen. It displays the formatted mobile number, sends the logoff
 * request with the reason from the intent, and counts down five seconds. The countdown starts in
 * onStart and is cancelled in onStop, so it runs only while the screen is visible and starts again
 * from five on each return. When the countdown finishes, the screen sends the local "logoff"
 * broadcast (the action LogoffActivity closes on) and finishes. Success only sets logoffSucceeded;
 * that flag and the LiveData value keep onStart from sending the request twice.
 */
package com.privilin.lumos.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutLogoffingBinding;

import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.viewmode.LogoffDoingViewMode;

/**
 * 注销中
 */
public class LogoffDoingActivity extends BaseActivity
{
    /**
     * Broadcast action sent when the countdown ends; it matches the action LogoffActivity and
     * LogoffReasonActivity use.
     */
    public static final String LOGOFF = "logoff";

    public static final String EXTRA_MOBILE = "mobile";

    public static final String EXTRA_REASON = "reason";

    public LogoffDoingViewMode viewModel;

    public LayoutLogoffingBinding binding;

    public LogoffCountdownTimer countdownTimer;

    public boolean logoffSucceeded = false;

    public static Intent newIntent(Context context, String mobile, String reason)
    {
        Intent intent = new Intent(context, LogoffDoingActivity.class);
        intent.putExtra(EXTRA_MOBILE, mobile);
        intent.putExtra(EXTRA_REASON, reason);

        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = LayoutLogoffingBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());

        initViewModel();
        initViews();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The countdown runs on every onStart. Coming back from the background restarts the timer;
        // the logoff request is only sent while no success has been recorded.
        startCountdown();

        // Two guards: the flag set by onLogoffSuccess, and a value already held by the LiveData.
        // Either one stops a repeat request.
        if (!logoffSucceeded && viewModel.getLogoffLiveData().getValue() == null)
        {
            viewModel.logoff(getReason(getIntent()));
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();

        cancelCountdown();
    }

    public final void initViews()
    {
        binding.actionBar.backLayout.setOnClickListener(this::onCancelClicked);
        // With no intent, getMobile returns "", and formatMobile hands that back unchanged.
        binding.mobileText.setText(String.format(getString(R.string.logoff_doing_mobile), formatMobile(getMobile(getIntent()))));
    }

    private void onCancelClicked(View view)
    {
        finish();
    }

    public final void initViewModel()
    {
        viewModel = getViewModelProvider().get(LogoffDoingViewMode.class);

        viewModel.getLogoffLiveData().observe(this, this::onLogoffSuccess);
        viewModel.getLogoffFailLiveData().observe(this, this::onLogoffFail);
    }

    /**
     * Returns "" only when the intent itself is null; a missing extra yields null.
     */
    public final String getMobile(Intent intent)
    {
        return intent != null ? intent.getStringExtra(EXTRA_MOBILE) : "";
    }

    public final String getReason(Intent intent)
    {
        return intent != null ? intent.getStringExtra(EXTRA_REASON) : "";
    }

    public final void onLogoffSuccess(final String tips)
    {
        this.logoffSucceeded = true;
    }

    public final void onLogoffFail(final ErrorInfo error)
    {

    }

    public final void startCountdown()
    {
        // 5000 ms in steps of 1000 ms, so about five ticks before onFinish.
        final int downTime = 5000;
        final int tickInterval = 1000;

        countdownTimer = new LogoffCountdownTimer(downTime, tickInterval);
        countdownTimer.setListener(new CountdownListener()
        {
            @Override
            public void onFinish()
            {
                sendLocalBroadcast(LOGOFF);
                finish();
            }

            @Override
            public void onTick(long seconds)
            {
                String tips = mContext.getString(R.string.logoff_doing_tips) + "(" + seconds + "s" + ")";

                binding.countDownText.setText(tips);
            }
        });

        countdownTimer.start();
    }

    public final void cancelCountdown()
    {
        // Cancelling the timer and detaching its listener keeps tick and finish callbacks away
        // from a stopped activity. Nulling the field lets the next onStart build a fresh timer.
        if (countdownTimer != null)
        {
            countdownTimer.cancel();
            countdownTimer.setListener(null);
            countdownTimer = null;
        }
    }

    /**
     * Splits the number into groups whose sizes come from the comma-separated
     * logoff_mobile_split_strategy resource, then joins them with spaces plus a leading and
     * trailing space. Example: sizes "3,4,4" turn "12345678901" into " 123 4567 8901 ". Entries
     * that are not integers add nothing to the total.
     */
    public final String formatMobile(String mobile)
    {
        if (TextUtils.isEmpty(mobile))
        {
            return mobile;
        }

        String splitStrategy = getString(R.string.logoff_mobile_split_strategy);
        String[] numbers = splitStrategy.split(",");
        int strategyTotal = 0;

        for (String number : numbers)
        {
            try
            {
                strategyTotal += Integer.parseInt(number);
            }
            catch (NumberFormatException ex)
            {
                // ignore it.
            }
        }

        // The sizes must add up to the number's length, otherwise the number comes back
        // unformatted. Example: 3+4+4 is 11, so a 10-digit number is returned as is.
        if(strategyTotal != mobile.length())
        {
            return mobile;
        }

        int begin = 0;
        int tip = 0;
        String[] parts = new String[numbers.length];

        for(int i = 0; i < numbers.length; i++)
        {
            try
            {
                tip = Integer.parseInt(numbers[i]);
                // begin advances by each size, so the groups are consecutive: sizes 3,4,4 cut
                // [0,3), [3,7) and [7,11).
                parts[i] = mobile.substring(begin, begin + tip);

                begin += tip;
            }
            catch (NumberFormatException ex)
            {
                // ignore it.
            }
        }

        StringBuffer buffer = new StringBuffer();

        buffer.append(" ");

        for(String part : parts)
        {
            buffer.append(part);
            buffer.append(" ");
        }

        return buffer.toString();
    }

    /**
     * The static timer's only link to the activity is this listener, which cancelCountdown clears.
     */
    public interface CountdownListener
    {
        void onTick(long seconds);

        void onFinish();
    }

    public static class LogoffCountdownTimer extends CountDownTimer
    {
        public CountdownListener listener;

        public LogoffCountdownTimer(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        public void setListener(CountdownListener listener)
        {
            this.listener = listener;
        }

        @Override
        public void onFinish()
        {
            if(listener != null)
            {
                listener.onFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            if(listener != null)
            {
                // Remaining milliseconds become whole seconds by truncation, so 3400 ms shows as
                // 3.
                listener.onTick(millisUntilFinished / 1000);
            }
        }
    }
}
