/*
 * Stand-in for com.adroitandroid.near.model.Host of the Near library, which no package registry
 * reachable here serves. A peer found by NearDiscovery or heard from by NearConnect: its
 * advertised name and its address.
 */
package com.adroitandroid.near.model;

import java.net.InetAddress;

public class Host {
    private final InetAddress address;
    private final String name;

    public Host(InetAddress address, String name) {
        this.address = address;
        this.name = name;
    }

    public InetAddress getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }
}
