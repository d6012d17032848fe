/*
 * Mutable tally of a post's, instrument's or user's likes, comments, favorites, following and
 * followers. Each count has a getter, and four of the five have setters, every one but following.
 */
package com.renmeria.model;

import java.io.Serializable;

/**
 * Counters of a post, an instrument or a user. Kept with the stored user, so it is Serializable.
 */
public class CounterModel extends BaseModel implements Serializable {

    private int likes;

    private int comments;

    private int favorites;

    /**
     * Has a getter only; nothing in this class changes it once the object is filled.
     */
    private int following;

    private int followers;

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getFavorites() {
        return favorites;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public int getFollowing() {
        return following;
    }

    public int getFollowers() {
        return followers;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }
}
