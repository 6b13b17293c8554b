/*
 * The sink that RequestLogger uses instead of LogHelper when the builder sets one.
 */
package com.c.logging;

/**
 * Receives each line that the interceptor logs.
 */
public interface Logger {

    void log(int level, String tag, String msg);
}
