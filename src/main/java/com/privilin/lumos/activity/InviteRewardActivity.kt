/*
 * Shows the user's invite records, lets them claim rewards one at a time or all at once, copies
 * their invite code, and opens a share dialog. onCreate sets up the view model, then the views,
 * then asks for the invite logs. Results arrive through LiveData observers in inviteLogResult,
 * receiveRewardResult and sharePhotoPreLoad. inviteLogs is the list behind the adapter, and
 * receiveIds remembers which ids the latest claim sent. loadingDialog is shown before each claim
 * or share request and dismissed by the handler for that result.
 */
package com.privilin.lumos.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import art.xlens.lumos.R
import art.xlens.lumos.databinding.AtyInviteRewardBinding
import com.privilin.lumos.LumosApplication
import com.privilin.lumos.adapter.InviteRewardAdapter
import result.OperationResult
import com.privilin.lumos.data.entities.invite.InviteRewardData
import com.privilin.lumos.data.entities.invite.InviteRewardResult
import com.privilin.lumos.dialog.InviteCodeShareDialog
import com.privilin.lumos.dialog.LoadingDialog
import com.privilin.lumos.util.HmLog
import com.privilin.lumos.viewmode.InviteRewardViewModel

class InviteRewardActivity : BaseActivity() {
	lateinit var viewBinding : AtyInviteRewardBinding
	lateinit var viewModel : InviteRewardViewModel

	private val TAG = "InviteRewardActivity"

	/**
	 * The adapter is given this same list instance, so it is changed in place and then followed by
	 * notifyDataSetChanged rather than being replaced.
	 */
	private val inviteLogs = ArrayList<InviteRewardData>()
	lateinit var adapterInviteLogs : InviteRewardAdapter

	private lateinit var loadingDialog : LoadingDialog
	/**
	 * Replaced on every claim request and read by receiveRewardResult to know which records to
	 * mark as claimed.
	 */
	private var receiveIds : List<Int> = emptyList()


	companion object {
        fun StartActivity(ctx : Context) {
            ctx.startActivity(Intent(ctx, InviteRewardActivity::class.java))
        }
	}

	/**
	 * A record with state 0 counts as unclaimed, since a successful claim sets it to 1. If any
	 * record is unclaimed, the enabled claim-all button is shown. Otherwise, including when the
	 * list is empty, the all-claimed layout is shown.
	 */
	private fun checkAbleReceive() {
		var hasUnreceived = false
		for (it in inviteLogs) {
			if (it.state == 0) {
				hasUnreceived = true
				break
			}
		}
		if (hasUnreceived) {
			viewBinding.receiveAllText.setText(R.string.aty_invite_reward_all_receive)
			viewBinding.receiveAllText.isEnabled = true
			viewBinding.receiveAllText.visibility = View.VISIBLE
			viewBinding.hasReceiveAllLayout.visibility = View.GONE
		}
		else {
			viewBinding.receiveAllText.setText(R.string.aty_invite_reward_all_received)
			viewBinding.receiveAllText.isEnabled = false
			viewBinding.receiveAllText.visibility = View.GONE
			viewBinding.hasReceiveAllLayout.visibility = View.VISIBLE
		}
	}

	private fun initViewModel() {
		// Calling the factory's create directly makes a new instance each time onCreate runs, so
		// it is not kept in the activity's ViewModelStore.
		viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(LumosApplication.getInstance())
			.create(InviteRewardViewModel::class.java)
		viewModel.inviteLogLiveData.observe(this) {
			// 邀请记录
			inviteLogResult(it)
		}
		viewModel.inviteLogErrorLiveData.observe(this) {
			inviteLogError(it)
		}

		viewModel.receiveRewardLiveData.observe(this) {
			// 领取奖励
			receiveRewardResult(it)
		}
		viewModel.sharePhotoPreloadLiveData.observe(this) {
			// 加载分享图
			sharePhotoPreLoad(it ?: "")
		}
	}

