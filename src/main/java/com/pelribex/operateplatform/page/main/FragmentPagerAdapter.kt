/*
 * Serves a fixed list of fragments to a pager; the page count and each page come straight from
 * list, so page n is list[n].
 */
package com.pelribex.operateplatform.page.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentPagerAdapter(fm: FragmentManager, var list: List<Fragment>) :
    androidx.fragment.app.FragmentPagerAdapter(
        fm
    ) {
    override fun getCount(): Int {
        return list.size
    }

    /**
     * position must be in 0 until list.size, or this throws.
     */
    override fun getItem(position: Int): Fragment {
        return list[position]
    }
}
