// Stand-in for the Shadowsocks core library's TrafficStats, which is not served: an empty holder,
// since no traffic is ever counted.
package com.github.shadowsocks.aidl

class TrafficStats
