/*
 * Holds one uploaded past-paper record: file name, download URL, a status text, the exam year, and
 * an upload time stamped when the object is built with values.
 */
package com.app.derrickngatia.revise;

/**
 * An uploaded past paper, stored under allcourses/course/year/sem/unit/images.
 */
public class upload {
    String imageName;
    String imageURL;
    String status;
    String year_of_examination;
    /**
     * Boxed, so it stays null after the no-arg constructor until a value is set.
     */
    Long timeOfupload;

    public upload() {
    }

    /**
     * Callers cannot pass the time. Two objects built in the same millisecond get the same value.
     */
    public upload(String imageName, String imageURL, String status, String year_of_examination) {
        this.imageName = imageName;
        this.imageURL = imageURL;
        this.status = status;
        this.year_of_examination = year_of_examination;
        // Epoch milliseconds of the upload, printed on the card.
        this.timeOfupload = System.currentTimeMillis();
    }

    public String getImageName() {
        return imageName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getYear_of_examination() {
        return year_of_examination;
    }

    public Long getTimeOfupload() {
        return timeOfupload;
    }
}
