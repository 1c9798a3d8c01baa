// Part of the API server stand-in (the app's own server can't be had): a refusal.
package com.dralavan.juefuwenhua.server;

/**
 * Thrown by a handler to refuse a call: the answer is the envelope with this error_no and
 * error_msg. Code 1 after a social login means "bind a phone"; other refusals use {@link #REFUSED}.
 */
public class ApiError extends RuntimeException {
    /** "Log in with a social account found no user: bind a phone." */
    public static final int BIND_PHONE = 1;
    /** Any other refusal; its message is shown on the screen. */
    public static final int REFUSED = 2;

    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiError(String message) {
        this(REFUSED, message);
    }
}
