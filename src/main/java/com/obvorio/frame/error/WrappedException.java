/*
 * Checked exception carrying either a plain message or another throwable's message, with that
 * throwable kept as the cause.
 */
package com.obvorio.frame.error;

public final class WrappedException extends Exception {
    /**
     * Stays null with the message-only constructor, so getCause then returns null.
     */
    private Throwable cause;

    public WrappedException(String message) {
        super(message);
    }
    
    public WrappedException(Throwable cause) {
        super(cause.getMessage());
        this.cause = cause;
    }

    @Override
    public final Throwable getCause() {
        return cause;
    }
}
