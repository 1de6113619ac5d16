/*
 * Function object that builds a new LeadingAdapter on each call; the shared instance lets callers
 * pass it wherever a factory is expected.
 */
package app.login.leading

import com.pelribex.operateplatform.page.leading.LeadingAdapter

class LeadingAdapterFactory: () -> LeadingAdapter {
    override operator fun invoke(): LeadingAdapter = LeadingAdapter()

    companion object {
        /** 单例 */
        @JvmField
        val instance = LeadingAdapterFactory()
    }
}
