/*
 * Adds a binding extension that keeps at most one bound text watcher per view.
 */
package com.pelribex.operateplatform.databinding

import android.text.TextWatcher
import android.widget.TextView
import androidx.databinding.adapters.ListenerUtil
import com.pelribex.operateplatform.R

/**
 * Puts watcher in place of the one a binding pass added before (none when null), so a view model
 * set again does not pile watchers up and a null one leaves none.
 */
fun TextView.swapTextWatcher(watcher: TextWatcher?) {
    // trackListener stores the new watcher under the tag id and returns the one stored before,
    // which is removed first.
    ListenerUtil.trackListener(this, watcher, R.id.bound_text_watcher)?.let { removeTextChangedListener(it) }
    if (watcher != null) addTextChangedListener(watcher)
}
