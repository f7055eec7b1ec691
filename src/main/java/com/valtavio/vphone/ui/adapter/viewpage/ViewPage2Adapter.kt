/*
 * Serves a fixed list of already built fragments to a ViewPager2, with one page per list entry in
 * list order.
 */
package com.valtavio.vphone.ui.adapter.viewpage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPage2Adapter (fragmentActivity: FragmentActivity, val list :List<Fragment>) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int {
        return list.size
    }
    override fun createFragment(position: Int): Fragment {
        // position stays within 0 until list.size because getItemCount reports that size.
        return list[position]
    }
}
