/*
 * Dialog-fragment base that sets a titleless custom style, blocks cancelling, clears the window
 * background and captures the host activity on attach. Helper dialogs for confirm, loading and
 * confirm-cancel are built lazily and shown through the child fragment manager. showConfirmDialog
 * fills in the confirm text whether or not that dialog's view exists yet. show is overridden to
 * unhide an instance already added rather than add it again, and it commits even after state is
 * saved.
 */
package com.pelribex.operateplatform.base

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.databinding.DialogConfirmBinding
import com.pelribex.operateplatform.widget.ConfirmCancelDialog
import com.pelribex.operateplatform.widget.ConfirmDialog

abstract class BaseDialogFragment : DialogFragment() {
    abstract fun createBinding(inflater: LayoutInflater): ViewDataBinding
    abstract fun initViews()
    private lateinit var activity: FragmentActivity
    lateinit var binding: ViewDataBinding
    /**
     * Valid only after onAttach; an earlier read throws because the backing lateinit field is
     * still unset.
     */
    val hostActivity: FragmentActivity
        get() = activity

    val confirmDialog by lazy { ConfirmDialog.newInstance() }
    val loadingDialog by lazy { LoadingDialog() }
    val newLoadingDialog by lazy { NewLoadingDialog() }
    val confirmCancelDialog by lazy { ConfirmCancelDialog.newInstance() }
    /**
     * Resolved from the host activity on first use, so that first use must come after onAttach.
     */
    val inputMethodManager by lazy { hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager }

    // Set before the dialog is built, so its theme and cancel rule take; a caller's setStyle
    // before show still wins.
    init {
        setStyle(STYLE_NO_TITLE, R.style.customDialog)
        isCancelable = false
    }

    fun showConfirmDialog(message: String, listener: View.OnClickListener?) {
        // The field covers a dialog not yet built; the direct write below covers one already
        // built.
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
        // Throws ClassCastException if the host is not a FragmentActivity.
        this.activity = context as FragmentActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // DialogFragment creates its dialog before onCreateView, so the window can be reached
        // here; a transparent background leaves only the inflated layout drawing.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Throws IllegalStateException if the fragment is not attached, before any binding is
        // inflated.
        requireContext()
        binding = createBinding(inflater)
        initViews()
        return binding.root
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val transaction = manager.beginTransaction()
        // If this instance is already added, a second call only unhides it, so no second fragment
        // with that tag is placed in the manager.
        if (isAdded || manager.findFragmentByTag(tag) != null) {
            transaction.show(this)
        } else {
            transaction.add(this, tag)
        }
        // Allows state loss, so a show after onSaveInstanceState does not throw; the add may be
        // lost if the activity is then recreated.
        transaction.commitAllowingStateLoss()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The version check leaves the assignment to onAttach(Context) on API 23 and later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.activity = activity as FragmentActivity
        }
    }
}
