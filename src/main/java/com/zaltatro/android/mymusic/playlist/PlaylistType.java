/*
 * Enumerates two playlist kinds, a local one and a cloud one.
 */
package com.zaltatro.android.mymusic.playlist;

public enum PlaylistType {
    TYPE_LOCAL, TYPE_CLOUD;
}
