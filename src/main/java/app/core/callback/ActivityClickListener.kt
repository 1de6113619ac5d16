/*
 * Click handler that hides the loading indicator of the owner's host activity, whatever view was
 * clicked.
 */
package app.core.callback

import android.view.View
import com.pelribex.operateplatform.base.BaseBindingActivity

class ActivityClickListener(val owner: BaseBindingActivity.ClickCallback) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.host.hideLoading()
    }
}
