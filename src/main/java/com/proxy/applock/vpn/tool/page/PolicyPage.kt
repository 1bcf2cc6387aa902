/*
 * A policy screen whose toolbar navigation icon closes it.
 */
package com.proxy.applock.vpn.tool.page

import com.proxy.applock.vpn.tool.app.ProxyActivity
import com.proxy.applock.vpn.tool.databinding.PagePolicyBinding

/**
 * Shows the policy text, which the layout sets itself.
 */
class PolicyPage : ProxyActivity<PagePolicyBinding>() {

    /**
     * super runs first so the base back handling stays in place; the toolbar icon is added on top
     * of it.
     */
    override fun registerBackHandler() {
        super.registerBackHandler()
        binding.toolbar.setNavigationOnClickListener {
            closeScreen()
        }
    }
}
