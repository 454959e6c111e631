package com.solmeto.app.helper;

/**
 * Result codes returned by the freeform helper operations.
 */
public final class FreeformResultCodes {

    /**
     * 0 means success. The negative codes tell a failed operation apart from an unavailable
     * helper.
     */
    public static final int OK = 0;
    public static final int FAILED = -1;
    public static final int UNAVAILABLE = -2;

    public static final FreeformResultCodes INSTANCE = new FreeformResultCodes();

    private FreeformResultCodes() {
    }
}
