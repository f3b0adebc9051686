package com.app.derrickngatia.revise;

/**
 * A reply in a discussion; date is in epoch milliseconds.
 */
public class ChatReply {
    String message;
    Long date;
    String sender;

    public ChatReply() {
    }

    public String getMessage() {
        return message;
    }

    public Long getDate() {
        return date;
    }

    public String getSender() {
        return sender;
    }
}
