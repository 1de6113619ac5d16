/*
 * Lets the user pick a company group from a list loaded from the server, and remembers the choice
 * as JSON under the MMKV key def_group. When the companies LiveData changes, the adapter receives
 * the rows and the selection is restored by matching the stored groupId. Clicking a row moves the
 * selection and overwrites the stored JSON. Back, whether from the system key or the toolbar
 * arrow, sets RESULT_OK only if the selected row has a groupId.
 */
package com.pelribex.operateplatform.page.setting

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseBindingActivity
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.base.adapter.BaseBindingAdapter
import com.pelribex.operateplatform.bean.GroupResponse
import com.pelribex.operateplatform.bean.convert.SwitchCompanyItem
import com.pelribex.operateplatform.databinding.ActivitySwitchCompanyBinding
import com.tencent.mmkv.MMKV
import app.net.rx.ResponseTransformers
import app.switchcompany.GroupListObserver

class SwitchCompanyActivity : BaseBindingActivity() {
    private val layoutId = R.layout.activity_switch_company
    /**
     * This one adapter is shared by the list view, the LiveData observer and onBackPressed.
     */
    val adapter = CompanyAdapter()

    override fun getLayoutId(): Int = layoutId

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(SwitchCompanyViewModel::class.java)
    }

    override fun onBackPressed() {
        try {
            // Any failure, for example selectedPosition still at -1 or items not yet set, is
            // swallowed and leaves the result unset, so back still proceeds.
            if (adapter.items!![adapter.selectedPosition]!!.bean.groupId != null) {
                setResult(Activity.RESULT_OK)
            }
        } catch (throwable: Throwable) {
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (binding as ActivitySwitchCompanyBinding).actionBar.ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The toolbar arrow goes through the same result logic as the system back key.
                onBackPressed()
            }
        })
        (binding as ActivitySwitchCompanyBinding).actionBar.tvTitle.text = getString(R.string.switch_company)

        (binding as ActivitySwitchCompanyBinding).listView.layoutManager = LinearLayoutManager(this)
        // 数据绑定
        getViewModel<SwitchCompanyViewModel>().companies.observe(this, object : Observer<List<SwitchCompanyItem>> {
            override fun onChanged(list: List<SwitchCompanyItem>) {
                val me = this@SwitchCompanyActivity
                with(me.adapter) {
                    me.adapter.items = list

                    // Reads def_group, records its groupId on the view model, and returns the
                    // index of the first row with an equal groupId, or -1.
                    fun selectPosition(): Int {
                        var ret = -1
                        try {
                            // With nothing stored, Gson's fromJson yields null and the .groupId
                            // access throws. The catch turns that case, or bad JSON, into -1.
                            val id = Gson().fromJson(MMKV.defaultMMKV().decodeString("def_group"), GroupResponse::class.java).groupId
                            me.getViewModel<SwitchCompanyViewModel>().groupId = id
                            // Example: for rows with groupIds a, b and c and a stored b, the
                            // result is 1. With no match the result stays -1 and no check mark
                            // shows.
                            for ((index, item) in list.withIndex()) {
                                if (item.bean.groupId == id) {
                                    ret = index
                                    break
                                }
                            }
                        } catch (throwable: Throwable) {
                        }
                        return ret
                    }

                    selectedPosition = selectPosition()
                    // All rows are rebound so the new items and the check mark appear together.
                    me.adapter.notifyDataSetChanged()
                }
            }
        })
        // 监听事件
        adapter.listener = (object : BaseBindingAdapter.OnItemClickListener<SwitchCompanyItem> {
            override fun onItemClick(view: View, p: Int, item: SwitchCompanyItem) {
                with(adapter) {
                    // CompanyAdapter.onItemClick also assigns this same position right after
                    // calling this listener.
                    selectedPosition = p
                    notifyDataSetChanged()
                }

                // The whole bean is stored, so on the next load selectPosition parses it as
                // GroupResponse and matches its groupId.
                MMKV.defaultMMKV().encode("def_group", Gson().toJson(item.bean))
            }
        })
        // 绑定适配器
        (binding as ActivitySwitchCompanyBinding).listView.adapter = adapter
        // 加载数据
        getViewModel<SwitchCompanyViewModel>().apply {
            // The rows arrive through GroupListObserver.
            dataSource.getGroupList()
                    .compose(ResponseTransformers.listTransformer)
                    .subscribe(GroupListObserver(disposables, successState, finishState, this))
        }
    }
}
