// Stand-in for the 91 assistant update SDK (91助手): the callback of a download through the assistant.
// The callers pass none; the stand-in starts no download.
package com.market.sdk.update;

public interface DownloadCallback {
}
