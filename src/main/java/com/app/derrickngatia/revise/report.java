/*
 * Holds one abuse report as a plain record: the reported file's URL, its name, a time text and the
 * reason given, which the database reads and writes.
 */
package com.app.derrickngatia.revise;

/**
 * A report of abuse on an image or document, stored under reports/images or reports/pdf.
 */
public class report {
    String imageUrl;
    String imageName;
    String imageTime;
    String description;

    /**
     * The empty constructor lets the database mapper build the object before it fills the fields.
     * The tests' getValue(report.class) calls need this.
     */
    public report() {
    }

    public report(String imageUrl, String imageName, String imageTime, String description) {
        this.imageUrl = imageUrl;
        this.imageName = imageName;
        this.imageTime = imageTime;
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageTime() {
        return imageTime;
    }

    public String getDescription() {
        return description;
    }
}
