/*
 * Shows a paged list of MessageBean rows in a RecyclerView as two card kinds: a fixed greeting
 * card for the row whose id is "0" and a message card for every other row. getItemViewType picks
 * the kind, onCreateViewHolder inflates the matching layout and attaches one tap listener per
 * holder, and onBindViewHolder fills the card from the row. The diff callback decides which rows
 * the paging library rebinds. Binding a message card whose row is flagged new also calls the
 * database's clearNew for that row's phone.
 */
package com.pelribex.operateplatform.page.main.message

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.core.callback.ItemClickCallback
import app.message.OperateInfoClickListener
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.bean.ContentBean
import com.pelribex.operateplatform.bean.MessageBean
import com.pelribex.operateplatform.model.db.AppDataBase
import com.pelribex.operateplatform.widget.ItemAdapter

class OperateInfoAdapter(val context: Context)
    : PagedListAdapter<MessageBean, RecyclerView.ViewHolder>(diffCallback) {

    var itemClickCallback: ItemClickCallback<MessageBean>? = null
    companion object {
        /**
         * Rows are matched by id. A matched row counts as changed, and is rebound, only when its
         * read flag differs, so a change to its title, time or content alone does not redraw it.
         */
        val diffCallback = object : DiffUtil.ItemCallback<MessageBean>() {
            override fun areItemsTheSame(oldItem: MessageBean, newItem: MessageBean): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: MessageBean, newItem: MessageBean): Boolean {
                return oldItem.read == newItem.read
            }
        }
    }
    /**
     * Turns a color string into a color int, and falls back to black whenever the platform parser
     * throws, for example on a null or malformed string.
     */
    fun parseColor(color: String?): Int {
        return try {
            Color.parseColor(color)
        } catch (e: Exception) {
            Color.BLACK
        }
    }

    // the item with id "0" is the greeting card, everything else is a message card
    /** The row at position, for the tap listener. */
    public override fun getItem(position: Int): MessageBean? = super.getItem(position)

    override fun getItemViewType(position: Int): Int {
        // A null item, such as a placeholder that has not loaded yet, is not equal to "0", so it
        // gets the message layout, type 2.
        return if ((getItem(position))?.id.equals("0")) 1 else 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = if (viewType == 2) {
            inflater.inflate(R.layout.item_info, parent, false)
        } else {
            inflater.inflate(R.layout.item_hello, parent, false)
        }
        val holder = BaseViewHolder(view)
        // Both layouts must contain ll_fake. The listener is built once per holder with this
        // adapter and that holder, so it serves every row that is later bound into the holder.
        view.findViewById<LinearLayout>(R.id.ll_fake).setOnClickListener(OperateInfoClickListener(this, holder))
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val helper = holder as BaseViewHolder
        val item = getItem(position)

        when (getItemViewType(position)) {
            2 -> {
                val rv = helper.getView<RecyclerView>(R.id.rv)

                try {
                    // The message card's content comes from careBean. If that or the item is null,
                    // none of the views below are set.
                    val bean = item?.careBean()
                    if (item != null&&bean!=null) {
                        // Optional parts hide when they are absent: the bottom bar when there is
                        // no bottom, the subtitle when there is no subtitle, and the three applet
                        // views when there is no bottom.applets. The unread marker hides once read
                        // is true.
                        helper.setText(R.id.tv_title, item.title)
                                .setText(R.id.tv_time, item.showTime)
                                .setText(R.id.tv_sub_title, bean.subtitle?.text ?: "")
                                .setText(R.id.tv_bottom, bean.bottom?.text ?: "查看详情信息")
                                .setGone(R.id.bottom, bean.bottom == null)
                                .setGone(R.id.tv_sub_title, bean.subtitle == null)
                                .setGone(R.id.iv_icon, bean.bottom?.applets == null)
                                .setGone(R.id.tv_applet, bean.bottom?.applets == null)
                                .setGone(R.id.iv_applet, bean.bottom?.applets == null)
                                .setTextColor(R.id.tv_title, parseColor("#0000000"))
                                .setTextColor(R.id.tv_sub_title, parseColor("#999999"))
                                .setTextColor(R.id.tv_bottom, parseColor(bean.bottom?.color ?: "#000000"))
                                .setGone(R.id.imageView4, item.read)


                        // Every bind gives the nested list a fresh ItemAdapter over a copy of
                        // mainlist.
                        val mList = arrayListOf<ContentBean>()
                        mList.addAll(bean.mainlist)
                        rv.adapter = ItemAdapter(mList)

                        // Loads the applet icon when there is one, and otherwise the local
                        // icon_sale image.
                        Glide.with(context)
                                .load(bean.bottom?.applets?.icon ?: R.mipmap.icon_sale)
                                .into(helper.getView<ImageView>(R.id.iv_icon))
                    }
                        // This sits outside the null check above, so it runs whenever the item is
                        // flagged new, even when careBean returned nothing.
                        if (item?.newInfo == true) {
                            AppDataBase.getInstance().messageDao().clearNew(item.phone)
                        }

                } catch (e: Throwable) {

                }
            }
            else -> {
                try {
                    // The greeting card shows only the row's time and a fixed text.
                    helper.setText(R.id.tv_time, item?.showTime)

                    helper.setText(R.id.tv_msg, SpannableString("云店助手可为您自动推送各类业务信息!\n\n例如：支付通知、就餐异常提醒、VIP顾客到店通知、外卖单异常通知、操作授权通知、门店采购订单、巡店整改通知、店长任务提醒等。     \n      \n主动提醒待办事项和关注数据，让工作更便利，更高效。"))
                } catch (e: Throwable) {

                }
            }
        }


    }
}
