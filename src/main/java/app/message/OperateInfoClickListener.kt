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
        val helper = adapter.pageHelper
        // Clicks do nothing while no pageHelper is set.
        if (helper != null) {
            // layoutPosition is read at click time, so the item matches the row now shown.
            val item = adapter.getItem(holder.layoutPosition)
            helper.onResult(item as MessageBean, holder.layoutPosition)
        }
    }


}
