/*
 * Holds one singer-list page. singers is null when nothing was parsed, and pageSize becomes 50
 * once the status is "1".
 */
package com.zaltatro.framework.netmusic.bills.remote;

import java.util.ArrayList;

/**
 * 歌手列表数据结果集
 * 
 */
public class SingerListResult {
    
    public boolean success = false;
    
    public ArrayList singers;
    
    public int pageSize;
    public int errorCode;
    public String errorMessage;
}
