/*
 * Mutable box that ShareResponseHandler fills with the parsed url for SongShareLinkLoader; url
 * stays null if parsing stores nothing.
 */
package com.zaltatro.framework.share.link;

class ShareLinkHolder {
	final SongShareLinkLoader owner;

	ShareLinkHolder(SongShareLinkLoader loader) {
		this.owner = loader;
	}

	String url;
}
