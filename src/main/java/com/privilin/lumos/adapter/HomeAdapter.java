/*
 * Lists tasks with a title, a remaining-time line and a fan progress. A failed task swaps progress
 * and time for a retry button. Retry reports the task's pid to onPhotoGenerate or onTaskRetry,
 * depending on isGeneratePhoto, and does nothing if no listener is set.
 */
package com.privilin.lumos.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import art.xlens.lumos.R;

import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.view.FanProgress;
import com.newolf.library.adapt.base.BaseQuickAdapter;
import com.newolf.library.adapt.base.viewholder.BaseViewHolder;

public class HomeAdapter extends BaseQuickAdapter<TaskInfo, BaseViewHolder> {
	public OnTaskActionListener listener = null;
	public HomeAdapter(){
		super(R.layout.adapter_home);
	}

	private void onRetryClick(TaskInfo item, View view){
		if(item.isGeneratePhoto()){
			if(listener!=null){
				listener.onPhotoGenerate(item.pid);
			}
		} else {
			if(listener!=null){
				listener.onTaskRetry(item.pid);
			}
		}
	}

	@SuppressLint("StringFormatInvalid")
	@Override
	public void convert(BaseViewHolder holder, TaskInfo data) {
		boolean failed = data.isFailed();
		// A negative remainSec shows the "calculating" text instead of a minute count.
		holder.setText(R.id.tv_show, data.sceneName+data.getTypeDes() + data.getStateDes())
				.setText(R.id.tv_info, data.remainSec < 0?
						getContext().getString(R.string.task_calculate):
						String.format(getContext().getString(R.string.task_time), data.getTimeMinute()))
				.setVisible(R.id.progress,!failed)
				.setVisible(R.id.tv_info, !failed)
				.setVisible(R.id.tv_retry, failed);

		FanProgress progress = (FanProgress) holder.getView(R.id.progress);
		progress.setProgress(data.getIntProgress());

		holder.getView(R.id.tv_retry).setOnClickListener((view)->onRetryClick(data, view));
	}

	public void setOnTaskActionListener(OnTaskActionListener listener) {
		this.listener = listener;
	}

	public interface OnTaskActionListener {
		void onTaskRetry(long pid);

		void onPhotoGenerate(long pid);
	}
}
