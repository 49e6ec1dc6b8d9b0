/*
 * Checks with the server whether an account name is already registered, in one blocking request.
 * The request and callback read the command and account fields back from this checker, so both
 * fields are set before execute runs.
 */
package com.zaltatro.framework.user;

import com.zaltatro.framework.common.net.KugouHttpClient;
import com.zaltatro.framework.common.protocol.ResponseListener;

public class AccountExistChecker {
	String command = "414";
	String account;

	/**
	 * Created once per checker and reused by every call, so a field that a later reply does not
	 * overwrite keeps its earlier value.
	 */
	private AccountExistResult result = new AccountExistResult(this);

	/**
	 * 描述：检查账号是否已经被注册
	 * 
	 * @param account
	 *            要检查的账号
	 * @return AccountExistResult对象，里面包含操作之后的一些信息，详情可以查看AccountExistResult
	 */
	public AccountExistResult checkAccountExists(String account) {
		this.account = account;
		AccountExistRequest request = new AccountExistRequest(this);
		ResponseListener callback = new AccountExistCallback(this);
		try {
			KugouHttpClient client = KugouHttpClient.create();
			client.execute(request, callback);
			callback.handleResult(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;

	}

}
