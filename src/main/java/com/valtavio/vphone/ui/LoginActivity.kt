/*
 * Builds the login screen from a pager of the login and register fragments, tied to the tab strip
 * by TabLayoutMediator. Tab labels come from string resources.
 */
package com.valtavio.vphone.ui

import android.content.Context
import android.content.Intent
import com.google.android.material.tabs.TabLayoutMediator
import com.valtavio.vphone.R
import com.valtavio.vphone.base.AppBaseActivity
import com.valtavio.vphone.databinding.ActivityLoginBinding
import com.valtavio.vphone.ui.adapter.viewpage.ViewPage2Adapter
import com.valtavio.vphone.ui.fragment.login.LoginFragment
import com.valtavio.vphone.ui.fragment.login.RegisterFragment

/**
 * 登录 / 注册: two tabs over a pager, the login tab first.
 */
class LoginActivity : AppBaseActivity<ActivityLoginBinding>(R.layout.activity_login) {

    companion object {
        /**
         * Opens the login screen from any context; it adds no flags or extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    override fun initView() {
        // Tab titles and fragments are matched by index, so both lists must keep the same length
        // and order.
        val titles = listOf(getString(R.string.login_tab_login), getString(R.string.login_tab_register))
        binding.viewPager.adapter = ViewPage2Adapter(this, listOf(LoginFragment(), RegisterFragment()))
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    /**
     * Nothing to load; all setup happens in initView.
     */
    override fun initData() {

    }
}
