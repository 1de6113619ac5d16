/*
 * Reacts to the outcome of the image check on an AuthDialog. Success closes the dialog and then
 * runs its confirm callback. Failure resets the slider, shows the error text and loads a new
 * image.
 */
package app.login.auth

import android.view.View
import com.pelribex.operateplatform.page.login.AuthDialog
import com.pelribex.operateplatform.widget.ImageAuthView

class ImageAuthCallback(private val dialog: AuthDialog) : ImageAuthView.Callback {
    override fun onVerifySuccess() {
        dialog.dismiss()
        dialog.callback?.onConfirm()
    }

    override fun onVerifyFailure() {
        dialog.mBinding.seekBar.progress = 0
        dialog.mBinding.tvError.visibility = View.VISIBLE
        dialog.showRandomImage()
    }
}
