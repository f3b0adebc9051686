package com.app.derrickngatia.revise;

/**
 * An uploaded document (pdf), stored under allcourses/course/year/sem/unit/pdf.
 */
public class document {
    String name;
    String url;
    String upload_time;
    String uid;
    String year_of_examination;

    public document() {
    }

    public document(String name, String url, String upload_time, String uid, String year_of_examination) {
        this.name = name;
        this.url = url;
        this.upload_time = upload_time;
        this.uid = uid;
        this.year_of_examination = year_of_examination;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getUpload_time() {
        return upload_time;
    }

    public String getYear_of_examination() {
        return year_of_examination;
    }
}
