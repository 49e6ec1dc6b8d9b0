// Stand-in for the 91 assistant update SDK (91助手, obfuscated form): the result of an update check.
// a is the outcome: 0 or 1 means no update through the assistant, 2 an update; e is the size.
// It is the SDK's UpdateResult, which the update dialog reads after the message hands it on.
package com.c.a.a;

import com.assistant.sdk.core.UpdateResult;

public class c extends UpdateResult {
	public int a;
	public long e;
}
