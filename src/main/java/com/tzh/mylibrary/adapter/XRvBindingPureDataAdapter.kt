package com.tzh.mylibrary.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Single-layout list adapter: every item inflates [layoutId] through data binding.
 */
abstract class XRvBindingPureDataAdapter<T>(private val layoutId: Int) :
    RecyclerView.Adapter<XRvBindingHolder>() {

    val mData = ArrayList<T>()

    /** Replaces the whole list. */
    fun setDatas(data: List<T>?) {
        mData.clear()
        if (data != null) mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): XRvBindingHolder {
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false)
        return XRvBindingHolder(binding)
    }

    override fun onBindViewHolder(holder: XRvBindingHolder, position: Int) {
        onBindViewHolder(holder, position, mData[position])
    }

    override fun getItemCount(): Int = mData.size

    abstract fun onBindViewHolder(holder: XRvBindingHolder, position: Int, data: T)
}
