/*
 * Carries one video search result: publish time, title, description, thumbnail and the id used to
 * play it. The video test plays a result by that id.
 */
package com.app.derrickngatia.revise;

/**
 * One video search result.
 */
public class videos {
    String publishedAt;
    String tittle;
    String description;
    String thumbNails;
    /**
     * Id that the player screen is expected to load after /embed/, as the video test checks.
     */
    String videoId;

    public videos(String publishedAt, String tittle, String description, String thumbNails, String videoId) {
        this.publishedAt = publishedAt;
        this.tittle = tittle;
        this.description = description;
        this.thumbNails = thumbNails;
        this.videoId = videoId;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public String getTittle() {
        return tittle;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbNails() {
        return thumbNails;
    }

    public String getVideoId() {
        return videoId;
    }
}
