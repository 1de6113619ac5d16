/*
 * Base ViewModel giving subclasses lazily cached network services, LiveData signals for loading,
 * success, message, code, result, data, error, tip and finish, plus the database, MMKV storage and
 * a stored login phone. Each service getter fetches its client singleton's service on first access
 * and keeps it for the ViewModel's lifetime. The mmkv property must stay declared above the phone
 * delegate, because the delegate receives mmkv during construction. Moved below, it would read a
 * lazy holder that is not yet set, and MMKV.defaultMMKV() would not already run when the ViewModel
 * is created.
 */
package com.pelribex.operateplatform.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.rx.api.ApiClient
import app.core.rx.api.PlatformApiClient
import app.core.rx.api.ApiService
import app.core.rx.api.CasApiClient
import app.core.rx.api.CasRequestService
import app.core.rx.api.RequestService
import app.settings.MmkvStringDelegate
import com.pelribex.operateplatform.MyApplication
import com.pelribex.operateplatform.model.db.AppDataBase
import com.tencent.mmkv.MMKV
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

open class BaseViewModel : ViewModel(), LifecycleObserver {
    /**
     * 服务实例，首次获取时初始化
     */
    private lateinit var repository: ApiService
    private lateinit var requestService: RequestService

    private lateinit var casRequestService: CasRequestService

    /**
     * Open so a subclass can supply another service; the default reads CasApiClient's service once
     * and returns that same instance afterwards.
     */
    open val casService: CasRequestService
        get() {
            if (!this::casRequestService.isInitialized) {
                casRequestService = CasApiClient.instance.service
            }
            return casRequestService
        }

    /**
     * Same first-use caching as casService, but written as a function, so it can also be
     * overridden.
     */
    open fun getRepository(): ApiService {
        if (!this::repository.isInitialized) {
            repository = ApiClient.getInstance().apiService
        }
        return repository
    }

    open val dataSource: RequestService
        get() {
            if (!this::requestService.isInitialized) {
                requestService = PlatformApiClient.instance.service
            }
            return requestService
        }

    /**
     * 获取string资源
     */
    fun getStringById(res: Int): String= application?.getString(res) ?: ""

    /**
     * 进度条的控制
     */
    val loadingState = MutableLiveData<Boolean>()

    /** 请求是否成功 */
    val successState = MutableLiveData<Boolean>()

    /**
     * 消息的提醒
     */
    val messageLiveData = MutableLiveData<String>()
    /**
     * These channels start with no value, so observers receive nothing until a subclass posts.
     */
    val codeLiveData = MutableLiveData<Int>()
    val resultLiveData = MutableLiveData<Any>()
    val dataLiveData = MutableLiveData<String>()
    val errorLiveData = MutableLiveData<String>()

    /** 提示信息 */
    val tipLiveData = MutableLiveData<String>()

    /**
     * 结束页面
     */
    val finishState = MutableLiveData<Boolean>()

    /**
     * Disposes every Rx subscription added to disposables; because disposables is lazy, this also
     * creates it when it was never used.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /** 数据库 */
    val database by lazy { AppDataBase.getInstance() }

    // 在 onCleared 中统一释放
    val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /** 获取磁盘存储类 */
    val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    /** 手机号码 */
    var phone by MmkvStringDelegate(mmkv, "loginPhone", "")
    /**
     * Maps a null phone value to an empty string so callers always get a non-null String.
     */
    val phoneOrEmpty: String
        get() = phone ?: ""

    /** 应用 */
    private val application by lazy { MyApplication.instance }


    // 初始化一个 Job
    private val job = SupervisorJob()

    // 创建一个 CoroutineScope，它的 Dispatcher 使用 Main，并将 job 作为 Job 对象
    private val scope = CoroutineScope(Dispatchers.Main + job)

}
