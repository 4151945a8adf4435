/*
 * Shows a static tutorial screen built from its view binding, where only the back button is wired
 * and it closes the screen. The static start method launches it from a caller's context.
 */
package com.privilin.lumos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import art.xlens.lumos.databinding.ActivityTutorialBinding;

public class TutorialActivity extends AppCompatActivity {

    public static final String TAG = "TutorialActivity";

    private ActivityTutorialBinding binding;

    /**
     * The intent carries no extras or flags, so the caller is expected to pass an Activity
     * context.
     */
    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, TutorialActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.ivBack.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        finish();
    }
}
