/*
 * Helpers that append text lines to a list of print contents and measure text width, for open
 * subclasses that build receipt layouts.
 */
package app.print.format

import app.printer.core.content.PrintContent
import app.printer.core.content.TextContent

open class ReceiptFormatter {

    /**
     * 计算字符串显示宽度（\x00-\xff 以外的字符占 2 个显示宽度，其余字符占 1 个）
     */
    fun displayWidth(s: String): Int {
        // Each character outside \x00-\xff becomes two asterisks before counting. For example,
        // "ab" plus two CJK characters gives 2 + 4 = 6.
        return Regex("[^\\x00-\\xff]").replace(s, "**").length
    }

    /**
     * 添加空行
     */
    fun addBlankLines(list: MutableList<PrintContent>, lines: Int) {
        // Zero or negative lines add nothing.
        for (i in 0 until lines) {
            list.add(TextContent.TextContentBuilder().apply { text = " " }.build())
        }
    }

    /**
     * 添加分隔线
     */
    open fun addDivider(list: MutableList<PrintContent>) {
        list.add(TextContent.TextContentBuilder().apply { text = "--------------------------------" }.build())
    }
}
