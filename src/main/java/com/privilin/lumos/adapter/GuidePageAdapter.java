/*
 * Shows one image per page, taking each list element as a drawable resource id and setting it on
 * iv_show in the adapter_guide_page layout.
 */
package com.privilin.lumos.adapter;

import androidx.annotation.Nullable;

import art.xlens.lumos.R;

import com.newolf.library.adapt.base.BaseQuickAdapter;
import com.newolf.library.adapt.base.viewholder.BaseViewHolder;

import java.util.List;

public class GuidePageAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public GuidePageAdapter(@Nullable List<Integer> data) {
	   super( R.layout.adapter_guide_page,data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Integer integer) {
	   baseViewHolder.setImageResource(R.id.iv_show,integer);
    }
}
