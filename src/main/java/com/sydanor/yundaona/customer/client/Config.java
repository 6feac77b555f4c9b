package com.sydanor.yundaona.customer.client;

/**
 * Build-time switches of the app.
 */
public class Config {
    /** JPush tags carry "release" (true) or "debug" (false). */
    public static final boolean IS_JPUSS_RELEASE = true;
    /** Longest side, in pixels, of a registration photo before upload. */
    public static final int APPROVE_PHOTO_WIDTH = 1024;
}
