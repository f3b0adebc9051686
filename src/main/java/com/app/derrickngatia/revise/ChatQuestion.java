package com.app.derrickngatia.revise;

/**
 * A question in a paper's discussion, stored under chats/qestions/<paper>. tag is the question it
 * refers to.
 */
public class ChatQuestion {
    String message;
    String sender;
    String tag;
    String answer;

    public ChatQuestion() {
    }

    public ChatQuestion(String message, String sender, String tag, String answer) {
        this.message = message;
        this.sender = sender;
        this.tag = tag;
        this.answer = answer;
    }

    public String getMessage() {
        return message;
    }

    public String getSender() {
        return sender;
    }

    public String getTag() {
        return tag;
    }
}
