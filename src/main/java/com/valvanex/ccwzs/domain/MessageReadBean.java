package com.valvanex.ccwzs.domain;

/**
 * Posted sticky on the EventBus: whether the user's messages are all read.
 */
public class MessageReadBean {
    /**
     * Final, so each change posts a new event, and the sticky copy replaces the previous one.
     */
    private final boolean read;

    public MessageReadBean(boolean read) {
        this.read = read;
    }

    public boolean isRead() {
        return read;
    }
}
