// Stand-in for the app's obfuscated image-loading wrapper (not served): hands on to Glide.
package u7ac8u7229.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e.u8836u9c45u9f15.u7cf4u8836u7ac8u98b1u7675u7c72u9f15u7675u7c3e

import android.content.Context
import com.bumptech.glide.Glide

class 糴籲貜鱅鱅竈蠶(private val context: Context) {
    fun load_7(resId: Int) = Glide.with(context).load(resId)
}
