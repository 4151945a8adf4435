/*
 * Shows a legal or tutorial page in a WebView, chosen by the integer agreement type passed through
 * createIntent. The type selects both a localized title string and a server path. getAgreementUrl
 * appends the app's agreement-language suffix, .html and a timestamp query, so each open fetches a
 * fresh page. Once the page loads, its own non-empty title replaces the preset one, and the
 * WebView is destroyed with the activity.
 */
package com.privilin.lumos.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutAgreementBinding;

import com.privilin.lumos.util.HmLog;
import com.privilin.lumos.util.LanguageManager;

public class AgreementActivity extends BaseActivity {
    public static final String TAG = "AgreementActivity";
    public static final String EXTRA_AGREEMENT = "agreement";
    public LayoutAgreementBinding binding;

    /**
     * Types 1 to 5 get both a title and a page, and type 6 gets a page but no preset title. Any
     * other value gives an empty title and a URL made only of the language suffix, .html and the
     * timestamp.
     */
    public static Intent createIntent(Context context, int agreementType) {
        Intent i = new Intent(context, AgreementActivity.class);
        i.putExtra(EXTRA_AGREEMENT, agreementType);
        return i;
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutAgreementBinding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        setupWebView();
    }

    @Override
    public void onDestroy() {
        binding.agreementWebView.destroy();
        super.onDestroy();
    }

    public final String getAgreementTitle() {
        String title = "";
        Intent intent = getIntent();
        if (intent == null) {
            return title;
        }

        // A missing extra reads as 0, which matches no case and leaves the title empty.
        int type = intent.getIntExtra(EXTRA_AGREEMENT, 0);
        switch (type) {
            case 1:
                title = getString(R.string.agreement_service);
                break;
            case 2:
                title = getString(R.string.agreement_private);
                break;
            case 3:
                title = getString(R.string.agreement_platform);
                break;
            case 4:
                title = getString(R.string.agreement_logoff);
                break;
            case 5:
                title = getString(R.string.home_tutorial);
                break;
            default:
                break;
        }

        return title;
    }

    public final String getAgreementUrl() {
        String url = "";
        Intent intent = getIntent();
        if (intent == null) {
            return url;
        }

        int type = intent.getIntExtra(EXTRA_AGREEMENT, 0);
        switch (type) {
            case 1:
                url = "https://portal.example/user/static/agreement/uServiceAgree";
                break;
            case 2:
                url = "https://portal.example/user/static/agreement/privAgree";
                break;
            case 3:
                url = "https://portal.example/user/static/agreement/platConv";
                break;
            case 4:
                url = "https://portal.example/user/static/agreement/uLogoffAgree";
                break;
            // Types 5 and 6 share the tutorial page; only 5 has a preset title in
            // getAgreementTitle.
            case 5:
            case 6:
                url = "https://portal.example/user/static/agreement/userGuide";
                break;
            default:
                break;
        }
        // Suffix, extension and timestamp are appended for every type, unknown ones included. For
        // type 2 the result has the form <privAgree path><language suffix>.html?v=<current
        // millis>.
        url += LanguageManager.Get().getAgreementLanguage();
        url += ".html";

        url += getCacheBuster();
        HmLog.logI(TAG, "web url = " + url);
        return url;
    }

    // 附加时间戳，避免页面被缓存
    public final String getCacheBuster() {
        return "?v=" + System.currentTimeMillis();
    }

    public final void setupWebView() {
        binding.agreementBack.setOnClickListener(v -> onBackClicked(v));
        binding.agreementWebView.setBackgroundColor(Color.BLACK);
        binding.agreementWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are ignored, so the preset title stays until the page supplies a
                // real one.
                if (!TextUtils.isEmpty(title)) {
                    binding.agreementTitle.setText(title);
                }
            }
        });

        // The preset title is set first. The WebChromeClient is installed before loadUrl, so the
        // page-title callback cannot be missed.
        binding.agreementTitle.setText(getAgreementTitle());
        String url = getAgreementUrl();
        binding.agreementWebView.loadUrl(url);
    }
}
