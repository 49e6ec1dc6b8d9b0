/*
 * Holds the SongDetails that LoginResponse parses. It stays null until a parse succeeds, and
 * UserLoginManager.login treats null as a failed exchange.
 */
package com.zaltatro.framework.user;

import com.zaltatro.framework.info.model.SongDetails;

/**
 * 登录结果
 * 
 */
class LoginResult {
    
    private SongDetails result;
    final UserLoginManager manager;
    
    LoginResult(UserLoginManager manager) {
        this.manager = manager;
        this.result = null;
    }
    
    public SongDetails getResult() {
        return result;
    }
    
    public void setResult(SongDetails result) {
        this.result = result;
    }
}