	private fun initViews() {
		// Must run after initViewModel, because it reads viewModel.getMeCode at once.
		loadingDialog = LoadingDialog(mContext)
		viewBinding.inviteLogsList.layoutManager = LinearLayoutManager(this)
		adapterInviteLogs = InviteRewardAdapter(object : InviteRewardAdapter.ItemClickListener {
			override fun OnItemClick(position: Int) {
				viewModel.report("E1001-303")
				// The position indexes inviteLogs directly, because the adapter shows the same
				// list.
				receiveReward(listOf(inviteLogs[position].id))
			}

		})
		viewBinding.inviteLogsList.adapter = adapterInviteLogs
		adapterInviteLogs.setData(inviteLogs)

		viewBinding.backImage.setOnClickListener {
			finish()
		}
		viewBinding.inviteCodeText.text = viewModel.getMeCode()
		viewBinding.copyText.setOnClickListener {
			viewModel.report("E1001-301")
			viewModel.report("F1001-201")
			// With no code, a failure toast is shown and nothing is copied.
			if (TextUtils.isEmpty(viewModel.getMeCode())) {
				val string = getString(R.string.me_invite_code_clip_fail)
				Toast.makeText(LumosApplication.getInstance(), string, Toast.LENGTH_SHORT).show()
				return@setOnClickListener
			}
			val clipboardManager = mContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
			clipboardManager.setPrimaryClip(ClipData.newPlainText("", viewModel.getMeCode()))
			var string = getString(R.string.me_invite_code_clip_success)
			// The success text is a format string that takes the code as its argument.
			string = String.format(string, viewModel.getMeCode())
			Toast.makeText(LumosApplication.getInstance(), string, Toast.LENGTH_SHORT).show()
		}
		viewBinding.descText.setOnClickListener {
			startActivity(AgreementActivity.createIntent(mContext, 6))
		}
		viewBinding.inviteNoLogLayout.setOnClickListener {
			requestSharePhoto()
		}
		viewBinding.inviteHasLogLayout.setOnClickListener {
			requestSharePhoto()
		}
		viewBinding.receiveAllText.setOnClickListener {
			// 全部领取
			val ids = ArrayList<Int>()
			for (data in inviteLogs) {
				if (data.state == 0) {
					ids.add(data.id)
				}
			}
			receiveReward(ids)
			viewModel.report("E1001-304")
		}
	}

	fun inviteLogError(msg : String) {
		showToast(msg)
	}

	fun inviteLogResult(result : InviteRewardResult?) {
		// A null or empty result switches to the no-invite layout and leaves inviteLogs and the
		// claim button untouched.
		if (result == null || result.recordList == null || result.recordList.size == 0) {
			HmLog.logE(TAG, "inviteLogResult  result is empty")
			viewBinding.noInviteLogLayout.visibility = View.VISIBLE
			viewBinding.hasInviteLayout.visibility = View.GONE
			return
		}
		viewBinding.noInviteLogLayout.visibility = View.GONE
		viewBinding.hasInviteLayout.visibility = View.VISIBLE
		inviteLogs.clear()
		inviteLogs.addAll(result.recordList)
		adapterInviteLogs.notifyDataSetChanged()
		checkAbleReceive()
	}

	private fun receiveReward(ids : List<Int>) {
		// Stored before the request so that the result handler knows which records it covered.
		receiveIds = ids
		loadingDialog.show()
		HmLog.logI(TAG, "receiveReward $ids")
		viewModel.receiveInviteReward(ids)
	}

	fun receiveRewardResult(result : OperationResult) {
		loadingDialog.dismiss()
		if (result.success) {
			// 更新一下本地的缓存
			for (i in inviteLogs.indices) {
				for (id in receiveIds) {
					if (inviteLogs[i].id == id) {
						inviteLogs[i].state = 1
					}
				}
			}
			adapterInviteLogs.notifyDataSetChanged()
			checkAbleReceive()
		}
		else {
			// On failure the records keep their state and only the message is shown.
			showToast(result.message)
		}
	}

	private fun requestSharePhoto() {
		viewModel.report("E1001-302")
		loadingDialog.show()
		viewModel.getInviteCodeShareUrl()
	}

	fun sharePhotoPreLoad(url : String) {
		loadingDialog.dismiss()
		if (TextUtils.isEmpty(url)) {
			Toast.makeText(mContext, getString(R.string.me_invite_code_share_fail), Toast.LENGTH_SHORT)
				.show()
			return
		}
		showShareDialog(url)
	}

	private fun showShareDialog(url : String) {
		val transaction = supportFragmentManager.beginTransaction()
		// The dialog's transaction is put on the back stack, so pressing back pops the dialog
		// first.
		transaction.addToBackStack(null)
		val dialogFragment = InviteCodeShareDialog.newInstance(url, viewModel.getMeCode())
		dialogFragment.show(transaction, "invite_code_share_dialog")
	}


	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)
		viewBinding = AtyInviteRewardBinding.inflate(layoutInflater)
		setContentView(viewBinding.root)
		initViewModel()
		initViews()

		// 邀请记录
		viewModel.getInviteLogs(1)
	}

	override fun onDestroy() {
		viewModel.report("E1001-305")
		// Dismissed here because a request may still be pending, and the dialog must not outlive
		// the activity window.
		if (loadingDialog.isShowing) {
			loadingDialog.dismiss()
		}
		super.onDestroy()
	}
}
