/*
 * Builds a captcha dialog: the seek bar, the puzzle view and the refresh button each get a helper
 * that holds this dialog. The puzzle view is loaded with one of ten fixed images picked at random.
 * showRandomImage is public; it swaps the image and returns the bar and the view's touch state to
 * the start.
 */
package com.pelribex.operateplatform.page.login

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseDialogFragment
import com.pelribex.operateplatform.databinding.DialogAuthBinding
import app.login.auth.ImageAuthCallback
import app.login.auth.LoginCallback
import app.login.auth.RotateClickListener
import app.login.auth.SeekBarListener
import java.util.Random

class AuthDialog : BaseDialogFragment() {

    /**
     * Set by whoever opens the dialog; nothing in this class reads it.
     */
    var callback: LoginCallback? = null

    private val imageResIds = ArrayList<Int>()

    /** The dialog's views, for its helpers. */
    val mBinding: DialogAuthBinding
        get() = binding as DialogAuthBinding

    override fun createBinding(inflater: LayoutInflater): ViewDataBinding {
        return DialogAuthBinding.inflate(inflater)
    }

    override fun initViews() {
        mBinding.closeImage.setOnClickListener {
            dismiss()
        }
        mBinding.seekBar.setOnSeekBarChangeListener(SeekBarListener(this))
        mBinding.authView.setPuzzleListener(ImageAuthCallback(this))
        mBinding.refreshImage.setOnClickListener(RotateClickListener(this))

        imageResIds.add(R.mipmap.ic_auth)
        imageResIds.add(R.mipmap.ic_auth1)
        imageResIds.add(R.mipmap.ic_auth2)
        imageResIds.add(R.mipmap.ic_auth3)
        imageResIds.add(R.mipmap.ic_auth4)
        imageResIds.add(R.mipmap.ic_auth5)
        imageResIds.add(R.mipmap.ic_auth6)
        imageResIds.add(R.mipmap.ic_auth7)
        imageResIds.add(R.mipmap.ic_auth8)
        imageResIds.add(R.mipmap.ic_auth9)

        showRandomImage()
    }

    /**
     * 获取随机抠图图片
     */
    fun showRandomImage() {
        // After initViews the list holds ten ids, so index falls in 0..9; on an empty list nextInt
        // would throw.
        val index = Random().nextInt(imageResIds.size)
        val resId = imageResIds[index]
        mBinding.authView.setImageDrawable(
            resources.getDrawable(resId)
        )
        // Resets the slider together with the new image, so an old slider position does not carry
        // over to a new puzzle.
        mBinding.seekBar.progress = 0
        mBinding.authView.restTouch()
    }


}
