package com.taltedex.mmm.net;

import java.io.IOException;

/**
 * Also an IOException; it holds nothing beyond its message text.
 */
public class UnLoginException extends IOException {
    public UnLoginException(String message) {
        super(message);
    }
}
