package com.lorvolin.casino.state;

/**
 * The keys of the backend's notification answer.
 */
public enum ItemKind {
    TITLE("title"),
    TEXT("text"),
    INTERVAL("interval");

    private final String label;

    ItemKind(String label) {
        this.label = label;
    }

    /**
     * Must match the key in the backend's answer exactly.
     */
    public String getLabel() {
        return this.label;
    }
}
