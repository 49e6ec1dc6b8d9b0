// Stand-in for the 91 assistant update SDK (91助手): the callback of an upgrade through the assistant.
// The callers pass none; the stand-in starts no upgrade.
package com.assistant.sdk.core;

public interface UpgradeCallback {
}
