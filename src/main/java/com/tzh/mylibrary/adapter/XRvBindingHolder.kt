package com.tzh.mylibrary.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView holder that keeps the data binding of its item view.
 */
open class XRvBindingHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
