/*
 * Interceptor log levels; the tests show that NONE suppresses every line.
 */
package com.c.logging;

public enum LogLevel {
    NONE,
    BASIC
}
