/*
 * Holds one ad slot's ids, counters and switch, and gives out ids through a getter that walks the
 * list in order. The walk starts over up to `retry` times; setting retry resets it.
 */
package com.proxy.applock.vpn.tool.datas

class AdData(val name: String) {
    private var currentRetry = 0
    private var currentIndex = 0
    var retry = 1
        set(value) {
            // Resetting both counters makes a new retry value apply from the first id.
            field = value
            currentRetry = 0
            currentIndex = 0
        }

    var ids = listOf<String>()
    var showNum = 0
    var clickNum = 0
    var switch = "on"

    // Returns the next id in order, starting over up to `retry` times before giving up
    val id: String?
        get() {
            if (ids.isEmpty()) return null
            return if (currentIndex < ids.size) {
                ids[currentIndex++]
            } else {
                // Example: ids [a, b] with retry 1 give a, b, a, b, then null.
                if (currentRetry < retry) {
                    currentRetry++
                    currentIndex = 0
                    id
                } else {
                    null
                }

            }
        }

    val isIdEmpty: Boolean
        get() {
            // True for an empty list or one holding only empty strings.
            ids.forEach {
                if (it.isNotEmpty()) return false
            }
            return true
        }
}
