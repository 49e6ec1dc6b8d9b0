/*
 * Box that ShareResultParser fills with the response's data field; data stays null when status is
 * "0" or parsing fails.
 */
package com.zaltatro.framework.share.link;

class ShareResult {
	String data = null;

}
