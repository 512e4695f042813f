package com.cytaria.clear.dawdler.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cytaria.clear.dawdler.util.ActivityUtilSup

/**
 * Shows setLayoutId(), then runs initView before initData, and keeps the screen in
 * ActivityUtilSup while it is open.
 */
abstract class LRBasehActivity : AppCompatActivity() {
    abstract fun setLayoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        ActivityUtilSup.getInstance().addActivity(this)
        initView(savedInstanceState)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityUtilSup.getInstance().finishActivity(this)
    }
}
