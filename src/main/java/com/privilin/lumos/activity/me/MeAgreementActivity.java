/*
 * Lists three agreement entries and opens AgreementActivity for the one tapped, passing type 1, 2
 * or 3 in that order; the back view closes the screen. The binding is kept only as a local
 * variable in onCreate, because every view is wired there.
 */
package com.privilin.lumos.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import art.xlens.lumos.databinding.LayoutMeAgreementBinding;

import com.privilin.lumos.activity.AgreementActivity;
import com.privilin.lumos.activity.BaseActivity;

public class MeAgreementActivity  extends BaseActivity
{
    public static Intent newIntent(Context context)
    {
        return new Intent(context, MeAgreementActivity.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        LayoutMeAgreementBinding binding = LayoutMeAgreementBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        binding.back.setOnClickListener(this::onCloseClicked);
        binding.firstAgreement.setOnClickListener(this::onFirstAgreementClicked);
        binding.secondAgreement.setOnClickListener(this::onSecondAgreementClicked);
        binding.thirdAgreement.setOnClickListener(this::onThirdAgreementClicked);
    }

    private void onCloseClicked(View view)
    {
        finish();
    }

    private void onFirstAgreementClicked(View view)
    {
        openAgreement(1);
    }

    private void onSecondAgreementClicked(View view)
    {
        openAgreement(2);
    }

    private void onThirdAgreementClicked(View view)
    {
        openAgreement(3);
    }

    /**
     * The type number is forwarded unchanged; AgreementActivity.createIntent decides what each one
     * shows.
     */
    public final void openAgreement(final int type)
    {
        startActivity(AgreementActivity.createIntent(mContext, type));
    }
}
