// Stand-in for the 91 assistant update SDK (91助手, obfuscated form): the listener of an update check.
package com.c.a.a;

public interface a_2 {
	void a(c result);
}
