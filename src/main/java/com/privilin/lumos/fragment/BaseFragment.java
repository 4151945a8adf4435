/*
 * Base for the app's fragments: it logs each lifecycle callback with the concrete subclass name,
 * caches the context in mContext during onCreate, builds view models through the default factory,
 * and shows error messages as short toasts.
 */
package com.privilin.lumos.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import art.xlens.lumos.R;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.util.HmLog;

public class BaseFragment extends Fragment {

    /**
     * Assigned in onCreate from getContext, so it is null before that callback runs.
     */
    public Context mContext;

    /**
     * Calls the default factory's create directly, so each call returns a new instance that is not
     * held in this fragment's ViewModelStore.
     */
    public <T extends ViewModel> T createViewModel(@NonNull Class<T> classType) {
        return getDefaultViewModelProviderFactory().create(classType);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        HmLog.logI("BaseFragment", getClass().getName() + " onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HmLog.logI("BaseFragment", getClass().getName() + " OnCreate");
        mContext = getContext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HmLog.logI("BaseFragment", getClass().getName() + " OnDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HmLog.logI("BaseFragment", getClass().getName() + " onDestroyView");
    }

    @Override
    public void onPause() {
        super.onPause();
        HmLog.logI("BaseFragment", getClass().getName() + " onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        HmLog.logI("BaseFragment", getClass().getName() + " onResume");
    }

    /**
     * A null argument is ignored. An empty message is overwritten in the passed object itself with
     * the generic network error text, which needs an attached fragment for getString; the toast
     * then uses the application instance as its context.
     */
    public void showErrorToast(ErrorInfo errorInfo) {
        if (errorInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(errorInfo.message)) {
            errorInfo.message = getString(R.string.normal_network_error);
        }
        Toast.makeText(LumosApplication.getInstance(), errorInfo.message, Toast.LENGTH_SHORT).show();
    }
}
