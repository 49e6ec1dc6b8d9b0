/*
 * Marker interface. Its presence is passed along when the client reports network status.
 */
package com.zaltatro.framework.common.net;

public interface ReportableRequest {

}
