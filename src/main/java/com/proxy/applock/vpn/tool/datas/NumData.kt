/*
 * Generic holder pairing an optional string with an optional Class of type C.
 */
package com.proxy.applock.vpn.tool.datas

class NumData<C>(var num:String? = null, var type: Class<C>?)
