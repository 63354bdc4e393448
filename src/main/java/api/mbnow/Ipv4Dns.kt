/*
 * Resolves host names through the system resolver for OkHttp, keeping only IPv4 addresses when any
 * exist, else returning all addresses.
 */
package api.mbnow

import java.net.Inet4Address
import java.net.InetAddress
import okhttp3.Dns

class Ipv4Dns: Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        val lookup = Dns.SYSTEM.lookup(hostname)
        val inetAddresses: MutableList<InetAddress> = lookup.filter { it is Inet4Address }.toMutableList()
        return if (inetAddresses.size > 0) {
            inetAddresses
        } else lookup
    }
}
