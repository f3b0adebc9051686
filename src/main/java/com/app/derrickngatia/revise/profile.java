package com.app.derrickngatia.revise;

/**
 * A user's profile, stored under profiles/<email before '@', lower case>.
 */
public class profile {
    String name;
    String profile_photo_url;

    public profile() {
    }

    public profile(String name, String profile_photo_url) {
        this.name = name;
        this.profile_photo_url = profile_photo_url;
    }

    public String getName() {
        return name;
    }

    public String getProfile_photo_url() {
        return profile_photo_url;
    }
}
