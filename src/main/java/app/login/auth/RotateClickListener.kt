/*
 * Handles a click on the refresh button. It spins the refresh icon through one full turn about its
 * centre and loads a new random verification image.
 */
package app.login.auth

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.pelribex.operateplatform.page.login.AuthDialog

class RotateClickListener(private val dialog: AuthDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        val rotateAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // fillAfter keeps the icon at 360°, which looks the same as 0°, so the icon ends where it
        // started.
        rotateAnimation.fillAfter = true
        rotateAnimation.duration = 400L
        rotateAnimation.interpolator = AccelerateInterpolator()
        dialog.mBinding.refreshImage.startAnimation(rotateAnimation)
        // The new image is loaded at once rather than after the 400 ms spin ends.
        dialog.showRandomImage()
    }
}
