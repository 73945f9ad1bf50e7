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
     * Puts new content in this event and makes it unhandled again, so the next reader acts on it.
     */
    public void setData(T content) {
        this.content = content;
        this.alreadyHandled = false;
    }

    public T peekContent() {
        return content;
    }

    public boolean isAlreadyHandled() {
        return alreadyHandled;
    }
}
