/*
 * Turns a fetched group list into the next request. The list is stored in GroupHolder, and the
 * first group is saved as JSON under def_group in the default MMKV store. That group's id is then
 * used to request its menu list, whose reply is unwrapped by ListDataEmitterMapper. An empty group
 * list sets def_group to an empty string and yields a single empty list.
 */
package app.page.main.loader

import app.user.GroupHolder
import app.core.rx.api.RequestService
import com.google.gson.Gson
import com.pelribex.operateplatform.bean.GroupResponse
import com.pelribex.operateplatform.bean.PermissionRequest
import com.pelribex.operateplatform.page.main.MainViewModel
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

class GroupListMapper(
    private val requestService: RequestService,
    ref: Ref.ObjectRef<*>,
    private val viewModel: MainViewModel
) : Function<Any, Observable<*>> {

    override fun apply(response: Any): Observable<*> {
        val list = response as List<*>
        GroupHolder.groupList = list as List<GroupResponse?>
        // The first group becomes the default one; without groups an empty list is emitted
        return if (list.isNotEmpty()) {
            MMKV.defaultMMKV().encode("def_group", Gson().toJson(list[0]))
            requestService.getMenuList(PermissionRequest(listOf((list[0] as GroupResponse).groupId)))
                .flatMap(ListDataEmitterMapper.instance)
        } else {
            MMKV.defaultMMKV().encode("def_group", "")
            Observable.create(EmptyListEmitter.instance)
        }
    }
}
