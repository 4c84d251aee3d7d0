// Stand-in for Firebase (served only as Android aars): it connects to nothing; it only logs the
// call.
package com.google.firebase

import android.content.Context
import android.util.Log

class FirebaseApp private constructor() {

    companion object {
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp {
            Log.i("FirebaseApp", "initializeApp ${context.packageName}")
            return FirebaseApp()
        }
    }
}
