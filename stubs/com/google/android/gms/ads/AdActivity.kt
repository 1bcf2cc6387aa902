// Stand-in for the ads SDK's full-screen ad activity, which is not served: an empty activity that
// is never started (the app only compares activity classes with it).
package com.google.android.gms.ads

import android.app.Activity

class AdActivity : Activity()
