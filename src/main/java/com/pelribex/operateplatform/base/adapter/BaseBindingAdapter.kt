/*
 * Generic RecyclerView adapter where a subclass only supplies a binding factory and a bind step.
 * createBinding builds each row and BindingHolder wraps it. On bind, the binding is read back from
 * the row view, filled by bindItem and flushed with executePendingBindings. Row clicks go through
 * onItemClick to the optional listener, which is given the element taken from items at the clicked
 * position.
 */
package com.pelribex.operateplatform.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * 封装基类适配器，减少每个Adapter都要创建一遍ViewHolder相关代码的麻烦
 */
abstract class BaseBindingAdapter<V : ViewDataBinding, T> :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * 列表数据
     */
    var items: List<T>? = null
    var listener: OnItemClickListener<T>? = null

    interface OnItemClickListener<T> {
        fun onItemClick(v: View, position: Int, bean: T)
    }

    abstract fun createBinding(inflater: LayoutInflater, parent: ViewGroup): V
    abstract fun bindItem(binding: V, position: Int, bean: T)

    open fun onItemClick(v: View, position: Int, bean: T) {
        if (listener != null) {
            listener!!.onItemClick(v, position, items!![position])
        }
    }

    /**
     * A null list counts as zero rows, so RecyclerView asks for no bindings before items is set.
     */
    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = DataBindingUtil.getBinding<V>(holder.itemView)
            ?: throw NullPointerException() // 获取每个item的databinding对象
        bindItem(binding, position, items!![position])
        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = createBinding(inflater, parent)
        val holder = BindingHolder(binding.root)
        // layoutPosition is read at click time, not captured here, because the same holder is
        // reused for other positions.
        holder.itemView.setOnClickListener { v ->
            val position = holder.layoutPosition
            // NO_POSITION while the row is being removed or the list refreshes
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemClick(v, position, items!![position])
        }
        return holder
    }
}
