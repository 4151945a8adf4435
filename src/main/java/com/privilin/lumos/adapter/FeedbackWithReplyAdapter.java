/*
 * Binds a list of feedback entries into rows showing type, coloured state, time, content, an
 * optional image grid and the first reply. The rows live in replies, which setData replaces and
 * addData extends. Tapping an image converts the entry's images and opens the picture browser.
 * setEllipsizedText works with EllipsizeLayoutListener and ExpandClickSpan to truncate text behind
 * a tappable suffix and expand it on tap. GridSpacingItemDecoration computes even grid spacing.
 */
package com.privilin.lumos.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.ViewFeedbackReplayItemBinding;

import com.privilin.lumos.activity.me.LogoffReasonActivity;
import com.privilin.lumos.activity.me.SimplePictureBrowseActivity;
import com.privilin.lumos.data.entities.feedback.FeedbackImage;
import com.privilin.lumos.data.entities.feedback.FeedbackReply;
import com.privilin.lumos.data.entities.feedback.FeedbackWithReply;
import com.privilin.lumos.data.entities.photo.Image;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FeedbackWithReplyAdapter extends RecyclerView.Adapter<FeedbackWithReplyAdapter.VH> {
    public static final String TAG = "FeedbackWithReplyAdapter";

    /**
     * Used for strings, colours and starting activities. The transition path casts it to Activity,
     * so it must be one there.
     */
    public Context context = null;
    public OnReplyClickListener listener = null;
    public List<FeedbackWithReply> replies = new ArrayList<>();

    /**
     * Items are copied into the adapter's own list, so later additions or removals on the caller's
     * list do not change what is shown.
     */
    public FeedbackWithReplyAdapter(@NotNull Context context, List<FeedbackWithReply> data){
        super();
        this.context = context;

        if(data!=null&&!data.isEmpty()){
            replies.addAll(data);
        }
    }

    /**
     * Every image of the entry is rebuilt as an Image with the same id and URLs. The browser opens
     * at the given position among them.
     */
    private void startImageBrowser(FeedbackWithReply reply, int position, FeedbackImage image, View view) {
        ArrayList<Image> images = new ArrayList<>();
        for (FeedbackImage number: reply.images){
            Image temp = new Image();
            temp.imageId = number.imageId;
            temp.thumbnailUrl = number.thumbnailUrl;
            temp.url = number.url;
            images.add(temp);

        }
        Intent intent = SimplePictureBrowseActivity.createIntent(context, images, position);
        // On API 22 and up, when a view is available, a shared-element transition named by the
        // image URL is used. Otherwise the browser starts without animation.
        if(Build.VERSION.SDK_INT >= 22 && view != null ){
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, view, image.url);
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * The old size is taken before adding, so the range notification covers only the new rows. For
     * example, 10 existing and 5 new gives notifyItemRangeInserted(10, 5).
     */
    public void addData(List<FeedbackWithReply> data){
        int start = replies.size();
        replies.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * Each position gets its own view type, so RecyclerView never reuses a holder from one
     * position at another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Only the exact state "FINISHED" gets the finished label. Any other value, null included,
     * gets the submitted label.
     */
    public final SpannableString buildStateSpan(String state){
        SpannableString span;
        if("FINISHED".equals(state)){
            // 已解决 蓝色
            String text= context.getString(R.string.feedback_state_finished);
            span = new SpannableString(text);
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_4AC8FE)),0,text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // 已提交 橙色
            String text= context.getString(R.string.feedback_state_submit);
            span = new SpannableString(text);
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_FE884A)), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    public FeedbackWithReply getItem(int position) {
        return replies.get(position);
    }

    /**
     * Type codes 1 to 4 map to specific labels. Any other code, such as 0 or 9, falls back to the
     * "other" label.
     */
    public final String buildTypeText(int type){
        switch(type){
            case 1: {
                // 功能异常
                return context.getString(R.string.feedback_type_function);
            }
            case 2:{
                // 画质差
                return context.getString(R.string.feedback_type_picture_quality);
            }
            case 3:{
                // 画像问题
                return context.getString(R.string.feedback_type_profile_problem);
            }
            case 4:{
                // 支付问题
                return context.getString(R.string.feedback_type_payment);
            }
            default:{
                // 其他
                return context.getString(R.string.feedback_type_other);
            }
        }
    }

    /**
     * 2 means a service reply and 3 a user reply. Every other value is labelled as a system reply.
     */
    public final String buildReplyByText(int type){
        switch (type){
            case 2:{
                return context.getString(R.string.feedback_reply_by_service);
            }
            case 3: {
                return context.getString(R.string.feedback_reply_by_user);
            }
            default:
                return context.getString(R.string.feedback_reply_by_system);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        FeedbackWithReply reply = replies.get(position);

        holder.binding.type.setText(buildTypeText(reply.type));
        holder.binding.state.setText(buildStateSpan(reply.state));
        holder.binding.time.setText(reply.feedbackTime);
        holder.binding.content.setText(reply.content);

        // 照片处理
        if(reply.images==null||reply.images.isEmpty()){
            holder.binding.imageList.setVisibility(View.GONE);
        } else {
            holder.binding.imageList.setVisibility(View.VISIBLE);
            // The column count follows the image count: 1 image gives 1 column, 2 give 2, and 3 or
            // more give 4. So 3 images fill three of four columns.
            int spanCount = 4;
            switch (reply.images.size()){
                case 1:{
                    spanCount = 1;
                    break;
                }

                case 2:{
                    spanCount = 2;
                    break;
                }

                default:{
                    spanCount = 4;
                    break;
                }
            }

            // A new layout manager and image adapter are created on every bind. The click callback
            // captures this entry.
            GridLayoutManager manager = new GridLayoutManager(context, spanCount);
            holder.binding.imageList.setLayoutManager(manager);

            FeedbackImageAdapter imageAdapter = new FeedbackImageAdapter(context, reply.images);
            imageAdapter.setFeedbackImageOnClickListener(
                    (position_, image, view) -> startImageBrowser(reply, position_, image, view));
            holder.binding.imageList.setAdapter(imageAdapter);
        }

        // 回复
        if(reply.replyList==null||reply.replyList.isEmpty()){
            holder.binding.replyContainer.setVisibility(View.GONE);
        } else {
            holder.binding.replyContainer.setVisibility(View.VISIBLE);
            // Only the first reply of the list is shown.
            FeedbackReply replyDetail = reply.replyList.get(0);
            holder.binding.replyType.setText(String.format(context.getString(R.string.feedback_reply_title),buildReplyByText(replyDetail.type)));
            holder.binding.reply.setText(replyDetail.content);
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewFeedbackReplayItemBinding binding = ViewFeedbackReplayItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VH(binding);
    }

    public void setOnReplyClickListener(OnReplyClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置TextView省略显示文本及其他信息等
     * @param context   上下文，获奖文字颜色等
     * @param view      文件内容显示控件
     * @param maxLine   显示最大行数，Integer.MAX_VALUE 展开TextView的expand状态
     * @param text      文件内容
     * @param content   末尾提示 如，...展开，向左...展开等，具体情内容景决定，仅支持末尾附后的样式
     * @param color     末尾内容样式：如，...展开，向左...展开等，字体显示颜色
     */
    public final void setEllipsizedText(Context context, TextView view, int maxLine, String text, String content, int color) {

        // Integer.MAX_VALUE is the expanded state: plain text, no suffix and no listener. Any
        // other value defers truncation to the next layout pass. setMaxLines is applied in both
        // cases.
        if (maxLine == Integer.MAX_VALUE) {
            view.setText(text);
        } else {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new EllipsizeLayoutListener(this, view, content, maxLine, text, context, color));
        }
        view.setMaxLines(maxLine);
    }

    public void setData(List<FeedbackWithReply> data) {
        replies.clear();
        if (data != null) {
            replies.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Static accessors that let ExpandClickSpan reach the adapter's context and setEllipsizedText.
     */
    public static Context contextOf(FeedbackWithReplyAdapter adapter) {
        return adapter.context;
    }

    public static void applyEllipsizedText(FeedbackWithReplyAdapter adapter, Context context, TextView view, int maxLine, String text, String content, int color) {
        adapter.setEllipsizedText(context, view, maxLine, text, content, color);
    }

    public class VH extends RecyclerView.ViewHolder{
        public ViewFeedbackReplayItemBinding binding =null;
        public VH(@NonNull  ViewFeedbackReplayItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnReplyClickListener {
        void onReplyClick(View view, int type, LogoffReasonActivity.ReasonItem reasonItem);
    }

    /**
     * Gives each grid cell offsets so columns have equal total width and equal gaps. With
     * includeEdge, outer edges also get the full spacing and every row gets bottom spacing, while
     * only the first row gets top spacing. Without it, only rows after the first get top spacing.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int spanCount;
        public int spacing;
        public boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // For 3 columns and a spacing of 30: column 0 gets left 30, right 10; column 1
                // gets 20, 20; column 2 gets 10, 30. Each column totals 40, and each inner gap is
                // 30.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // For 3 columns and a spacing of 30: column 0 gets left 0, right 20; column 1 gets
                // 10, 10; column 2 gets 20, 0. Each inner gap is 30, and the outer edges get none.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
