package com.pelribex.operateplatform.base.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder
 */
class BindingHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView)
