// Stand-in for Firebase's Kotlin entry point, which is not served: the receiver of the ktx extensions.
package com.google.firebase.ktx

object Firebase
