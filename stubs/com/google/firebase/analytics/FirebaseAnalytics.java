// Stand-in for Firebase Analytics (the analytics service is not rebuilt): getInstance hands out
// one shared instance and records nothing.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics sInstance;

    private FirebaseAnalytics() {
    }

    /**
     * The context is ignored here, while Firebase's getInstance uses it to reach the app's
     * analytics service.
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }
}
