/*
 * Builds share-page URLs by appending query parameters to a fixed web base address. Every value is
 * inserted as given, with no encoding.
 */
package com.zaltatro.framework.share.link;

public class ShareUrlBuilder {
	private static String mobileShareUrl = "http://m.musicshare.example/weibo/test.php?action=single";
	private static String webShareUrl = "http://web.musicshare.example/?action=single";

	public static String buildShareUrl(String shareName, int songId,
			String shareType, String hash, int ctype) {
		String shareUrl;
		// The name parameter is left empty. For example, songId 7, shareName c, shareType t and
		// ctype 2 append &name=&id=7&chl=c&microblog=1&share_type=t&isnew=0&ctype=2.
		shareUrl = webShareUrl + "&name=";
		shareUrl += "&id=" + songId;
		shareUrl += "&chl=" + shareName;
		shareUrl += "&microblog=1";
		shareUrl += "&share_type=" + shareType;
		shareUrl += "&isnew=0";
		// A ctype of -1 leaves the ctype parameter out.
		if(ctype != -1){
			shareUrl += "&ctype=" + ctype;
		}
		return shareUrl;
	}

	public static String buildUserShareUrl(String shareName, String shareType,
			String filename, int uid, int pid) {
		String shareUrl;
		shareUrl = webShareUrl + "&name=";
		shareUrl += "&chl=" + shareName;
		shareUrl += "&microblog=1";
		shareUrl += "&share_type=" + shareType;
		shareUrl += "&isnew=0";
		// uid and pid are sent as suid and slid, appended last.
		shareUrl += "&suid=" + uid;
		shareUrl += "&slid=" + pid;

		return shareUrl;
	}

}
