/*
 * A full-screen barcode scanner that returns the first decoded text to its caller. onStart opens
 * the camera, switches the ZBar reader to all barcode types, and starts spotting with the scan box
 * shown. onStop closes the camera, and onDestroy stops spotting and releases the camera through
 * the view's fields. On success it stops spotting, vibrates, returns the text under resultKey with
 * RESULT_OK, and finishes; a camera error only shows a toast.
 */
package com.pelribex.operateplatform.page.scan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProviders
import app.settings.ToastUtils
import cn.bingoogolapple.qrcode.core.BarcodeType
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zbar.ZBarView
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseBindingActivity
import com.pelribex.operateplatform.base.BaseViewModel
import com.pelribex.operateplatform.base.EmptyViewModel
import com.pelribex.operateplatform.databinding.ActivityScanBinding

/**
 * 全屏展示扫描器
 */
class ScanActivity : BaseBindingActivity(), QRCodeView.Delegate {

    override fun getLayoutId(): Int = R.layout.activity_scan
    /**
     * Callers read the scanned text from the returned Intent under this key.
     */
    val resultKey = "scan_code"

    override fun createViewModel(): BaseViewModel =
        ViewModelProviders.of(this).get(EmptyViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as ActivityScanBinding).zbarview.setDelegate(this)
        val bd = binding as ActivityScanBinding
        bd.actionBar.ivBack.setOnClickListener {
            finish()
        }
        bd.actionBar.tvTitle.setText(getString(R.string.scan_title))
        bd.executePendingBindings()
    }

    override fun onDestroy() {
        super.onDestroy()
        val scanView: QRCodeView = (binding as ActivityScanBinding).zbarview
        // Teardown works on the view's camera fields directly; any exception is printed and
        // dropped so onDestroy still completes.
        try {
            scanView.stopSpot()
            scanView.mScanBoxView?.visibility = View.GONE
            // Release happens only when a camera is held; the preview's camera is cleared first so
            // the preview stops referring to it before it is released.
            if (scanView.mCamera != null) {
                scanView.mCameraPreview.stopCameraPreview()
                scanView.mCameraPreview.setCamera(null)
                scanView.mCamera.release()
                scanView.mCamera = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    public override fun onStart() {
        super.onStart()
        (binding as ActivityScanBinding).zbarview.startCamera()
        // 识别全部码制
        val zBarView: ZBarView = (binding as ActivityScanBinding).zbarview
        zBarView.mBarcodeType = BarcodeType.ALL
        zBarView.mFormatList = null
        // setupReader runs after both fields are set so the reader is rebuilt with the all-types
        // setting.
        zBarView.setupReader()
        // 开始识别并显示扫描框
        val scanView: QRCodeView = (binding as ActivityScanBinding).zbarview
        scanView.mSpotAble = true
        scanView.startCamera()
        scanView.startSpot()
        scanView.mScanBoxView?.visibility = View.VISIBLE
    }

    /** The camera goes back while the screen is hidden; onStart opens it again. */
    override fun onStop() {
        (binding as ActivityScanBinding).zbarview.stopCamera()
        super.onStop()
    }


    override fun onScanQRCodeSuccess(result: String) {
        (binding as ActivityScanBinding).zbarview.stopSpot()
        Log.e("ScanActivity", "result--->$result")
        (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(200);
        val intent = Intent()
        intent.putExtra(resultKey, result)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    /**
     * Brightness changes are ignored.
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }

    override fun onScanQRCodeOpenCameraError() {
        ToastUtils.showToast("摄像头打开失败")
    }
}
