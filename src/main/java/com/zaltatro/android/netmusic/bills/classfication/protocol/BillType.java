/*
 * Tells BillDetailLoader whether to fetch a special's songs or an album's songs.
 */
package com.zaltatro.android.netmusic.bills.classfication.protocol;

public enum BillType {
    special,album 
}
