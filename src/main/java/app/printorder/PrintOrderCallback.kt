/*
 * Observer for a print job on PrintOrderActivity: subscribing shows the loading dialog, a value
 * dismisses it and confirms success, and an error dismisses it and reports the device as
 * unsupported.
 */
package app.printorder

import com.pelribex.operateplatform.page.printorder.PrintOrderActivity
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PrintOrderCallback(val activity: PrintOrderActivity) : Observer<Any> {

    override fun onError(e: Throwable) {
        PrintOrderActivity.dismissLoading(activity)
        activity.showConfirmDialog("打印功能只支持商米手持设备。", null)
    }

    override fun onSubscribe(d: Disposable) {
        activity.showLoadingDialog()
    }

    /**
     * The emitted value is ignored, so any onNext counts as success.
     */
    override fun onNext(isSuccess: Any) {
        PrintOrderActivity.dismissLoading(activity)
        activity.showConfirmDialog("打印成功", null)
    }

    override fun onComplete() {}


}
