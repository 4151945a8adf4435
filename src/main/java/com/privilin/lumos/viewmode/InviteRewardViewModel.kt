/*
 * Backs the invite reward screen. getInviteCodeShareUrl fetches the share image address,
 * preloadSharePhoto warms Glide's cache with a rounded-corner copy, and the result is reported
 * through sharePhotoPreloadLiveData as the URL on success or null on any failure. It also loads
 * pages of invite reward logs and claims rewards by id, posting each outcome to LiveData.
 */
package com.privilin.lumos.viewmode

import android.graphics.drawable.Drawable
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import app.data.callback.DataCallback
import app.repository.DataRepository
import app.repository.DataRepositoryImpl

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.privilin.lumos.LumosApplication
import com.privilin.lumos.data.entities.invite.InviteRewardResult
import com.privilin.lumos.data.entities.photo.PhotoMark
import com.privilin.lumos.util.DisplayUtil

import result.OperationResult

class InviteRewardViewModel : BaseViewMode() {
    private val userUseCase: DataRepository = DataRepositoryImpl()
    val inviteLogLiveData = MutableLiveData<InviteRewardResult>()

    val inviteLogErrorLiveData = MutableLiveData<String>()
    val receiveRewardLiveData = MutableLiveData<OperationResult>()

    // 分享图片预加载
    val sharePhotoPreloadLiveData = MutableLiveData<String?>()

    private fun preloadSharePhoto(url: String) {
        // The 12 dp corner radius is converted to pixels so corners keep the same physical size on
        // any screen density.
        val dp12 = DisplayUtil.dpTopx(LumosApplication.getInstance(), 12)
        // Loading with the application context ties the request to no Activity lifecycle.
        Glide.with(LumosApplication.getInstance()).load(url)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(dp12)))
            .addListener(object : RequestListener<Drawable?> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    sharePhotoPreloadLiveData.postValue(null)
                    // Returning false lets Glide go on with its own failure handling after the
                    // null is posted.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable?>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Only the URL is posted, not the drawable; the screen loads it again and can
                    // be served from the cached data.
                    sharePhotoPreloadLiveData.postValue(url)
                    return false
                }

            }).preload()
    }

    /**
     * 获取分享图片地址
     */
    fun getInviteCodeShareUrl() {
        userUseCase.fetchPhotoMark(object : DataCallback<PhotoMark> {
            override fun onFail(code: Int, message: String) {
                // The failure code and message are dropped; observers see only null.
                sharePhotoPreloadLiveData.postValue(null)
            }

            override fun onData(data: PhotoMark?) {
                // A missing mark or empty URL is reported as null, the same as a failed request.
                if (data != null && !TextUtils.isEmpty(data.url)) {
                    preloadSharePhoto(data.url)
                } else {
                    sharePhotoPreloadLiveData.postValue(null)
                }
            }
        })

    }

    fun getInviteLogs(page: Int) {
        userUseCase.getInviteRewards(
            page,
            object : DataCallback<InviteRewardResult> {
                override fun onFail(code: Int, message: String?) {
                    // The message can be null, so observers may get a null error.
                    inviteLogErrorLiveData.postValue(message)
                }

                override fun onData(data: InviteRewardResult?) {
                    // Data is posted even when null, so observers must handle a null result.
                    inviteLogLiveData.postValue(data)
                }
            })

    }

    fun getMeCode(): String {
        val inviteCode = getInviteCode()
        return inviteCode
    }

    fun receiveInviteReward(ids: List<Int>) {
        userUseCase.claimInviteRewards(ids, object : DataCallback<String> {
            override fun onFail(code: Int, message: String?) {
                // Failure carries the code and message; success carries only the flag, and the
                // returned string is ignored.
                receiveRewardLiveData.postValue(OperationResult(false, code, message))
            }

            override fun onData(data: String?) {
                receiveRewardLiveData.postValue(OperationResult(true))
            }
        })
    }
}
