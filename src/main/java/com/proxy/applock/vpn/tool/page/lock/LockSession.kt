/*
 * One entry point other code calls to reset SelectionState's selection.
 */
package com.proxy.applock.vpn.tool.page.lock

object LockSession {
    /**
     * Clears the current selection, so a locked app asks for the PIN again.
     */
    fun reset() {
        SelectionState.setCurrentSelection("")
    }
}
