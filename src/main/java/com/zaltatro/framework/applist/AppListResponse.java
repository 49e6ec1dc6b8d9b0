/*
 * Result holder that AppListParser fills with a flag, apps or error text.
 */
package com.zaltatro.framework.applist;

import java.util.ArrayList;

public class AppListResponse {

	public boolean success;
	public ArrayList apps;
	public String errorMessage;
}
