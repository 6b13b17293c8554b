/*
 * String helper: isEmpty treats null and the empty string alike.
 */
package com.c.logging;

class Util {

    static boolean isEmpty(String line) {
        return line == null || line.isEmpty();
    }
}
