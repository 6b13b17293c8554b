/*
 * Unsubscribes a subscription when it is present and still active; null or finished ones are
 * ignored.
 */
package com.cynoro.cynoro2.prefs;

import rx.Subscription;

public final class RxUtils {

    private RxUtils() {
    }

    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
