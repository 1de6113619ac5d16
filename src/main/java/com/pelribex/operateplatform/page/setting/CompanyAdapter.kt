/*
 * Shows company rows with each name, a check mark on the single selected position and a divider on
 * every row except the first. A click first notifies the listener and then moves the selection to
 * that row.
 */
package com.pelribex.operateplatform.page.setting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.adapter.BaseBindingAdapter
import com.pelribex.operateplatform.bean.convert.SwitchCompanyItem
import com.pelribex.operateplatform.databinding.AdapterCompanyBinding

class CompanyAdapter : BaseBindingAdapter<AdapterCompanyBinding, SwitchCompanyItem>() {
    /**
     * With -1 no row shows a check mark. SwitchCompanyActivity sets this from the stored choice.
     */
    public var selectedPosition: Int = -1

    override fun bindItem(binding: AdapterCompanyBinding, p: Int, item: SwitchCompanyItem) {
        binding.tvName.text = item.name
        binding.ivCheck.visibility = if (p == selectedPosition) View.VISIBLE else View.GONE
        binding.divider.visibility = if (p != 0) View.VISIBLE else View.GONE
    }

    override fun onItemClick(view: View, p: Int, item: SwitchCompanyItem) {
        // The listener sees the click before selectedPosition changes, and items must be non-null
        // or the !! throws.
        listener?.onItemClick(view, p, items!!.get(p))
        selectedPosition = p
        // A full refresh is used so that both the previously selected row and the new one rebind.
        notifyDataSetChanged()
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AdapterCompanyBinding {
        return DataBindingUtil.inflate(inflater, R.layout.adapter_company, parent, false);
    }
}
