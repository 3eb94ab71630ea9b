/*
 * Shared result codes carried in message arg1: 0 success, -1 failure, -2 cancelled.
 */
package com.selvirio.igoshow.controller;

public interface StatusCodes {
    public static final int RESULT_SUCCESS = 0;

    public static final int RESULT_FAILURE = -1;

    public static final int RESULT_CANCELLED = -2;
}
