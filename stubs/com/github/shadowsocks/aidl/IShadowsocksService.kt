// Stand-in for the Shadowsocks core library's service interface, which is not served: it reports
// the state Core holds, with no service behind it.
package com.github.shadowsocks.aidl

import com.github.shadowsocks.bg.BaseService

interface IShadowsocksService {
    val state: BaseService.State
}
