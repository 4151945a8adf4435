/*
 * Shows the membership purchase screen: three agreement texts that open AgreementActivity when
 * tapped, and a vertical list of membership cards filled from PaymentMemberViewMode. onViewCreated
 * sets up the agreement links, creates the view model and observes its member list, then asks it
 * to load members; each list the LiveData delivers replaces the adapter. MemberAdapter draws each
 * entry as a week or a year card chosen from the member's type, and forwards buy-button taps to
 * memberClickListener through the adapter's listener, which onDestroy clears.
 */
package com.privilin.lumos.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.span.AgreementSpan;

import art.xlens.lumos.R;
import art.xlens.lumos.databinding.LayoutMemberPaymentItemBinding;
import art.xlens.lumos.databinding.LayoutPaymentMemberBinding;

import com.privilin.lumos.activity.AgreementActivity;
import com.privilin.lumos.data.entities.ErrorInfo;
import com.privilin.lumos.data.entities.product.Member;
import com.privilin.lumos.viewmode.PaymentMemberViewMode;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 会员购买界面
 */
public class MemberPaymentFragment extends BaseFragment {

    /**
     * Compared with Member.type in MemberAdapter; only TYPE_YEAR selects the year card, every
     * other value the week card.
     */
    public static final int TYPE_WEEK = 0;
    public static final int TYPE_YEAR = 1;

    public LayoutPaymentMemberBinding binding;
    public PaymentMemberViewMode viewModel;
    public MemberAdapter adapter;

