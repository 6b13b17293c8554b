package com.c.logging;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

class LogHelper {

    static void log(int priority, String tag, String message) {
        // The tag doubles as the logger name, so every distinct tag gets its own java.util.logging
        // logger.
        Logger logger = Logger.getLogger(tag);

        // info priority is logged as info, everything else as a warning
        switch (priority) {
            case Log.INFO:
                logger.log(Level.INFO, message);
                break;
            default:
                logger.log(Level.WARNING, message);
        }
    }
}
