// Stand-in for Firebase's start, which is not served: it keeps nothing and asks no server.
package com.google.firebase

import android.content.Context

class FirebaseApp {
    companion object {
        fun initializeApp(context: Context): FirebaseApp? = FirebaseApp()
    }
}
