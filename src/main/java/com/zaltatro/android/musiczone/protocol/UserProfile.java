/*
 * Plain holder of a name, url and text, tied to the ZoneDetailLoader passed to its constructor.
 */
package com.zaltatro.android.musiczone.protocol;

public class UserProfile {
    public String name;
    public String url;
    public String text;
    final ZoneDetailLoader owner;

    UserProfile(ZoneDetailLoader win) {
        owner = win;
    }
}
