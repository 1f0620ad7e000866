// Stand-in for the maker's logging module (not to be had): only what the library calls, written to Android's log.
package tv.athena.klog.api

import android.util.Log

object KLog {

    fun e(tag : String, message : String, throwable : Throwable) {
        Log.e(tag, message, throwable)
    }
}
