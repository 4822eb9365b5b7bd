/*
 * Stand-in for Firebase's app start (Firebase is not served here).
 */
package com.google.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        Log.i("Firebase", "initializeApp");
        return new FirebaseApp();
    }
}
