/*
 * Mutable result of one fetchPage call, filled by UserListResponseHandler: on status "1" it holds
 * count and list, otherwise message; count starts at 0.
 */
package com.zaltatro.android.musiczone.protocol;

import java.util.ArrayList;

public class ZoneResult {

	public ArrayList list;
	public String status;
	public String message;
	public int count;
	final ZoneCommentProtocol outer;

	public ZoneResult(ZoneCommentProtocol zonecommentprotocol) {
		outer = zonecommentprotocol;
		count = 0;
	}
}