    /**
     * Set on each new adapter in showMembers, so buy-button taps from both card kinds arrive here.
     */
    public OnMemberClickListener memberClickListener = new OnMemberClickListener() {

        // 不处理点击事件
        @Override
        public void onMemberClick(int position, Member member) {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned root to the
        // container.
        binding = LayoutPaymentMemberBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter exists only after the first member list arrives, hence the null check;
        // clearing the listener stops later taps from reaching memberClickListener.
        if (adapter != null) {
            adapter.setListener(null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViewModel must run before members(), since viewModel is null until it is assigned
        // there, and the observer should be in place before loading starts.
        initAgreementViews();
        initViewModel();
        viewModel.members();
    }

    public final void initAgreementViews() {
        // 服务协议 会员购买界面
        binding.serverAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.serverAgreementText.setHighlightColor(Color.TRANSPARENT);
        applyAgreementSpans();
    }

    /**
     * The three blocks differ only in string, target view and the type value 1, 2 or 3. That value
     * goes to AgreementSpan and comes back through onAction into createIntent. Every span covers
     * the whole string from 0 to its length, so the full text is dimmed, underlined and tappable.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
     */
    public final void applyAgreementSpans() {
        // getColor with a null theme resolves the plain resource colour; the same value tints each
        // text and is passed to each AgreementSpan.
        int color = getResources().getColor(R.color.white_transparent_40, null);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        String serverAgreement = getString(R.string.payment_member_server_agreement);
        SpannableString spannableString = new SpannableString(serverAgreement);
        spannableString.setSpan(foregroundColorSpan, 0, serverAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 服务协议 会员购买界面
        spannableString.setSpan(new UnderlineSpan(), 0, serverAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AgreementSpan(1, color) {
            @Override
            public void onAction(int type) {
                // mContext was set in BaseFragment.onCreate, so it is available by the time the
                // text can be tapped.
                startActivity(AgreementActivity.createIntent(mContext, type));
            }
        }, 0, serverAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.serverAgreementText.setText(spannableString);

        // 隐私协议 会员购买界面
        binding.privacyAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.privacyAgreementText.setHighlightColor(Color.TRANSPARENT);
        foregroundColorSpan = new ForegroundColorSpan(color);
        String privacyAgreement = getString(R.string.payment_member_privacy_agreement);
        spannableString = new SpannableString(privacyAgreement);
        spannableString.setSpan(foregroundColorSpan, 0, privacyAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 0, privacyAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AgreementSpan(2, color) {
            @Override
            public void onAction(int type) {
                startActivity(AgreementActivity.createIntent(mContext, type));
            }
        }, 0, privacyAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.privacyAgreementText.setText(spannableString);

        // 平台服务协议 会员购买界面
        binding.platformAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.platformAgreementText.setHighlightColor(Color.TRANSPARENT);
        foregroundColorSpan = new ForegroundColorSpan(color);
        String platformAgreement = getString(R.string.payment_member_platform_agreement);
        spannableString = new SpannableString(platformAgreement);
        spannableString.setSpan(foregroundColorSpan, 0, platformAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 0, platformAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AgreementSpan(3, color) {
            @Override
            public void onAction(int type) {
                startActivity(AgreementActivity.createIntent(mContext, type));
            }
        }, 0, platformAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.platformAgreementText.setText(spannableString);
    }

    public final void initViewModel() {
        viewModel = createViewModel(PaymentMemberViewMode.class);
        // Observing with the view lifecycle owner ties the observer to this view, so it stops when
        // the view is destroyed and a recreated view registers a fresh one.
        viewModel.getMembersLiveData().observe(getViewLifecycleOwner(), this::showMembers);
    }

    public final void showMembers(List<Member> members) {
        // A new adapter is built for every emitted list and the layout manager set again, so each
        // update rebinds every card from scratch.
        adapter = new MemberAdapter(members);
        adapter.setListener(memberClickListener);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);
    }

    public final void showError(ErrorInfo errorInfo) {

    }

    public interface OnMemberClickListener {
        void onMemberClick(int position, Member member);
    }

    /**
     * Binds each member to one card layout; onBindViewHolder picks bindYearItem or bindWeekItem
     * through getMemberType.
     */
    public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {

        public List<Member> members;
        /**
         * Recreated on every week-card bind; year cards don't use it.
         */
        public DecimalFormat priceFormat;
        public OnMemberClickListener listener;

        public MemberAdapter(@NonNull List<Member> members) {
            this.members = members;
        }

        /**
         * Both notify helpers call the same listener method; the member's type tells the receiver
         * which card was tapped.
         */
        private void notifyWeekClick(int position, Member member, View view) {
            if (listener != null) {
                listener.onMemberClick(position, member);
            }
        }

        private void notifyYearClick(int position, Member member, View view) {
            if (listener != null) {
                listener.onMemberClick(position, member);
            }
        }

        /**
         * A null member leaves the card as a disabled placeholder with its price hidden. Otherwise
         * the price is held in hundredths and shown with two decimals, so 1999 becomes 19.99; a
         * zero or negative price is blanked and hidden.
         */
        public final void bindWeekItem(@NonNull MemberViewHolder holder, int position, Member member) {
            // 周卡会员
            holder.binding.cardLayout.setBackgroundResource(R.mipmap.img_member_week);
            if (member == null) {
                holder.binding.buyText.setEnabled(false);
                holder.binding.priceText.setVisibility(View.INVISIBLE);
            } else {
                int textColor = holder.binding.getRoot().getContext().getResources().getColor(R.color.color_6E1B0E, null);
                holder.binding.buyText.setEnabled(true);
                holder.binding.buyText.setBackgroundResource(R.drawable.member_week_btn_bg);
                holder.binding.priceUnitText.setTextColor(textColor);
                priceFormat = new DecimalFormat("0.00");
                holder.binding.priceText.setVisibility(View.VISIBLE);
                holder.binding.priceText.setTextColor(textColor);
                if (member.price > 0) {
                    holder.binding.priceText.setText(priceFormat.format(member.price / 100f));
                } else {
                    holder.binding.priceText.setText("   ");
                    holder.binding.priceText.setVisibility(View.INVISIBLE);
                }
                holder.binding.memberTypeText.setText(R.string.payment_member_week_card_title);
                holder.binding.memberTypeText.setTextColor(textColor);
                holder.binding.titleUnderline.setBackgroundResource(R.drawable.member_week_title_under_line);
                // Holders are reused across card types, so the tip a year card made visible has to
                // be hidden again here.
                holder.binding.memberYearTipText.setVisibility(View.INVISIBLE);
                // The lambda keeps the position and member from this bind.
                holder.binding.buyText.setOnClickListener(view -> {
                    notifyWeekClick(position, member, view);
                });
            }
        }

        /**
         * Same flow as bindWeekItem with the year colours and backgrounds; the price is divided by
         * 100 and printed with String.valueOf instead of the two-decimal format, and the tip shows
         * member.description in a lighter colour.
         */
        public final void bindYearItem(@NonNull MemberViewHolder holder, int position, Member member) {
            // 年度会员
            holder.binding.cardLayout.setBackgroundResource(R.mipmap.img_member_year);
            if (member == null) {
                holder.binding.buyText.setEnabled(false);
                holder.binding.priceText.setVisibility(View.INVISIBLE);
                holder.binding.memberYearTipText.setVisibility(View.INVISIBLE);
            } else {
                int textColor = holder.binding.getRoot().getContext().getResources().getColor(R.color.color_6E530E, null);
                holder.binding.buyText.setEnabled(true);
                holder.binding.buyText.setBackgroundResource(R.drawable.member_year_btn_bg);
                holder.binding.priceUnitText.setTextColor(textColor);
                holder.binding.priceText.setVisibility(View.VISIBLE);
                holder.binding.priceText.setTextColor(textColor);
                if (member.price > 0) {
                    holder.binding.priceText.setText(String.valueOf(member.price / 100));
                } else {
                    holder.binding.priceText.setText("   ");
                    holder.binding.priceText.setVisibility(View.INVISIBLE);
                }
                holder.binding.memberTypeText.setText(R.string.payment_member_year_card_title);
                holder.binding.memberTypeText.setTextColor(textColor);
                holder.binding.titleUnderline.setBackgroundResource(R.drawable.member_year_title_under_line);
                holder.binding.memberYearTipText.setText(member.description);
                textColor = holder.binding.getRoot().getContext().getResources().getColor(R.color.color_60_6E530E, null);
                holder.binding.memberYearTipText.setTextColor(textColor);
                holder.binding.memberYearTipText.setVisibility(View.VISIBLE);
                holder.binding.buyText.setOnClickListener(view -> {
                    notifyYearClick(position, member, view);
                });
            }
        }

        /**
         * A null member counts as TYPE_WEEK, so null entries are bound as week placeholders; a
         * type of, say, 5 also falls to the week card.
         */
        public final int getMemberType(Member member) {
            if (member == null) {
                return TYPE_WEEK;
            }
            return member.type;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items.
            return members == null ? 0 : members.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
            Member member = members.get(position);
            if (getMemberType(member) == TYPE_YEAR) {
                bindYearItem(holder, position, member);
            } else {
                bindWeekItem(holder, position, member);
            }
        }

        @NonNull
        @Override
        public MemberAdapter.MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout parameters but not attached, since
            // RecyclerView adds item views itself.
            LayoutMemberPaymentItemBinding binding = LayoutMemberPaymentItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new MemberAdapter.MemberViewHolder(binding);
        }

        public void setListener(OnMemberClickListener listener) {
            this.listener = listener;
        }

        public class MemberViewHolder extends RecyclerView.ViewHolder {

            /**
             * Generated binding for one card, kept so the bind methods can reach its views without
             * lookups.
             */
            public LayoutMemberPaymentItemBinding binding;

            public MemberViewHolder(@NonNull LayoutMemberPaymentItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
