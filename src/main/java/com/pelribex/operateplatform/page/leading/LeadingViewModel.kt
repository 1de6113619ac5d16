/*
 * Holds the guide content for each brand and the LiveData the activity observes for the list
 * currently shown. Each brand's list opens every section with a heading entry, the only kind built
 * with true as the second argument. After the heading, each numbered text step is followed by its
 * screenshot. The map keys 0 to 4 are the positions in LeadingActivity.brandNames, so adding a
 * brand means adding a name at a new index there and a list under the same key here. A lookup with
 * any other key, such as -1 from indexOf, yields null.
 */
package com.pelribex.operateplatform.page.leading

import androidx.lifecycle.MutableLiveData
import com.pelribex.operateplatform.R
import com.pelribex.operateplatform.base.BaseViewModel
import app.login.leading.PriorityTask

/**
 * Obtained through ViewModelProviders in the activity, so it survives configuration changes. The
 * click listener reaches this same instance through the activity.
 */
class LeadingViewModel : BaseViewModel() {
    /**
     * Null is an accepted value, because callers post the result of a map lookup, which is null
     * for a missing key.
     */
    @JvmField
    val itemsLiveData = MutableLiveData<List<PriorityTask>?>()
    /**
     * The entries are written in key order 0, 1, 4, 2, 3, but they are only read by key, so that
     * order has no effect. Keys 0, 2, 3 and 4 each hold two sections, while key 1 holds one. Key 0
     * has 22 entries, 1 has 5, 2 has 24, and 3 and 4 have 20 each. The same list instance is
     * posted every time a brand is shown, so the content lives as long as the view model.
     */
    @JvmField
    val itemsByBrand: Map<Int, List<PriorityTask>> = mapOf(
        0 to mutableListOf(
            PriorityTask("小米后台保护设置", true),
            PriorityTask("1、打开【手机管家】", false),
            PriorityTask(R.mipmap.mi1, false),
            PriorityTask("2、点击“应用管理”", false),
            PriorityTask(R.mipmap.mi2, false),
            PriorityTask("3、点击“权限”", false),
            PriorityTask(R.mipmap.mi3, false),
            PriorityTask("4、在授权管理下点击“自启动管理”", false),
            PriorityTask(R.mipmap.mi4, false),
            PriorityTask("5、找到【云助手】应用并打开开关", false),
            PriorityTask(R.mipmap.mi5, false),
            PriorityTask("小米防睡眠设置", true),
            PriorityTask("1、点击“省电与电池”", false),
            PriorityTask(R.mipmap.mi6, false),
            PriorityTask("2、点击右上角设置图标", false),
            PriorityTask(R.mipmap.mi7, false),
            PriorityTask("3、点击“应用智能省电”", false),
            PriorityTask(R.mipmap.mi8, false),
            PriorityTask("4、在“应用智能省电”界面搜索【云助手】应用并点击", false),
            PriorityTask(R.mipmap.mi9, false),
            PriorityTask("5、选择“无限制”选项", false),
            PriorityTask(R.mipmap.mi10, false)
        ),
        1 to mutableListOf(
            PriorityTask("华为后台保护设置", true),
            PriorityTask("1、打开【手机管家】，点击“应用启动管理”", false),
            PriorityTask(R.mipmap.hua1, false),
            PriorityTask("2、在“应用启动管理”界面搜索【云助手】应用并打开开关。如下图所示，将手动管理的全部开关打开，点击【确认】完成设置", false),
            PriorityTask(R.mipmap.hua2, false)
        ),
        4 to mutableListOf(
            PriorityTask("魅族后台保护设置", true),
            PriorityTask("1、打开【手机管家】", false),
            PriorityTask(R.mipmap.mei1, false),
            PriorityTask("2、点击“后台管理”", false),
            PriorityTask(R.mipmap.mei2, false),
            PriorityTask("3、找到【云助手】并点击", false),
            PriorityTask(R.mipmap.mei3, false),
            PriorityTask("4、在弹出界面选择“允许后台运行”选项", false),
            PriorityTask(R.mipmap.mei4, false),
            PriorityTask("魅族防睡眠设置", true),
            PriorityTask("1、打开【手机管家】", false),
            PriorityTask(R.mipmap.mei5, false),
            PriorityTask("2、点击“电量管理”", false),
            PriorityTask(R.mipmap.mei6, false),
            PriorityTask("3、点击“耗电详情”", false),
            PriorityTask(R.mipmap.mei7, false),
            PriorityTask("4、找到【云助手】并点击", false),
            PriorityTask(R.mipmap.mei8, false),
            PriorityTask("5、在弹出界面选择“允许后台进行”选项", false),
            PriorityTask(R.mipmap.mei9, false)
        ),
        2 to mutableListOf(
            PriorityTask("OPPO后台保护设置", true),
            PriorityTask("1、打开【手机管家】", false),
            PriorityTask(R.mipmap.o1, false),
            PriorityTask("2、点击“权限隐私”", false),
            PriorityTask(R.mipmap.o2, false),
            PriorityTask("3、点击“自启动管理”", false),
            PriorityTask(R.mipmap.o3, false),
            PriorityTask("4、在“自启动管理”界面找到【云助手】应用并打开开关", false),
            PriorityTask(R.mipmap.o31, false),
            PriorityTask("OPPO防睡眠设置", true),
            PriorityTask("1、打开“设置”", false),
            PriorityTask(R.mipmap.o4, false),
            PriorityTask("2、点击“电池”", false),
            PriorityTask(R.mipmap.o5, false),
            PriorityTask("3、先将“智能耗电保护（推荐）”开关关闭，再点击“自定义耗电保护”", false),
            PriorityTask(R.mipmap.o6, false),
            PriorityTask("4、找到【云助手】并点击", false),
            PriorityTask(R.mipmap.o8, false),
            PriorityTask("5、选择“允许后台运行”选项", false),
            PriorityTask(R.mipmap.o10, false),
            PriorityTask("6、返回电池界面，点击“应用速冻”", false),
            PriorityTask(R.mipmap.o7, false),
            PriorityTask("7、找到【云助手】并关闭开关", false),
            PriorityTask(R.mipmap.o9, false)
        ),
        3 to mutableListOf(
            PriorityTask("VIVO后台保护设置", true),
            PriorityTask("1、打开【i管家】", false),
            PriorityTask(R.mipmap.v1, false),
            PriorityTask("2、在【手机管理】界面点击“应用管理”", false),
            PriorityTask(R.mipmap.v2, false),
            PriorityTask("3、点击“权限管理”", false),
            PriorityTask(R.mipmap.v3, false),
            PriorityTask("4、点击“自启动”", false),
            PriorityTask(R.mipmap.v4, false),
            PriorityTask("5、找到【云助手】并打开开关", false),
            PriorityTask(R.mipmap.v5, false),
            PriorityTask("VIVO防睡眠设置", true),
            PriorityTask("1、打开【i管家】后选择“实用工具”界面，点击“电池管理”", false),
            PriorityTask(R.mipmap.v6, false),
            PriorityTask("2、点击“后台耗电管理”", false),
            PriorityTask(R.mipmap.v9, false),
            PriorityTask("3、点击【云助手】并点击进入", false),
            PriorityTask(R.mipmap.v7, false),
            PriorityTask("4、选择“允许后台高耗电”选项", false),
            PriorityTask(R.mipmap.v8, false)
        )
    )
}
