package com.torlevex.api.model.base;

/**
 * Wraps a value posted through observable data so that it is acted on once. getData hands out the
 * content and marks the event handled; peekContent reads it without marking.
 */
public class Event<T> {

    private T content;
    private boolean alreadyHandled = false;

    public Event(T content) {
        this.content = content;
    }

    /**
     * Marks the event handled and returns the content. The content is returned on every call, so
     * callers check isAlreadyHandled() first.
     */
    public T getData() {
        alreadyHandled = true;
        return content;
    }

    /**
     * Puts new content in this event; whether it was handled stays as it was. The steppers mark
     * their own event handled once and re-emit it for quantities they are given, so readers act
     * only on the user's changes.
     */
    public void setData(T content) {
        this.content = content;
    }

    public T peekContent() {
        return content;
    }

    public boolean isAlreadyHandled() {
        return alreadyHandled;
    }
}
