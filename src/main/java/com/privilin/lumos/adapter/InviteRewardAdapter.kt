/*
 * Lists invite rewards, each row showing either a receive button or a received marker depending on
 * its state, and reports taps on the button by position to the listener passed in at construction.
 * The item count is always two more than the data size, or two when no data is set. Those extra
 * rows, like every row before data arrives, are bound invisible, so they take up space but show
 * nothing.
 */
package com.privilin.lumos.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import art.xlens.lumos.R
import art.xlens.lumos.databinding.AdapterInviterewardBinding

import com.privilin.lumos.data.entities.invite.InviteRewardData

class InviteRewardAdapter(private val mItemListener: ItemClickListener) : RecyclerView.Adapter<InviteRewardAdapter.ViewHolder>() {

    private var mData: List<InviteRewardData>? = null

    /**
     * Keeps the list reference as given and does not notify the adapter.
     */
    fun setData(data: List<InviteRewardData>) {
        mData = data
    }

    override fun getItemCount(): Int {
        return if (mData == null) {
            2
        } else {
            // For example, 3 rewards give 5 rows; positions 3 and 4 fail the bounds check in
            // onBindViewHolder and stay invisible.
            2 + mData!!.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(AdapterInviterewardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (mData == null) {
            holder.itemView.visibility = View.INVISIBLE
            return
        }
        if (position >= mData!!.size) {
            holder.itemView.visibility = View.INVISIBLE
            return
        }
        holder.itemView.visibility = View.VISIBLE
        // State 0 shows the enabled button with the receive text; any other value disables and
        // hides the button and shows llReceived instead.
        if (mData!![position].state == 0) {
            holder.viewBinding.tvReceive.isEnabled = true
            holder.viewBinding.tvReceive.text = holder.itemView.context.getString(R.string.aty_invite_reward_receive)
            holder.viewBinding.tvReceive.visibility = View.VISIBLE
            holder.viewBinding.llReceived.visibility = View.GONE
        } else {
            holder.viewBinding.tvReceive.isEnabled = false
            holder.viewBinding.tvReceive.text = holder.itemView.context.getString(R.string.aty_invite_reward_received)
            holder.viewBinding.tvReceive.visibility = View.GONE
            holder.viewBinding.llReceived.visibility = View.VISIBLE
        }
        holder.viewBinding.tvReceive.setOnClickListener {
            // The bounds are checked again at click time because setData may have swapped in a
            // shorter list after this row was bound.
            if (mData != null && position < mData!!.size) {
                mItemListener.OnItemClick(position)
            }
        }
    }

    inner class ViewHolder(vb: AdapterInviterewardBinding) : RecyclerView.ViewHolder(vb.root) {
        val viewBinding = vb
    }

    interface ItemClickListener {
        fun OnItemClick(position: Int)
    }
}
