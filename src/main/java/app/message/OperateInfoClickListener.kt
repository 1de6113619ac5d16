/*
 * Forwards a click on an OperateInfoAdapter row to the adapter's itemClickCallback, passing that
 * row's item as a MessageBean along with its layout position.
 */
package app.message

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelribex.operateplatform.bean.MessageBean
import com.pelribex.operateplatform.page.main.message.OperateInfoAdapter

class OperateInfoClickListener(
    val adapter: OperateInfoAdapter,
    val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val callback = adapter.itemClickCallback
        // Clicks do nothing while no itemClickCallback is set.
        if (callback != null) {
            // The position is read at click time, and the cast throws if the item is not a
            // MessageBean.
            val item = adapter.getItem(holder.layoutPosition)
            callback.onResult(item as MessageBean, holder.layoutPosition)
        }
    }


}
