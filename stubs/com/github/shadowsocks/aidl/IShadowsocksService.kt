// Stand-in for the Shadowsocks core library's service interface, which is not served: what
// onServiceConnected is handed, with no service behind it.
package com.github.shadowsocks.aidl

interface IShadowsocksService
