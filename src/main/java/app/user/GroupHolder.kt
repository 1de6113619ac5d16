/*
 * Process-wide holder for the group list. It is empty until a caller assigns it, and its entries
 * may be null.
 */
package app.user

import com.pelribex.operateplatform.bean.GroupResponse

/** The logged-in user's groups, as the last group list loaded them. */
object GroupHolder {
    @JvmField
    var groupList: List<GroupResponse?> = emptyList()
}
