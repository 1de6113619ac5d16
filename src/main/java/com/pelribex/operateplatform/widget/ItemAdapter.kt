/*
 * A RecyclerView adapter over a fixed list of ContentBean. Each row shows the left text and
 * showRight, and colors showRight with the right part's color string when it has one.
 */
package com.pelribex.operateplatform.widget

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.bean.ContentBean

/** A message card's body: one row a content entry, its left text beside its right one. */
class ItemAdapter(private val items: ArrayList<ContentBean>) : RecyclerView.Adapter<ItemAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_name)
        val value: TextView = view.findViewById(R.id.tv_value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_content, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // A missing left part shows an empty label.
        holder.name.text = item.left?.text ?: ""
        holder.value.text = item.showRight
        // Color.parseColor rejects strings it cannot read. runCatching swallows that error, so the
        // text color is left as it is.
        item.right?.color?.let { color -> runCatching { holder.value.setTextColor(Color.parseColor(color)) } }
    }
}
