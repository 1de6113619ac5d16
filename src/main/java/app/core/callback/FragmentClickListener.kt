/*
 * Click handler that asks the fragment host's activity to log out, passing false.
 */
package app.core.callback

import android.view.View
import com.pelribex.operateplatform.base.BaseBindingActivity
import com.pelribex.operateplatform.base.BaseBindingFragment

class FragmentClickListener(val owner: BaseBindingFragment.ClickCallback) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            // The cast throws if the activity is null or another type, and the empty catch then
            // makes the click do nothing.
            val activity = owner.host.activity as BaseBindingActivity
            activity.logout(false)
        } catch (e: Throwable) {
        }
    }
}
