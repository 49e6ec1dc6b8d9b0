/*
 * Stand-in for the Tencent QQ open SDK's listener of a login or share call.
 */
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {

	void onComplete(JSONObject response);

	void onError(UiError error);

	void onCancel();
}
