/*
 * Shows only unread messages in the shared list UI, auto-scrolling when the user is at the bottom
 * and switching to an empty-state panel when nothing is unread.
 */
package com.pelribex.operateplatform.page.main.message

import android.view.View
import androidx.lifecycle.Observer
import com.pelribex.operateplatform.R

class MessageUnreadFragment : MessageBase() {

    override fun initViews() {
        super.initViews()
        mBinding.messageText.setText(R.string.empty_message_tip)
        viewModel.unreadList.observe(this, Observer {
            synchronized(this) {
                adapter.submitList(it)
                if (atBottom.not()) {//不在底部时不滚动
                } else {//在底部时滚动
                    // Scrolls only if the user was already at the bottom.
                    scrollHandler.sendEmptyMessageDelayed(1, 10)
                }
                // Queued at 20 ms so the height check runs after the 10 ms scroll.
                scrollHandler.sendEmptyMessageDelayed(2, 20)
                // A null list counts as empty.
                if (it?.size ?: 0 == 0) {
                    mBinding.rvItem.visibility = View.GONE
                    mBinding.clEmpty.visibility = View.VISIBLE
                } else {
                    mBinding.clEmpty.visibility = View.GONE
                    mBinding.rvItem.visibility = View.VISIBLE
                }
            }
        })
    }

}
