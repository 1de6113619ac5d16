/*
 * Gives every screen a shared set of dialogs, navigation helpers and analytics hooks. Each dialog
 * is created lazily once per activity and then reused, so every show call re-fills the same dialog
 * object before showing it under a fixed fragment tag. onResume and onPause forward to Umeng
 * analytics, so subclasses that call super are tracked without further code.
 */
package com.pelribex.operateplatform.base

import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.pelribex.operateplatform.databinding.DialogConfirmBinding
import com.pelribex.operateplatform.widget.ConfirmCancelDialog
import com.pelribex.operateplatform.widget.ConfirmDialog
import com.umeng.analytics.MobclickAgent

abstract class BaseActivity : AppCompatActivity() {

    /**
     * One instance per activity; showLoadingDialog reuses it on every call.
     */
    val loadingDialog by lazy { LoadingDialog() }

    val newLoadingDialog by lazy { NewLoadingDialog() }

    val confirmDialog by lazy { ConfirmDialog.newInstance() }

    private val confirmCancelDialog by lazy { ConfirmCancelDialog.newInstance() }

    private val inputMethodManager: InputMethodManager by lazy { getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager }

    fun showConfirmDialog(
        message: String?,
        listener: View.OnClickListener?
    ) {
        confirmDialog.message = message
        // The binding exists only once the dialog view does, so message is stored as well as
        // written straight into the visible text view.
        try {
            (confirmDialog.binding as DialogConfirmBinding).tipView.text = message
        } catch (e: UninitializedPropertyAccessException) {
        }
        // A null listener leaves the confirm button with no action of its own.
        confirmDialog.confirmListener = listener
        confirmDialog.show(supportFragmentManager, "ConfirmDialog")
    }

    fun showConfirmCancelDialog(
        message: String?,
        listener: View.OnClickListener?,
        cancelListener: View.OnClickListener?,
        confirmText: String,
        canceText: String
    ) {
        // All five values are set before show, so the reused dialog never keeps text or listeners
        // from a previous call.
        confirmCancelDialog.cancelText = canceText
        confirmCancelDialog.confirmText = confirmText
        confirmCancelDialog.confirmListener = listener
        confirmCancelDialog.cancelListener = cancelListener
        confirmCancelDialog.message = message
        confirmCancelDialog.show(supportFragmentManager, "ConfirmCancelDialog")
    }

    fun showLoadingDialog() {
        loadingDialog.show(supportFragmentManager, "LoadingDialog")
    }

    fun navigateTo(clazz: Class<*>) {
        startActivity(Intent(this, clazz))
    }

    /**
     * Lets callers write navigateTo<LoginActivity>() instead of passing the class literal.
     */
    inline fun <reified T : AppCompatActivity> navigateTo() = navigateTo(T::class.java)

    override fun onPause() {
        super.onPause()
        // Each pause and resume is reported so the analytics session matches the activity
        // lifecycle.
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

}
