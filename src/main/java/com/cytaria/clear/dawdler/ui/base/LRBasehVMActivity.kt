package com.cytaria.clear.dawdler.ui.base

import android.os.Bundle
import com.cytaria.clear.dawdler.vm.base.LRBaseViewModel

/**
 * A screen with a view model: initVM() makes it and startObserve() watches it, before the views.
 */
abstract class LRBasehVMActivity<VM : LRBaseViewModel> : LRBasehActivity() {
    lateinit var mViewModel: VM

    abstract fun initVM(): VM
    abstract fun startObserve()

    override fun onCreate(savedInstanceState: Bundle?) {
        mViewModel = initVM()
        startObserve()
        super.onCreate(savedInstanceState)
    }
}
