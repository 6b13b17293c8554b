// Stand-in for the crash-reporting kit, under the name the app calls: it prints each report and
// each log line it is given instead of sending them. Not the real kit.
package com.a.a;

public class a_2 {

    /** Reports a caught exception. */
    public static void a(Throwable throwable) {
        System.out.print("Crash report: ");
        throwable.printStackTrace(System.out);
    }

    /** Logs a line that goes with the next report. */
    public static void a(int priority, String tag, String message) {
        System.out.println("Crash log " + priority + " " + tag + ": " + message);
    }

    @Override
    public String toString() {
        return "crash kit stand-in";
    }
}
