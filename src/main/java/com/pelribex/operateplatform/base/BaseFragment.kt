/*
 * Fragment base that keeps the host context and activity from attach and offers lazily built
 * helper dialogs, plus a shortcut for the confirm dialog. hostActivity, inputMethodManager and the
 * shortcut rely on a lateinit activity field that is set in onAttach, so they work only once the
 * fragment is attached. The dialogs are shown through this fragment's child fragment manager.
 */
package com.pelribex.operateplatform.base

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelribex.operateplatform.databinding.DialogConfirmBinding
import com.pelribex.operateplatform.widget.ConfirmCancelDialog
import com.pelribex.operateplatform.widget.ConfirmDialog

abstract class BaseFragment : Fragment() {

    /**
     * Null until attach; set together with activity in whichever onAttach overload applies.
     */
    var mContext: Context? = null
    private lateinit var activity: FragmentActivity
    val hostActivity: FragmentActivity
        get() = activity

    companion object {
        const val defaultFlag = 0
    }

    val loadingDialog by lazy { LoadingDialog() }
    val newLoadingDialog by lazy { NewLoadingDialog() }
    val confirmDialog by lazy { ConfirmDialog.newInstance() }
    val confirmCancelDialog by lazy { ConfirmCancelDialog.newInstance() }
    val inputMethodManager by lazy { hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }

    /**
     * Puts the text in two places: the message field for a dialog whose view is not built yet, and
     * the bound text view for one already built. The listener may be null.
     */
    fun showConfirmDialog(message: String, listener: View.OnClickListener?) {
        confirmDialog.message = message
        // The dialog's binding only exists once its view has been created
        try {
            (confirmDialog.binding as DialogConfirmBinding).tipView.text = message
        } catch (e: UninitializedPropertyAccessException) {
        }
        confirmDialog.confirmListener = listener
        confirmDialog.show(childFragmentManager, "ConfirmDialog")
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
        this.activity = context as FragmentActivity
    }

    @SuppressWarnings("deprecation")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Same split as the dialog base: from API 23 on, the Context overload records both fields.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.mContext = activity
            this.activity = activity as FragmentActivity
        }
    }
}
