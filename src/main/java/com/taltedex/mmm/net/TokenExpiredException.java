package com.taltedex.mmm.net;

import java.io.IOException;

/**
 * Extends IOException, so OkHttp interceptors may throw it without wrapping.
 */
public class TokenExpiredException extends IOException {
    public TokenExpiredException(String message) {
        super(message);
    }
}
