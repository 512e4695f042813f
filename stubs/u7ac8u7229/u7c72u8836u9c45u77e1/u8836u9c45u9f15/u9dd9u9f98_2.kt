// Stand-in for the app's obfuscated status-bar wrapper (not served): hands on to ImmersionBar
// (dark status bar font, status bar colour, init).
package u7ac8u7229.u7c72u8836u9c45u77e1.u8836u9c45u9f15

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

class u9dd9u9f98_2 private constructor(private val bar: ImmersionBar) {
    fun 齇鱅貜鬚鷙颱竈貜(darkFont: Boolean) = apply { bar.statusBarDarkFont(darkFont) }

    fun 癵鱅籲糴糴鷙蠶(colorRes: Int) = apply { bar.statusBarColor(colorRes) }

    fun 颱齇蠶爩貜鬚() = bar.init()

    companion object {
        @JvmStatic
        fun 龘蠶鬚矡鱅龘鷙(activity: Activity) = u9dd9u9f98_2(ImmersionBar.with(activity))
    }
}
