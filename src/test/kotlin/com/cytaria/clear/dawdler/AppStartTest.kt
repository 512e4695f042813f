/*
 * Starts the app from its launcher and checks three things: the Application is LRHApplication, the
 * launcher opens MainActivityLR, and home shows exactly these six labels in layout order. Koin is
 * stopped after each run.
 */
package com.cytaria.clear.dawdler

import com.cytaria.clear.dawdler.ui.home.MainActivityLR
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun launcherOpensHomeWithEachTool() {
        assertTrue(RuntimeEnvironment.getApplication() is LRHApplication)
        val home = startLauncher()
        assertTrue(home is MainActivityLR)
        assertEquals(listOf("手机清理", "垃圾清理", "深度清理", "超强省电", "手机降温", "设置"),
            shownTexts(home.window.decorView))
    }
}
