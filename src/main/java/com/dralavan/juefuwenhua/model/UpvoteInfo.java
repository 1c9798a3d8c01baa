/*
 * Like state for an item: an int islike flag, and a like count kept as a String that must be
 * parsed before any arithmetic.
 */
package com.dralavan.juefuwenhua.model;

public class UpvoteInfo {
    public int islike;
    public String like_count;

    public int getIslike() {
        return islike;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }
}
