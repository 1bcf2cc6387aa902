/*
 * Pairs an app's name and package name with a mutable locked flag.
 */
package com.proxy.applock.vpn.tool.datas

class AppData(val name:String, val packageName:String) {
    var locked = false
}
