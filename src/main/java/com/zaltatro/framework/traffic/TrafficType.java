package com.zaltatro.framework.traffic;

/**
 * Traffic type
 */
public enum TrafficType {
    // Other traffic
    TRAFFIC_OTHER,
    // Traffic by music protocol
    TRAFFIC_PROTOCOL,
    // Traffic by downloading
    TRAFFIC_DOWNLOAD,
    // P2P traffic
    TRAFFIC_P2P,

    // Traffic by proxy mv play
    TRAFFIC_MV_PROXY,

    // MV play traffic
    TRAFFIC_MV_PLAY,
}
