/*
 * Pairs a repository with two LiveData for logoff from the reason screen. A caller invokes logoff
 * with an id, then watches the success and failure LiveData it exposes.
 */
package com.privilin.lumos.viewmode;

import androidx.lifecycle.MutableLiveData;

import app.repository.DataRepository;
import app.repository.DataRepositoryImpl;

import com.privilin.lumos.data.entities.ErrorInfo;

import app.data.callback.DataCallback;

/**
 * Sends the logoff request through userUseCase.logoff. Success posts the returned string, and
 * failure posts getNormalError's ErrorInfo to the separate fail LiveData.
 */
public class LogoffReasonViewMode extends BaseViewMode {
	private DataRepository userUseCase = new DataRepositoryImpl();
	
	private MutableLiveData<String> logoffLiveData = new MutableLiveData<>();

	private MutableLiveData<ErrorInfo> logoffFailLiveData = new MutableLiveData<>();
	
	public MutableLiveData<ErrorInfo> getLogoffFailLiveData() {
		return logoffFailLiveData;
	}
	
	public MutableLiveData<String> getLogoffLiveData() {
		return logoffLiveData;
	}
	
	public void logoff(String id) {
		userUseCase.logoff(id, new DataCallback<String>() {
			@Override
			public void onFail(int code, String message) {
				// Because failures have a separate ErrorInfo channel, a posted String here always
				// comes from onData.
				logoffFailLiveData.postValue(getNormalError(code, message));
			}
			
			@Override
			public void onData(String data) {
				logoffLiveData.postValue(data);
			}
		});
	}
}
