/*
 * Opens a brand picker dialog when the brand row is clicked, passing the brand shown now as the
 * "item" argument. When a name is picked, it updates the label and posts that brand's list from
 * the shared view model. The name becomes a key through brandNames.indexOf, so a name missing from
 * that list posts null.
 */
package com.pelribex.operateplatform.page.leading

import android.os.Bundle
import android.view.View
import com.pelribex.operateplatform.databinding.ActivityLeadingBinding

class PhoneChoseClickListener constructor(
    private val binding: ActivityLeadingBinding,
    private val activity: LeadingActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val brand = binding.tvPhone.text.toString()
        val bundle = Bundle()
        bundle.putString("item", brand)
        val phoneChoseDialog = PhoneChoseDialog()
        phoneChoseDialog.arguments = bundle
        phoneChoseDialog.listener = object : PhoneChoseDialog.PhoneSelectListener {
            override fun onSelected(name: String) {
                binding.tvPhone.text = name
                val model = activity.getViewModel<LeadingViewModel>()
                model.itemsLiveData.postValue(model.itemsByBrand[activity.brandNames.indexOf(name)])
            }
        }
        phoneChoseDialog.show(activity.supportFragmentManager, "PhoneChoseDialog")
    }
}
