/*
 * Shows the server list in a vertical RecyclerView backed by ServersAdapter. The toolbar's
 * navigation button goes through closeScreen, which runs the back-ad step before the screen
 * actually closes.
 */
package com.proxy.applock.vpn.tool.page.v

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.proxy.applock.vpn.tool.ads.AdHelper
import com.proxy.applock.vpn.tool.app.ProxyActivity
import com.proxy.applock.vpn.tool.databinding.PageServersBinding

class ServersPage : ProxyActivity<PageServersBinding>() {
    /**
     * The adapter is built lazily on first access in onPostSetup, so context is read only at that
     * point.
     */
    private val adapter: ServersAdapter by lazy {
        ServersAdapter(context)
    }

    override fun onPostSetup() {
        super.onPostSetup()
        binding.rvServers.adapter = adapter
        binding.rvServers.layoutManager = LinearLayoutManager(context)

    }

    override fun registerBackHandler() {
        super.registerBackHandler()
        binding.toolbar.setNavigationOnClickListener {
            closeScreen()
        }
    }

    override fun closeScreen() {
        // The screen closes only inside the callback handed to tryShow, after the ad step finishes.
        AdHelper.backAdManager.tryShow(context,lifecycleScope){
            super.closeScreen()
        }
    }
}
