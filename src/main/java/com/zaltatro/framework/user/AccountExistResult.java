/*
 * Holds the outcome of one account check: the status code, the isexist text on status 1, or the
 * error text otherwise.
 */
package com.zaltatro.framework.user;

public class AccountExistResult {
	public AccountExistResult(AccountExistChecker mOwner) {
		this.owner = mOwner;
	}

	final AccountExistChecker owner;
	public String exists;
	public String error;
	public int status;

}
