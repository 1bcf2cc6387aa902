/*
 * Caches up to two ads per ad name, a primary slot and a fallback slot, each with its own load
 * time. AdConfig.connected chooses which slot onLoaded fills and which slot hasAd and
 * clearIfExpired look at. getAd prefers primary in either mode and records which slot it served,
 * so that onShown clears the right one. The companion cache hands out one instance per name, so
 * every manager with that name shares the same slots.
 */
package com.proxy.applock.vpn.tool.ads

import com.proxy.applock.vpn.tool.page.v.AdConfig

class LocalAd<T>(val adName:String, clz:Class<T>) {
    var fallbackAd: T? = null
    /**
     * Load times start at 0, so a slot counts as expired until something has been loaded into it.
     */
    var primaryLoadTime: Long = 0L
    var primaryAd: T? = null
    var fallbackLoadTime: Long = 0L
    // cached ads are dropped after 40 minutes
    var expiryMillis=2400000L
    /**
     * Written by getAd and read by onShown, it describes the last ad handed out.
     */
    var servedPrimary=false
    fun hasAd(): Boolean {
        clearIfExpired()
        // Only the current mode's slot counts here, though getAd may return either slot.
        return if (AdConfig.connected) primaryAd != null else fallbackAd != null
    }
    fun getAd(): T? {
        clearIfExpired()
        if (primaryAd != null) {
            servedPrimary = true
        }else{
            servedPrimary=false
        }
        return primaryAd ?: fallbackAd
    }

    /**
     * Example: an ad loaded at t=1000 is dropped from t=2401000 on. Returns true whenever the
     * current mode's slot counts as expired, even if it was already empty.
     */
    fun clearIfExpired(): Boolean {
        val now = System.currentTimeMillis()
        val expired=
            if (AdConfig.connected) {
                (now - primaryLoadTime) >= expiryMillis
            } else {
                (now - fallbackLoadTime) >= expiryMillis
            }
        if(expired&&AdConfig.connected) {
            primaryAd = null
            return true
        }else if(expired){
            fallbackAd = null
            return  true
        }
        return false
    }

    fun onShown(){
        if(servedPrimary){
            AdHelper.logPrimary(adName,"Shown")
            primaryAd=null
            AdHelper.logPrimary(adName, "Destroy")
        }else{
            AdHelper.logFallback(adName,"Shown")
            fallbackAd=null
            AdHelper.logFallback(adName, "Destroy")
        }
    }

    fun onLoaded(ad:T){
        if(AdConfig.connected) {
            primaryAd=ad
            AdHelper.logPrimary(adName, "Success")
            primaryLoadTime = System.currentTimeMillis()
        }else{
            fallbackAd=ad
            AdHelper.logFallback(adName, "Success")
            fallbackLoadTime = System.currentTimeMillis()
        }
    }

    companion object {
        private val cache = mutableMapOf<String, LocalAd<*>>()

        @Suppress("UNCHECKED_CAST")
        fun <T> getOrCreate(name: String, clz: Class<T>): LocalAd<T> {
            // The type argument is not checked at runtime, so all callers sharing a name must pass
            // the same type.
            return (cache[name] as? LocalAd<T>) ?: LocalAd<T>(name, clz).also { cache.put(name, it) }
        }
    }
}
