/*
 * Stand-in for the 7moor customer-service SDK's permission callback, which is not served.
 */
package com.m7.imkfsdk.utils.permission.callback;

public interface OnRequestCallback {
    /** All requested permissions are granted. */
    void requestSuccess();
}
