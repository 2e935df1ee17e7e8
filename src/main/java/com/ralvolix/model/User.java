/*
 * Plain data holder for a user's name and image file path; each setter stores its argument and
 * returns it.
 */
package com.ralvolix.model;

public class User {
    public String username;
    public String imageUrl;

    public String setUsername(String username) {
        this.username = username;
        return username;
    }

    public String setImageUrl(String url) {
        this.imageUrl = url;
        return url;
    }
}
