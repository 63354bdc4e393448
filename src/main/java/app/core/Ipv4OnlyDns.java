/*
 * OkHttp Dns that delegates to Dns.SYSTEM and returns a new list holding just the Inet4Address
 * results, in the order the system gave them.
 */
package app.core;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Dns;

public final class Ipv4OnlyDns implements Dns {
    // Keeps only the IPv4 addresses of the system lookup
    @Override
    public final List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // An UnknownHostException from the system lookup passes straight through; a host with only
        // IPv6 addresses yields an empty list instead.
        List<InetAddress> systemAddresses = Dns.SYSTEM.lookup(hostname);
        ArrayList<InetAddress> ipv4Addresses = new ArrayList<>();
        Iterator<InetAddress> iterator = systemAddresses.iterator();
        while (iterator.hasNext()) {
            InetAddress address = iterator.next();
            if (address instanceof Inet4Address) {
                ipv4Addresses.add(address);
            }
        }
        return ipv4Addresses;
    }
}
