// Stand-in for the Shadowsocks core library's BaseService, which is not served: only its states.
package com.github.shadowsocks.bg

class BaseService {
    enum class State { Idle, Connecting, Connected, Stopping, Stopped }
}
