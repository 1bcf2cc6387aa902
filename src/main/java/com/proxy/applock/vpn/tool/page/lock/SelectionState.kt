/*
 * Keeps, in process memory only, the package whose lock overlay is up, and exposes the unchecked
 * marker action string.
 */
package com.proxy.applock.vpn.tool.page.lock

/**
 * The locked package now shown under the overlay; "" when none.
 */
object SelectionState {
    // An action WatchService's receiver listens for, besides screen off
    private const val UNCHECKED_MARKER = "com.proxy.applock.vpn.tool.UNCHECKED"

    private var currentSelection = ""

    fun getCurrentSelection(): String = currentSelection

    fun setCurrentSelection(pkg: String) {
        currentSelection = pkg
    }

    fun getUncheckedMarker(): String = UNCHECKED_MARKER
}
