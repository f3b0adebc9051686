package com.app.derrickngatia.revise;

/**
 * A course in the course list: the key of one child of "allcourses".
 */
public class gcourses {
    String name;

    public gcourses(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
