package com.valtavio.vphone.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import io.reactivex.FlowableTransformer
import io.reactivex.processors.PublishProcessor

/**
 * Base of the data-bound fragments: inflates the layout given to the constructor, keeps its
 * binding in [binding] and runs [onInitView] once the view exists.
 */
abstract class BaseFragment<B : ViewDataBinding>(private val layoutId: Int) : Fragment() {

    protected lateinit var binding: B

    lateinit var mContext: Context

    private val viewDestroyed = PublishProcessor.create<Any>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInitView()
    }

    override fun onDestroyView() {
        viewDestroyed.onNext(Unit)
        super.onDestroyView()
    }

    /** Ends a request of the older API with this fragment's view. */
    fun <T> bindToLifecycle(): FlowableTransformer<T, T> = FlowableTransformer { it.takeUntil(viewDestroyed) }

    protected abstract fun onInitView()
}
