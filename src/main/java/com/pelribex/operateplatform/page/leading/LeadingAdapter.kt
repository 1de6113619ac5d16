/*
 * Renders a mixed list of guide entries, choosing one of three layouts by each item's view type.
 * Types 0 and 1 put the item's text into tv_leading, and type 2 shows an image. Types are
 * registered in init before any binding, so a new type needs both an addItemType call and a branch
 * in convert.
 */
package com.pelribex.operateplatform.page.leading

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelribex.operateplatform.R
import app.login.leading.PriorityTask

class LeadingAdapter : BaseMultiItemQuickAdapter<PriorityTask, BaseViewHolder>(null) {
    init {
        addItemType(0, R.layout.item_leading_title)
        addItemType(1, R.layout.item_leading_subtitle)
        addItemType(2, R.layout.item_leading_img)
    }

    override fun convert(holder: BaseViewHolder, item: PriorityTask) {
        when (holder.itemViewType) {
            0, 1 -> {
                holder.setText(R.id.tv_leading, item.text)
            }
            2 -> {
                // Here imageRes carries a drawable resource id. The hand overlay is visible only
                // when showHand is true.
                holder.setImageResource(R.id.iv_leading, item.imageRes)
                holder.setGone(R.id.iv_hand, !item.showHand)
            }
        }
    }
}
