/*
 * Shows the feedback screen. It gives the base activity its layout and a FeedBackViewModel, then
 * in onCreate binds that view model, makes the back arrow finish the screen and sets the title
 * before flushing the bindings.
 */
package com.pelribex.operateplatform.page.feedback

import android.os.Bundle

import androidx.lifecycle.ViewModelProviders

import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseBindingActivity
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.databinding.ActivityFeedBackBinding

class FeedBackActivity: BaseBindingActivity(){
    override fun getLayoutId(): Int = R.layout.activity_feed_back
    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this, null).get(FeedBackViewModel::class.java)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.let {
            // The casts throw ClassCastException unless the base class's binding and view model
            // have these types.
            it as ActivityFeedBackBinding
            it.setViewModel(viewModel as FeedBackViewModel)
            it.actionBar.ivBack.setOnClickListener{
                finish()
            }
            it.actionBar.tvTitle.text = getString(R.string.log_feedback)
            it.executePendingBindings()
        }
    }
}
