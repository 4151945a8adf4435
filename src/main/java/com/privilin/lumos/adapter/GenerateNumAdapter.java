/*
 * Shows the fixed choices 1 to 6 as a row and keeps the chosen value in the view model's
 * generateNum, defaulting to 3. Each bind recomputes the selected flag from that value. A click
 * clears the previous flag, refreshes both rows and writes the new value.
 */
package com.privilin.lumos.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;

import com.privilin.lumos.data.entities.scene.NumInfo;
import com.privilin.lumos.util.ScreenUtil;
import com.privilin.lumos.viewmode.GeneratePhotoViewModel;
import com.newolf.library.adapt.base.BaseQuickAdapter;
import com.newolf.library.adapt.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GenerateNumAdapter extends BaseQuickAdapter<NumInfo, BaseViewHolder> {
    public GeneratePhotoViewModel viewModel;
    public int itemMargin;

    public GenerateNumAdapter(@NonNull GeneratePhotoViewModel viewModel) {
	   super(R.layout.adapter_generate_num);
	   this.viewModel = viewModel;

	   List<NumInfo> list = new ArrayList<>();
	   list.add(new NumInfo(1, "1"));
	   list.add(new NumInfo(2, "2"));
	   list.add(new NumInfo(3, "3"));
	   list.add(new NumInfo(4, "4"));
	   list.add(new NumInfo(5, "5"));
	   list.add(new NumInfo(6, "6"));
	   setNewInstance(list);
	   // Spreads the space left after 260dp across the 5 gaps between 6 items, rounded. For
	   // example, a 1080px screen at density 3 gives (1080-780)/5 = 60, plus 0.5, which casts to
	   // 60.
	   itemMargin = (int) ((ScreenUtil.INSTANCE.getScreenWidth() - ScreenUtil.INSTANCE.dp2px(260))/5f + 0.5f);
	   viewModel.generateNum.setValue(3);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, NumInfo numInfo) {
	   // The selection comes from the view model on every bind, so isSelected set elsewhere is
	   // overwritten here.
	   if (numInfo.getNum() == viewModel.generateNum.getValue()) {
		  numInfo.isSelected = true;
	   } else {
		  numInfo.isSelected = false;
	   }

	   baseViewHolder
			 .setText(R.id.tv_show_num, numInfo.getNumDes())
			 .setVisible(R.id.tv_show_num, numInfo.isSelected)
			 .setVisible(R.id.iv_selected, numInfo.isSelected)
			 .setGone(R.id.iv_unselect, numInfo.isSelected);

        //set the layout_params
	   RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) baseViewHolder.itemView.getLayoutParams();

        // The last item gets no right margin, so only the 5 inner gaps are spaced.
        if(baseViewHolder.getLayoutPosition() == getData().size() -1){
            layoutParams.rightMargin = 0;
        } else {
            layoutParams.rightMargin = itemMargin;
        }
        baseViewHolder.itemView.setLayoutParams(layoutParams);

	   baseViewHolder.itemView.setOnClickListener(p1 -> {
		  onNumClick(numInfo,p1);
	   });

    }

    /**
     * The old row is found by its flag and both rows are redrawn. By the time they rebind,
     * generateNum already holds the new value.
     */
    private void onNumClick(NumInfo numInfo, View clickView) {
	   NumInfo selectedInfo = null;
	   for (NumInfo number: getData()) {
		  if(number.isSelected){
			 selectedInfo = number;
			 break;
		  }
	   }

	   if(selectedInfo != null){
		  selectedInfo.isSelected = false;
		  notifyItemChanged(getItemPosition(selectedInfo));
	   }

	   numInfo.isSelected = true;
	   notifyItemChanged(getItemPosition(numInfo));

	   viewModel.generateNum.setValue(numInfo.getNum());
    }
    /**
     * Only values 1 to the item count are accepted; for example, 7 with 6 items is ignored. The
     * view model is updated without notifying the adapter.
     */
    public void selectNum(int num){
        int index = num - 1;
	   if(index >= 0 && index < getItemCount()) {
		  viewModel.generateNum.setValue(num);

	   }
    }
}
