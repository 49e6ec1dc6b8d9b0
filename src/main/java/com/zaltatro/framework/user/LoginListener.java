/*
 * Callbacks UserLoginManager.login fires for a success, for a server refusal carrying its error
 * text, or for a reply it could not use.
 */
package com.zaltatro.framework.user;

import com.zaltatro.android.common.entity.SongDetailInfo;

public interface LoginListener {
    public void onLoginSuccess(SongDetailInfo info);
    public void onLoginFailed(String codeList);
    public void onLoginError();
}
