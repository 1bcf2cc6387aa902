/*
 * Requests Google native ads for one named slot and renders a loaded ad into a container supplied
 * by the caller. dispatch builds an AdLoader whose loaded ads go through onAdLoaded into the local
 * ad store, while failures log and at once call dispatch again. showInView remembers the container
 * in parentView, inflates a small or big layout, binds the ad's assets to the root view and
 * re-adds it once the scope is resumed. parentView is shared by showInView and the close callback,
 * which clears it.
 */
package com.proxy.applock.vpn.tool.ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.proxy.applock.vpn.tool.app.ProxyApp
import com.proxy.applock.vpn.tool.databinding.ViewAdBigBinding
import com.proxy.applock.vpn.tool.databinding.ViewAdSmallBinding
import com.proxy.applock.vpn.tool.page.v.AdConfig

class NativeManager(private val name: String) :
    LocalAdManager<NativeAd>(name, NativeAd::class.java) {

    // 广告容器
    private var parentView: ViewGroup? = null

    // 广告请求
    override fun dispatch() {
        // A null or empty unit id ends the request here, so no load starts and the loading flag is
        // left as it was.
        val id = getAdData().id
        if (id.isNullOrEmpty()) {
            return
        }
        val adLoader = AdLoader.Builder(ProxyApp.app, id).apply {
            // 设置加载监听器
            forNativeAd { onAdLoaded(it) }
            // 设置广告监听器
            withAdListener(
                object : AdListener() {
                    // 加载失败回调
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        // Failures are logged to the primary or fallback channel by
                        // AdConfig.connected; loading is then cleared so that the dispatch that
                        // follows can set it again.
                        if (AdConfig.connected) {
                            AdHelper.logPrimaryError(name, "Fail", error.message)
                        } else {
                            AdHelper.logFallbackError(name, "Fail", error.message)
                        }
                        // 关闭加载
                        setLoading(false)
                        // 重新请求
                        dispatch()
                    }

                    // 广告展示
                    override fun onAdImpression() {
                        // The impression marks the stored ad as shown; only the "n_home" slot asks
                        // for a replacement at once, so its next show can have a fresh ad.
                        getLocalAd().onShown()
                        AdHelper.adShown(name)
                        if (name == "n_home") {
                            dispatch()
                        }
                    }

                    // 广告关闭
                    override fun onAdClosed() {
                        // Closing empties the container set by the last showInView and resets
                        // ProxyApp.appReady.
                        parentView?.removeAllViews()
                        // 埋点
                        AdHelper.logClosed(name)
                        ProxyApp.appReady = false
                    }
                },
            )
            // 广告选项
            val adOptions = NativeAdOptions.Builder().build()
            withNativeAdOptions(adOptions)
        }.build()
        // 开始请求广告
        adLoader.loadAd(getAdRequest())
        // The loading flag is set once loadAd has been called and is cleared by onAdLoaded or by
        // the failure callback.
        setLoading(true)
        if (AdConfig.connected) {
            AdHelper.logPrimary(name, "Start")
        } else {
            AdHelper.logFallback(name, "Start")
        }
    }

    // 广告缓存监听器
    private fun onAdLoaded(ad: NativeAd) {
        // 保存广告
        getLocalAd().onLoaded(ad)
        // 关闭加载
        setLoading(false)
    }

    // 在视图显示广告
    override fun showInView(ad: NativeAd, parent: ViewGroup, isSmall: Boolean) {
        // 容器
        parentView = parent
        // The small layout binds icon, headline, body and button; the big one also binds the main
        // image.
        if (isSmall) {
            showSmallAd(ad)
        } else {
            showBigAd(ad)
        }
    }

    // 大广告
    private fun showBigAd(ad: NativeAd) {
        // Inflating with attach set to true already places the layout in parentView;
        // attachToParent later clears the container and adds the same root again, which works
        // because removeAllViews detaches it first.
        val binding = ViewAdBigBinding.inflate(LayoutInflater.from(ProxyApp.app), parentView, true)
        binding.icon.setImageDrawable(ad.icon?.drawable)
        binding.btn.text = ad.callToAction
        binding.name.text = ad.headline
        binding.desc.text = ad.body
        // With no media content or no main image the drawable is null and the image view stays
        // empty.
        binding.image.setImageDrawable(ad.mediaContent?.mainImage)
        binding.root.iconView = binding.icon
        binding.root.headlineView = binding.name
        binding.root.bodyView = binding.desc
        binding.root.callToActionView = binding.btn
        binding.root.imageView = binding.image
        // The asset views are set on the root before setNativeAd, so the SDK links the ad to the
        // views it should track.
        binding.root.setNativeAd(ad)
        attachToParent(binding.root)
    }

    // 将广告内容接入到容器中
    private fun attachToParent(view: View) {
        // If getScope returns null the view is not re-added; otherwise the swap waits until that
        // scope's lifecycle is resumed.
        getScope()?.launchWhenResumed {
            parentView?.removeAllViews()
            parentView?.addView(view)
        }
    }

    // 小广告
    private fun showSmallAd(ad: NativeAd) {
        // Same steps as the big ad, but without the image asset.
        val binding = ViewAdSmallBinding.inflate(LayoutInflater.from(ProxyApp.app), parentView, true)
        binding.icon.setImageDrawable(ad.icon?.drawable)
        binding.btn.text = ad.callToAction
        binding.name.text = ad.headline
        binding.desc.text = ad.body
        binding.root.iconView = binding.icon
        binding.root.headlineView = binding.name
        binding.root.bodyView = binding.desc
        binding.root.callToActionView = binding.btn
        binding.root.setNativeAd(ad)
        attachToParent(binding.root)
    }
}
