/*
 * Sorts receipt rows in ascending order of their order value.
 */
package app.print.format

import com.pelribex.operateplatform.bean.print.BasicList
import com.pelribex.operateplatform.bean.print.ItemList

/**
 * Orders the receipt's rows by their `order`: kind 1 compares item rows, kinds 0 and 2 the
 * key/value rows of the header and the summary.
 */
class PrintComparator(private val kind: Int) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int = order(a).compareTo(order(b))

    /**
     * Any kind other than 1 casts to BasicList, so a row of the wrong class throws
     * ClassCastException.
     */
    private fun order(row: Any): Int = if (kind == 1) (row as ItemList).order else (row as BasicList).order
}
