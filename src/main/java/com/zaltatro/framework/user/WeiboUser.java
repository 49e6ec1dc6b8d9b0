/*
 * Holds a Weibo user profile that WeiboUserResponseParser fills from the JSON reply; the fields
 * keep their defaults until then.
 */
package com.zaltatro.framework.user;

public class WeiboUser {

    public int userId;
    public String name;
    public String screenName;
    public String profileImageUrl;
    public String avatarLarge;
    public String gender;
    public String description;
    
    final WeiboUserFetcher owner;
    
    public WeiboUser(WeiboUserFetcher owner) {
        this.owner = owner;
    }
}
