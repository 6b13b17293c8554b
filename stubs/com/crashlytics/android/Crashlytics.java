// Stand-in for the crash-reporting kit, which no registry serves: it prints each report and each
// log line it is given instead of sending them. Not the real kit.
package com.crashlytics.android;

public class Crashlytics {

    /** Reports a caught exception. */
    public static void logException(Throwable throwable) {
        // Works without Fabric.with having run first, unlike the real kit.
        System.out.print("Crash report: ");
        throwable.printStackTrace(System.out);
    }

    /** Logs a line that goes with the next report. */
    public static void log(int priority, String tag, String message) {
        System.out.println("Crash log " + priority + " " + tag + ": " + message);
    }

    @Override
    public String toString() {
        return "crash kit stand-in";
    }
}
