/*
 * Shows the first logoff screen: the account's mobile number, an agreement notice with a tappable
 * link, and a next-step button. That button opens LogoffReasonActivity with the same number, which
 * arrives through the EXTRA_MOBILE_NUMBER extra set by newIntent. The activity also listens for
 * the local "logoff" broadcast and finishes when it arrives, so it closes once the logoff
 * completes further along the flow.
 */
package com.privilin.lumos.activity.me;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutLogoffBinding;

import com.privilin.lumos.activity.AgreementActivity;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.viewmode.LogoffViewMode;

import app.span.AgreementSpan;

import org.jetbrains.annotations.NotNull;

public class LogoffActivity extends BaseActivity
{
    public static final String EXTRA_MOBILE_NUMBER = "mobile_number";

    public LogoffViewMode viewMode;
    public LayoutLogoffBinding binding;

    /**
     * Null when the intent lacks the extra; it is passed on unchanged both to viewMode.getMobile
     * and to LogoffReasonActivity.
     */
    public String mobileNumber;

    public static Intent newIntent(@NotNull Context context, @NotNull String mobileNumber)
    {
        Intent intent = new Intent(context, LogoffActivity.class);
        intent.putExtra(EXTRA_MOBILE_NUMBER, mobileNumber);

        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = LayoutLogoffBinding.inflate(LayoutInflater.from(mContext));
        viewMode = createViewMode(LogoffViewMode.class);
        setContentView(binding.getRoot());

        // initData has to run before initViews, because the number text is built from
        // mobileNumber.
        initData();
        initViews();
        registerLocalBroadcast("logoff", this::onLogoffBroadcast);
    }

    public final void initData()
    {
        Intent intent = getIntent();

        if (intent != null)
        {
            mobileNumber = intent.getStringExtra(EXTRA_MOBILE_NUMBER);
        }
    }

    public final void initViews()
    {
        binding.actionBar.title.setText(R.string.logoff_title);
        binding.actionBar.backLayout.setOnClickListener(this::onCancelClicked);
        // The raw number goes through viewMode.getMobile before it is placed into the
        // logoff_mobile_number format.
        binding.mobileNumberText.setText(String.format(getString(R.string.logoff_mobile_number), viewMode.getMobile(mobileNumber)));

        setAgreementText();

        binding.nextStepButton.setOnClickListener(this::onLogoffClicked);
    }

    /**
     * Builds the notice by nesting two formats: the agreement title goes into
     * login_agreement_on_book, and that result goes into logoff_agreement. The three spans then
     * cover exactly the inner result.
     */
    public final void setAgreementText()
    {
        Resources resources = getResources();
        int color = resources.getColor(R.color.color_21B4FF);
        ForegroundColorSpan mForegroundSpan = new ForegroundColorSpan(color);

        String agreementText = getString(R.string.agreement_logoff);
        String text2 = String.format(getString(R.string.login_agreement_on_book), agreementText);
        String text1 = String.format(getResources().getString(R.string.logoff_agreement), text2);

        SpannableString spannableString = new SpannableString(text1);
        // Found with indexOf, so the span range is the first place text2 appears in text1; index2
        // is the end of that match.
        int index1 = text1.indexOf(text2);
        int index2 = index1 + text2.length();
        spannableString.setSpan(mForegroundSpan, index1, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), index1, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AgreementSpan gets 4 and the link color; its onAction opens AgreementActivity for
        // whatever type the span passes back.
        spannableString.setSpan(new AgreementSpan(4, color)
        {
            @Override
            public void onAction(int type)
            {
                startActivity(AgreementActivity.createIntent(mContext, type));
            }
        }, index1, index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, taps on the clickable span would not be delivered.
        binding.agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.agreementText.setText(spannableString);
    }

    private void onCancelClicked(View view)
    {
        finish();
    }

    private void onLogoffClicked(View view)
    {
        startActivity(LogoffReasonActivity.newIntent(mContext, mobileNumber));
    }

    private void onLogoffBroadcast(Context context, Intent intent)
    {
        // Only the "logoff" action closes the screen; any other action is ignored.
        if("logoff".equals(intent.getAction()))
        {
            finish();
        }
    }
}
