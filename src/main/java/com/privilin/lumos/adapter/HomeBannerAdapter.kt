/*
 * Feeds a banner carousel that appears endless: once data is present the item count is
 * Int.MAX_VALUE, and each adapter position wraps onto the real list by modulo, so scrolling never
 * reaches an end. Images load through Glide with full disk caching. Taps report the wrapped item
 * to the listener passed in at construction.
 */
package com.privilin.lumos.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import art.xlens.lumos.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.privilin.lumos.LumosApplication
import com.privilin.lumos.data.entities.other.BannerBean
import com.privilin.lumos.util.DisplayUtil

class HomeBannerAdapter(private val mListener: OnBannerItemListener) : RecyclerView.Adapter<HomeBannerAdapter.ViewHolder>() {
    private val cornerTrans = RoundedCorners(DisplayUtil.dpTopx(LumosApplication.instance, 10))
    private var mData = arrayListOf<BannerBean.BannerItemBean>()

    /**
     * Replaces the contents in place and does not notify the adapter itself, so views already on
     * screen refresh only once the adapter is notified.
     */
    fun setBannerData(data: List<BannerBean.BannerItemBean>) {
        mData.clear()
        mData.addAll(data)
    }

    override fun getItemCount(): Int {
        // An empty list yields 0, so onBindViewHolder is never called and its modulo never divides
        // by zero; otherwise, for example, 3 banners at position 7 map to index 7 % 3 = 1.
        return if (mData.size == 0) 0 else Int.MAX_VALUE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_home_banner, parent, false))


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = mData[position % mData.size]
        Glide.with(holder.itemView.context).load(bean.content)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imgBanner)
        holder.itemView.setOnClickListener {
            // The index is recomputed against the list as it is at click time, so the item
            // reported follows the current data.
            mListener.onItemClick(mData[position % mData.size])
        }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgBanner: ImageView

        init {
            imgBanner = itemView.findViewById<ImageView>(R.id.imgBanner)!!
        }
    }

    interface OnBannerItemListener {
        fun onItemClick(item: BannerBean.BannerItemBean)
    }
}
