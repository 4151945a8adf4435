/*
 * Lets the user pick a logoff reason and submits it through LogoffReasonViewMode. The reason is
 * either one entry from the logoff_reasons array in a RecyclerView, or free text typed after
 * tapping the "other" row. selectedIndex and otherSelected hold the choice. onReasonSelected and
 * onOtherClicked keep the two kinds of choice exclusive and update the check icons, the input's
 * visibility and the submit button. On success the screen sends the local "logoff" broadcast,
 * which also closes LogoffActivity, and finishes.
 */
package com.privilin.lumos.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutLogoffReasonBinding;

import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.adapter.LogoffReasonAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.viewmode.LogoffReasonViewMode;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class LogoffReasonActivity extends BaseActivity
{
    public static final String LOGOFF = "logoff";
    public static final String EXTRA_MOBILE = "mobile";
    public LayoutLogoffReasonBinding binding;

    public LogoffReasonViewMode viewModel;
    public LogoffReasonAdapter adapter;
    /**
     * Adapter position of the last tapped list reason, or -1 when no list reason is chosen.
     */
    public int selectedIndex = -1;
    /**
     * True while the free-text "other" option is chosen.
     */
    public boolean otherSelected = false;
    public String mobileNumber;

    public static Intent newIntent(@NotNull Context context, String mobile)
    {
        Intent intent = new Intent(context, LogoffReasonActivity.class);
        intent.putExtra(EXTRA_MOBILE, mobile);

        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = LayoutLogoffReasonBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());

        initViewModel();
        initViews();

        // Read after initViews, which does not use it.
        mobileNumber = getMobile(getIntent());
    }

    public final String getMobile(Intent intent)
    {
        return intent != null ? intent.getStringExtra(EXTRA_MOBILE) : "";
    }

    public final void initViews()
    {
        binding.actionBar.title.setText(R.string.logoff_reason_title);
        binding.actionBar.backLayout.setOnClickListener(this::onCancelClicked);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        binding.reasonList.setLayoutManager(layoutManager);

        adapter = new LogoffReasonAdapter(buildReasons());
        adapter.setOnReasonClickListener(this::onReasonSelected);
        binding.reasonList.setAdapter(adapter);

        binding.otherReasonInput.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                String input = s.toString();

                // Enables submit whenever the field holds text; the field is visible only while
                // "other" is chosen.
                binding.logoffButton.setEnabled(input.length() > 0);
            }
        });

        binding.otherReasonView.setOnClickListener(this::onOtherClicked);
        // Stays disabled until a reason is chosen.
        binding.logoffButton.setEnabled(false);
        binding.logoffButton.setOnClickListener(this::onSubmitClicked);
    }

    /**
     * One unchecked ReasonItem per array entry, in array order, so adapter positions match array
     * indexes.
     */
    public final List<ReasonItem> buildReasons()
    {
        List<ReasonItem> items = new ArrayList<>();
        String[] reasons = getResources().getStringArray(R.array.logoff_reasons);

        for (String reason : reasons)
        {
            ReasonItem item = new ReasonItem();
            item.text = reason;

            items.add(item);
        }

        return items;
    }

    /**
     * Flips the tapped item and unchecks any other previously tapped one. Example: with item 2
     * checked, tapping 5 unchecks 2 and checks 5. Tapping 5 again unchecks it and disables the
     * button, while selectedIndex stays 5.
     */
    private void onReasonSelected(View view, int position, ReasonItem item)
    {
        item.checked = !item.checked;

        if (selectedIndex != -1 && selectedIndex != position)
        {
            ReasonItem last = adapter.getItem(selectedIndex);
            last.checked = false;

            adapter.notifyItemChanged(selectedIndex, last);
        }

        binding.logoffButton.setEnabled(item.checked);

        adapter.notifyItemChanged(position, item);
        selectedIndex = position;
        otherSelected = false;
        // Choosing a list item always clears "other": its icon shows unchecked, the divider
        // returns and the text field is hidden, though its text is kept.
        binding.reasonCheck.setImageResource(R.mipmap.icon_login_uncheck);
        binding.otherReasonLine.setVisibility(View.VISIBLE);
        binding.otherReasonInput.setVisibility(View.GONE);
    }

    public final void initViewModel()
    {
        viewModel = getViewModelProvider().get(LogoffReasonViewMode.class);

        viewModel.getLogoffLiveData().observe(this, this::onLogoffSuccess);
        viewModel.getLogoffFailLiveData().observe(this, this::onLogoffFail);
    }

    private void onOtherClicked(View view)
    {
        // Repeated taps on "other" do nothing; the user leaves that option only by picking a list
        // item.
        if (otherSelected)
        {
            return;
        }

        otherSelected = true;

        if (selectedIndex != -1)
        {
            ReasonItem checked = adapter.getItem(selectedIndex);
            checked.checked = false;

            adapter.notifyItemChanged(selectedIndex, checked);

            selectedIndex = -1;
        }

        // The button follows any text left over from an earlier choice of "other".
        binding.logoffButton.setEnabled(binding.otherReasonInput.getText().toString().length() > 0);
        // otherSelected is always true at this point, so the checked icon is shown.
        binding.reasonCheck.setImageResource(otherSelected ? R.mipmap.icon_login_checked : R.mipmap.icon_login_uncheck);
        binding.otherReasonLine.setVisibility(View.INVISIBLE);
        binding.otherReasonInput.setVisibility(View.VISIBLE);
        binding.otherReasonInput.requestFocus();
    }

    private void onCancelClicked(View view)
    {
        finish();
    }

    private void onSubmitClicked(View view)
    {
        // Ignores the click unless the button is enabled, then disables it so a second tap cannot
        // send another request.
        if (!view.isEnabled())
        {
            return;
        }

        binding.logoffButton.setEnabled(false);

        String reason = "";

        // A list choice takes precedence; otherwise the typed text is the reason, sent exactly as
        // entered.
        if (selectedIndex != -1)
        {
            ReasonItem checked = adapter.getItem(selectedIndex);
            reason = checked.text;
        }
        else
        {
            reason = binding.otherReasonInput.getText().toString();
        }

        viewModel.logoff(reason);
    }

    public final void onLogoffSuccess(final String tips)
    {
        // The "logoff" action is the one LogoffActivity listens for, so that screen closes too.
        sendLocalBroadcast(LOGOFF);
        finish();
    }

    public final void onLogoffFail(final ErrorInfo error)
    {

    }

    /**
     * The click handlers toggle checked in place and then tell the adapter which position changed.
     */
    public static class ReasonItem
    {
        public boolean checked = false;
        public String text;
    }
}
