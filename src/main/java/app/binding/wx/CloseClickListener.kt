/*
 * Ends the binding activity on click, with no request sent and no result set.
 */
package app.binding.wx

import android.view.View
import com.pelribex.operateplatform.page.binding.WxBingdingActivity

/** 否 on the bind question: leaves the binding screen. */
class CloseClickListener(private val activity: WxBingdingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
