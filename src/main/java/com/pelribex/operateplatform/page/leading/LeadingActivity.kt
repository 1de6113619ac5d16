/*
 * Shows a scrolling guide of phone-settings steps for one phone brand, picking the brand from the
 * device at start-up and letting the user switch it later. The activity wires the back button,
 * title, adapter and brand picker, then observes the view model's item LiveData, where each new
 * list scrolls back to the top and replaces the adapter's data. The brand index chosen here is
 * both a position in brandNames and a key into the view model's itemsByBrand, so the two must stay
 * in the same order.
 */
package com.pelribex.operateplatform.page.leading

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.login.leading.PriorityTask
import app.settings.isMeizu
import app.settings.isOppo
import app.settings.isVivo
import app.settings.isXiaomiOrRedmi
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseBindingActivity
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.databinding.ActivityLeadingBinding

class LeadingActivity : BaseBindingActivity() {
    override fun getLayoutId(): Int = R.layout.activity_leading

    private val mBinding: ActivityLeadingBinding
        get() = binding as ActivityLeadingBinding

    /**
     * Positions must match the keys of itemsByBrand: 0 小米, 1 华为, 2 OPPO, 3 VIVO, 4 魅族. The click
     * listener maps a picked name back to a key with indexOf.
     */
    val brandNames =
        listOf("小米", "华为", "OPPO", "VIVO", "魅族")
    private val adapter by lazy { LeadingAdapter() }
    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this)[LeadingViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding.actionBar.ivBack.setOnClickListener { finish() }
        mBinding.actionBar.tvTitle.text = getString(R.string.background_keep)
        mBinding.recyclerView.adapter = adapter
        mBinding.clChange.setOnClickListener(PhoneChoseClickListener(mBinding, this))
        mBinding.executePendingBindings()
        val viewModel = getViewModel<LeadingViewModel>()
        viewModel.itemsLiveData.observe(this, Observer {
            (mBinding.recyclerView.layoutManager as LinearLayoutManager).scrollToPosition(defaultIndex)
            // The cast relies on itemsByBrand holding lists built with mutableListOf.
            adapter.setNewInstance(it as MutableList<PriorityTask>?)
        })
        // Falls back to 1, the 华为 list, when no brand check matches. The checks run top to bottom
        // and the first match wins.
        var brandIndex = 1
        when {
            isMeizu() -> {
                brandIndex = 4
            }
            isXiaomiOrRedmi() -> {
                brandIndex = 0
            }
            isVivo() -> {
                brandIndex = 3
            }
            isOppo() -> {
                brandIndex = 2
            }
        }
        mBinding.tvPhone.text = brandNames[brandIndex]
        // postValue hands the value to the main thread after onCreate returns, so the observer
        // registered above receives the first list.
        viewModel.itemsLiveData.postValue(viewModel.itemsByBrand[brandIndex])
    }

    companion object {
        const val defaultIndex = 0
    }
}
