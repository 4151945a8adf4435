/*
 * Builds the feedback form: a single-choice row of five problem-type chips, a text field with a
 * live character count, and a four-column grid of attached images, all sent through
 * FeedbackViewMode. Every change to the chips, the text or the image list goes through
 * refreshSubmitState. That method enables the submit button only when a type is chosen, the text
 * is non-empty and the adapter's data has at least two entries. Images come back from
 * GallerySelectActivity through PickImagesContract and replace the adapter's data. submit shows a
 * LoadingDialog, turns image paths into Files and calls the view model; its success or failure
 * LiveData closes the dialog and either returns the status with RESULT_OK or shows a toast.
 */
package com.privilin.lumos.activity.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutFeedbackSubmitBinding;

import com.privilin.lumos.LumosApplication;
import com.privilin.lumos.activity.BaseActivity;
import com.privilin.lumos.activity.GallerySelectActivity;
import com.privilin.lumos.adapter.FeedbackSubmitImageAddAdapter;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.entities.photo.Image;
import com.privilin.lumos.dialog.LoadingDialog;
import com.privilin.lumos.util.DisplayUtil;
import com.privilin.lumos.view.GridSpacingItemDecoration;
import com.privilin.lumos.viewmode.FeedbackViewMode;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedbackSubmitActivity extends BaseActivity {

    /**
     * Upper bound on attached images; onAddClick passes what is left of it to the gallery as the
     * selection limit.
     */
    public static final int MAX_IMAGES = 8;

    public LayoutFeedbackSubmitBinding binding;
    public FeedbackViewMode viewModel;
    public FeedbackSubmitImageAddAdapter imageAdapter;
    /**
     * Assigned by registerImagePicker during onCreate; onAddClick launches it, so that order must
     * hold.
     */
    public ActivityResultLauncher<Intent> pickImageLauncher;
    /**
     * Replaced on each showLoading and kept so onStop and both submit callbacks can dismiss the
     * current dialog.
     */
    public LoadingDialog loadingDialog;

    // 类型视图数组，方便索引管理
    public final TextView[] typeViews = new TextView[5];
    // 当前选中的类型 typeId，-1 表示未选
    public int selectedType = -1;

    /**
     * Callers can start this for a result: on success the returned Intent carries the view model's
     * status string under "submit_success".
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, FeedbackSubmitActivity.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutFeedbackSubmitBinding.inflate(LayoutInflater.from(mContext));
        setContentView(binding.getRoot());
        // setupViews must run first because it creates imageAdapter, which refreshSubmitState
        // reads. registerForActivityResult has to be called before the activity is started, so
        // registerImagePicker stays in onCreate.
        setupViews();
        setupViewModel();
        registerImagePicker();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A dialog still showing when the screen stops is dismissed; dismissLoading only checks
        // for null, so a later callback dismissing again is harmless.
        dismissLoading();
    }

    public final void setupViews() {
        binding.actionBar.title.setText(R.string.me_service);
        binding.actionBar.backLayout.setOnClickListener(this::onCancelClicked);

        // 问题类型标签：第一个字设红色
        SpannableString typeLabel = new SpannableString(getString(R.string.feedback_submit_type));
        // Colours only the first character (span 0 to 1) with color_FF6464; INCLUSIVE_EXCLUSIVE
        // lets text inserted at index 0 take the colour, but not text after the first character.
        typeLabel.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FF6464)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.typeLabel.setText(typeLabel);

        // 设置类型芯片
        setupTypeViews();

        // 反馈内容标签
        SpannableString contentLabel = new SpannableString(getString(R.string.feedback_submit_content));
        contentLabel.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FF6464)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.contentLabel.setText(contentLabel);

        // 内容计数
        binding.feedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so clearing the text disables submit again; the counter
                // shows the whole string length, e.g. "abc" gives 3.
                refreshSubmitState();
                int len = s.toString().length();
                binding.contentCount.setText(String.format(getString(R.string.feedback_submit_content_count), len));
            }
        });
        // Seeds the counter with 0, since the watcher only fires when the text changes.
        binding.contentCount.setText(String.format(getString(R.string.feedback_submit_content_count), 0));

        // 关闭列表项变更动画
        androidx.recyclerview.widget.RecyclerView.ItemAnimator itemAnimator = binding.imageList.getItemAnimator();
        // With change animations off and a change duration of 0, a changed image tile is redrawn
        // in place instead of cross-fading.
        if (itemAnimator instanceof androidx.recyclerview.widget.SimpleItemAnimator) {
            ((androidx.recyclerview.widget.SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        if (itemAnimator instanceof androidx.recyclerview.widget.DefaultItemAnimator) {
            ((androidx.recyclerview.widget.DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        if (itemAnimator != null) {
            itemAnimator.setChangeDuration(0L);
        }

        // 图片网格
        binding.imageList.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        binding.imageList.setLayoutManager(layoutManager);
        // 4dp converted to pixels by DisplayUtil.dpTopx, with the same column count of 4 as the
        // GridLayoutManager above; the two counts have to match.
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(4, DisplayUtil.dpTopx(mContext, 4), false);
        binding.imageList.addItemDecoration(gridSpacingItemDecoration);

        imageAdapter = new FeedbackSubmitImageAddAdapter(mContext);
        imageAdapter.setImageActionListener(new FeedbackSubmitImageAddAdapter.ImageActionListener() {
            @Override
            public void onAddClick() {
                // 打开图片选择界面
                int maxSelect = MAX_IMAGES - (imageAdapter.getItemCount() - 1);
                pickImageLauncher.launch(GallerySelectActivity.newIntent(mContext, 1, maxSelect));
            }

            @Override
            public void onImageClick(View view, int position, GalleryImage image) {
                // 点击查看大图
                ArrayList<Image> images = new ArrayList<>();
                // Entries without a uri are skipped, and the clicked image's index in this list is passed.
                List<GalleryImage> galleryImages = imageAdapter.getData();
                // position is the fallback index when the clicked image has no uri or is not
                // found; the match below compares references, not equals. Example: data [A without
                // uri, B, C] and a click on C at position 2 gives the list [B, C] and index 1.
                int index = position;
                for (GalleryImage img : galleryImages) {
                    if (TextUtils.isEmpty(img.uri)) {
                        continue;
                    }
                    if (img == image) {
                        index = images.size();
                    }
                    Image i = new Image();
                    i.url = img.uri;
                    images.add(i);
                }
                Intent intent = SimplePictureBrowseActivity.createIntent(mContext, images, index);
                // The shared-element transition runs only from API 22 on and only with a view and
                // a uri; the uri is the transition name, so the browse screen must use the same
                // name. Every other case falls through to a plain startActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (view != null && !TextUtils.isEmpty(image.uri)) {
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(FeedbackSubmitActivity.this, view, image.uri);
                        startActivity(intent, options.toBundle());
                        return;
                    }
                }
                startActivity(intent);
            }

            @Override
            public void onImageDelete(int position, GalleryImage image) {
                // 删除上传图片
                imageAdapter.getData().remove(position);
                imageAdapter.notifyItemRemoved(position);
                refreshSubmitState();
            }
        });
        imageAdapter.setData(null);
        binding.imageList.setAdapter(imageAdapter);
        // Starts disabled; only refreshSubmitState turns it on.
        binding.submitButton.setEnabled(false);

        binding.submitButton.setOnClickListener(this::onSubmitClicked);
    }

    /**
     * All five chips start unchecked with the same colour, background and click handler. The
     * String tag set first is replaced below by a TypeTag for each label in
     * R.array.feedback_types. onTypeClicked and hasCheckedType cast every tag to TypeTag, so the
     * array needs exactly five entries, in the order of typeViews.
     */
    public final void setupTypeViews() {
        // 绑定视图引用
        binding.functionType.setTag(String.valueOf(false));
        binding.functionType.setTextColor(mContext.getResources().getColor(R.color.white_transparent_40));
        binding.functionType.setBackgroundResource(R.drawable.shape_feedback_type_uncheck);
        binding.functionType.setOnClickListener(this::onTypeClicked);

        binding.pictureQualityType.setTag(String.valueOf(false));
        binding.pictureQualityType.setTextColor(mContext.getResources().getColor(R.color.white_transparent_40));
        binding.pictureQualityType.setBackgroundResource(R.drawable.shape_feedback_type_uncheck);
        binding.pictureQualityType.setOnClickListener(this::onTypeClicked);

        binding.profileProblemType.setTag(String.valueOf(false));
        binding.profileProblemType.setTextColor(mContext.getResources().getColor(R.color.white_transparent_40));
        binding.profileProblemType.setBackgroundResource(R.drawable.shape_feedback_type_uncheck);
        binding.profileProblemType.setOnClickListener(this::onTypeClicked);

        binding.paymentType.setTag(String.valueOf(false));
        binding.paymentType.setTextColor(mContext.getResources().getColor(R.color.white_transparent_40));
        binding.paymentType.setBackgroundResource(R.drawable.shape_feedback_type_uncheck);
        binding.paymentType.setOnClickListener(this::onTypeClicked);

        binding.otherType.setTag(String.valueOf(false));
        binding.otherType.setTextColor(mContext.getResources().getColor(R.color.white_transparent_40));
        binding.otherType.setBackgroundResource(R.drawable.shape_feedback_type_uncheck);
        binding.otherType.setOnClickListener(this::onTypeClicked);

        // 按顺序保存视图和对应类型 id
        typeViews[0] = binding.functionType;
        typeViews[1] = binding.pictureQualityType;
        typeViews[2] = binding.profileProblemType;
        typeViews[3] = binding.paymentType;
        typeViews[4] = binding.otherType;

        // 根据资源字符串数组映射类型 id（1-based）
        String[] labels = getResources().getStringArray(R.array.feedback_types);
        for (int i = 0; i < labels.length; i++) {
            TypeTag tag = new TypeTag();
            tag.label = labels[i];
            // The id comes from matching the label text, not from the array index, so reordering
            // the array moves labels between chips while each label keeps its id.
            tag.typeId = typeIdOf(labels[i]);
            typeViews[i].setTag(tag);
        }
    }

    /**
     * Exact string match against the four named resources; the payment label gives 4, and any
     * label matching none of them, including an unknown one, gives 5.
     */
    public final int typeIdOf(String label) {
        if (getString(R.string.feedback_type_function).equals(label)) return 1;
        if (getString(R.string.feedback_type_picture_quality).equals(label)) return 2;
        if (getString(R.string.feedback_type_profile_problem).equals(label)) return 3;
        if (getString(R.string.feedback_type_payment).equals(label)) return 4;
        return 5; // other
    }

    // 根据资源字符串数组生成全部类型标签
    public final List<TypeTag> buildTypeTags() {
        String[] labels = getResources().getStringArray(R.array.feedback_types);
        // Each tag is new with checked false and is not attached to any view.
        List<TypeTag> tags = new ArrayList<>();
        for (String label : labels) {
            TypeTag tag = new TypeTag();
            tag.label = label;
            tag.typeId = typeIdOf(label);
            tags.add(tag);
        }
        return tags;
    }

    // 是否有类型被选中
    public final boolean hasCheckedType() {
        // Reads the chips' checked flags rather than selectedType; onTypeClicked keeps the two in
        // step.
        for (TextView tv : typeViews) {
            if (((TypeTag) tv.getTag()).checked) {
                return true;
            }
        }
        return false;
    }

    public final void onTypeClicked(View view) {
        // 点击切换：同一时刻仅允许一个 checked
        // 先尝试找到被点击的视图，若已经选中则取消；否则选中并取消其他
        selectedType = -1; // 先重置，再恢复
        // newChecked starts from the clicked chip's state and is flipped only for the view with
        // the same id, so chips need distinct ids. Clicking a checked chip unchecks it and leaves
        // selectedType at -1. Clicking another chip checks it and clears the rest, e.g. chip 2
        // checked, click chip 4: chip 4 checked, chip 2 cleared, selectedType is chip 4's typeId.
        TypeTag clickedTag = (TypeTag) view.getTag();
        boolean newChecked = clickedTag.checked;
        for (TextView tv : typeViews) {
            if (view.getId() == tv.getId()) {
                // 切换状态
                newChecked = !newChecked;
                int bg = newChecked ? R.drawable.shape_feedback_type_check : R.drawable.shape_feedback_type_uncheck;
                tv.setBackgroundResource(bg);
                int color = newChecked ? mContext.getResources().getColor(R.color.black) : mContext.getResources().getColor(R.color.white_transparent_40);
                tv.setTextColor(color);
                TypeTag tag = (TypeTag) tv.getTag();
                tag.checked = newChecked;
                tv.setTag(tag);
                selectedType = newChecked ? tag.typeId : -1;
            } else {
                tv.setBackgroundResource(R.drawable.shape_feedback_type_uncheck);
                tv.setTextColor(mContext.getResources().getColor(R.color.white_transparent_40));
                TypeTag tag = (TypeTag) tv.getTag();
                tag.checked = false;
                tv.setTag(tag);
            }
        }
        refreshSubmitState();
    }

    public final void refreshSubmitState() {
        boolean contentFilled = !binding.feedbackContent.getText().toString().isEmpty();
        // 至少要有类型、文字以及图片
        boolean hasImage = imageAdapter.getData().size() - 1 > 0;
        binding.submitButton.setEnabled(selectedType != -1 && contentFilled && hasImage);
    }

    public final void registerImagePicker() {
        // The callback gets the list parsed by PickImagesContract, or null when the picker was
        // cancelled or returned no list.
        pickImageLauncher = registerForActivityResult(new PickImagesContract(), result -> {
            onImagesSelected(result);
        });
    }

    private void onImagesSelected(List<GalleryImage> result) {
        // 更新图片列表
        if (result == null) {
            return;
        }
        // The returned list replaces the adapter's data instead of being added to it.
        imageAdapter.setData(result);
        refreshSubmitState();
    }

    public final void setupViewModel() {
        viewModel = createViewMode(FeedbackViewMode.class);
        // With the activity as owner, results arrive only while it is at least started, and the
        // observers are removed when it is destroyed.
        viewModel.getSubmitLiveData().observe(this, this::onSubmitSuccess);
        viewModel.getSubmitFailLiveData().observe(this, this::onSubmitFailed);
    }

    private void onCancelClicked(View view) {
        finish();
    }

    private void onSubmitClicked(View view) {
        submit();
    }

    /**
     * Stored as each chip's view tag; checked is that chip's selection flag and typeId the value
     * passed to viewModel.submit as the type.
     */
    public static class TypeTag {
        public String label;
        public boolean checked = false;
        public int typeId;
    }

    public final void submit() {
        // The enabled check repeats refreshSubmitState's conditions, so a click on an incomplete
        // form does nothing.
        if (!binding.submitButton.isEnabled()) return;
        if (selectedType == -1) return;
        showLoading();
        List<GalleryImage> galleryImages = imageAdapter.getData();
        // toFiles drops images without a filePath, so files can be shorter than the adapter data.
        List<File> files = toFiles(galleryImages);
        String content = binding.feedbackContent.getText().toString();
        viewModel.submit(files, -1L, -1L, selectedType, content);
    }

    /**
     * Builds File objects from the path strings only; whether the files exist is not checked here.
     */
    public final List<File> toFiles(List<GalleryImage> images) {
        List<File> files = new ArrayList<>();
        for (GalleryImage image : images) {
            if (TextUtils.isEmpty(image.filePath)) {
                continue;
            }
            File file = new File(image.filePath);
            files.add(file);
        }
        return files;
    }

    public final void showLoading() {
        // The old dialog's lifecycle observer is removed before a new dialog replaces it, so
        // repeated submits do not leave earlier dialogs registered.
        if (loadingDialog != null) {
            getLifecycle().removeObserver(loadingDialog);
        }
        loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setMessage(getText(R.string.loading_feedback_submit));
        getLifecycle().addObserver(loadingDialog);
        loadingDialog.show();
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public final void onSubmitSuccess(String status) {
        // The dialog is dismissed before the activity finishes and hands its result back.
        dismissLoading();
        Intent data = new Intent();
        data.putExtra("submit_success", status);
        setResult(RESULT_OK, data);
        finish();
    }

    public final void onSubmitFailed(ErrorInfo info) {
        dismissLoading();
        // show error toast
        Toast.makeText(LumosApplication.getInstance(), info.message, Toast.LENGTH_SHORT).show();
    }

    // Activity Result Contract for picking images
    public static class PickImagesContract extends ActivityResultContract<Intent, List<GalleryImage>> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Intent input) {
            // The launcher's Intent is used unchanged, so the caller builds it, here with
            // GallerySelectActivity.newIntent.
            return input;
        }

        @Override
        public List<GalleryImage> parseResult(int resultCode, @Nullable Intent intent) {
            // Only RESULT_OK yields a list, read from "select_images"; a cancel, or an extra that
            // isn't a List, gives null. The cast is unchecked, so element types are not verified.
            if (resultCode == Activity.RESULT_OK) {
                Serializable serializable = intent.getSerializableExtra("select_images");
                if (serializable instanceof List) {
                    return (List<GalleryImage>) serializable;
                }
            }
            return null;
        }
    }

}
