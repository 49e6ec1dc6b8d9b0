/*
 * Holds one neighbour-table host: IP, hardware address, device name, version, reachability and a
 * size. The size starts at 0 and is set only through setSize. WifiApManager builds these with
 * version 0, and CommandQueue carries one with each Command.
 */
package com.zaltatro.framework.wifi.ap;

public class ArpEntry {

    private String ip;
    private String device;
    private int version;
    private boolean reachable;
    private long size;
    private String hwAddr;

    public ArpEntry(String ip, String hwAddr, String device,
            int version, boolean isReachable) {
        this.ip = ip;
        this.hwAddr = hwAddr;
        this.device = device;
        this.version = version;
        setReachable(isReachable);
    }

    public String getIp() {
        return ip;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Two entries are equal when their IP strings match; hardware address, device and the other
     * fields are ignored, so two hosts reporting the same IP compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArpEntry)) {
            return false;
        }

        String ip = ((ArpEntry)o).ip;
        if(!ip.equals(this.ip)) {
            return false;
        }

        return true;
    }

    /**
     * Prints every field, including those without getters.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[ IpAddr : ").append(ip)
          .append(", HWAddr : ").append(hwAddr)
          .append(", Device : ").append(device)
          .append(", Vertion : ").append(version)
          .append(", isReachable : ").append(reachable)
          .append(", Size : ").append(size)
          .append(" ]");
        return sb.toString();
    }
}
