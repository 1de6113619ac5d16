/*
 * Drives the slide-to-verify check. While the user drags, the puzzle piece inside the auth view
 * and the handle below it move together. On release, the piece's position is compared with the
 * target and the result goes to the auth view's callback.
 */
package app.login.auth

import android.widget.SeekBar
import com.pelribex.operateplatform.page.login.AuthDialog
import kotlin.math.abs

class SeekBarListener(private val dialog: AuthDialog) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // The piece offset scales progress across the range slider.width - padding; for example,
        // range 300, max 100 and progress 40 give 120.
        dialog.mBinding.authView.unitMoveDistance =
            dialog.mBinding.authView.run { slider.width - padding }.let { width ->
                width / seekBar.max.toFloat() * progress
            }
        // 同步移动下方的滑块
        dialog.mBinding.slider.translationX =
            ((dialog.mBinding.seekBar.width - dialog.mBinding.slider.width) * progress * 0.01).toFloat()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        dialog.mBinding.authView.run {
            // The check succeeds when currentX lies within tolerance of startX on either side.
            if (abs(currentX - startX) <= tolerance) {
                // 验证成功
                callback?.onVerifySuccess()
            } else {
                // 验证失败
                callback?.onVerifyFailure()
            }
        }
    }
}
