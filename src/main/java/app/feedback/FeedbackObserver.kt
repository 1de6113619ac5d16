/*
 * Reports the result of a feedback submission through FeedBackViewModel. On success it shows the
 * success text and clears the input. On failure it sets successState to false and shows a message.
 */
package app.feedback

import androidx.lifecycle.MutableLiveData
import app.core.rx.LoadingObserver
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.page.feedback.FeedBackViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * 意见反馈处理
 */
class FeedbackObserver(
    val viewModel: FeedBackViewModel,
    disposables: CompositeDisposable,
    successState: MutableLiveData<Boolean>?
) : LoadingObserver<Any>(disposables, successState) {

    override fun onNext(t: Any) {
        viewModel.messageLiveData.value = viewModel.getStringById(R.string.feedback_log_success)

        //发送成功后设置输入框为空
        viewModel.content.set("")
    }

    override fun onError(e: Throwable) {
        viewModel.successState.value = false
        // A FeedbackException carries its own message for the user. Any other error falls back to
        // the generic failure string.
        if (e is FeedbackException) {
            viewModel.messageLiveData.value = e.message
        } else {
            viewModel.messageLiveData.value = viewModel.getStringById(R.string.feedback_log_fail)
        }
    }
}
