package com.cytaria.clear.dawdler

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cytaria.clear.dawdler.adapter.LRFinishHAdapter
import com.cytaria.clear.dawdler.config.LRACH
import com.cytaria.clear.dawdler.dialog.HomehDialog2LR
import com.cytaria.clear.dawdler.ui.home.BatteryHOptActivityLR
import com.cytaria.clear.dawdler.ui.home.ClearHActivityLR
import com.cytaria.clear.dawdler.ui.home.DeepHClearActivityLR
import com.cytaria.clear.dawdler.ui.home.FinishActivityLR
import com.cytaria.clear.dawdler.ui.home.PhoneHSpeedActivityLR
import com.cytaria.clear.dawdler.ui.home.WeHChatAnimActivityLR
import com.cytaria.clear.dawdler.ui.tool.PhoneHCoolingActivityLR
import com.cytaria.clear.dawdler.util.LRArithUtil
import com.cytaria.clear.dawdler.view.NumberAnimTextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ToolFlowsTest {
    @After
    fun tearDown() = stopKoin()

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun <T : Activity> run(tool: Class<T>, intent: Intent? = null): Pair<T, Intent> {
        val screen = Robolectric.buildActivity(tool, intent).setup().get()
        idle(6)
        assertTrue(tool.simpleName, screen.isFinishing)
        return screen to shadowOf(screen).nextStartedActivity
    }

    private fun assertFinish(fromStatu: Int, next: Intent) {
        assertEquals(FinishActivityLR::class.java.name, next.component!!.className)
        assertEquals(fromStatu, next.getIntExtra("from_statu", 0))
    }

    @Test
    fun eachToolCountsThenEndsOnTheFinishScreenAndAgainAtOnceWithinFiveMinutes() {
        val tools = listOf(ClearHActivityLR::class.java to 3, DeepHClearActivityLR::class.java to 4,
            BatteryHOptActivityLR::class.java to 2, PhoneHCoolingActivityLR::class.java to 11,
            PhoneHSpeedActivityLR::class.java to 7, WeHChatAnimActivityLR::class.java to 5)
        for ((tool, fromStatu) in tools) {
            val (screen, next) = run(tool)
            assertFinish(fromStatu, next)
            if (tool != DeepHClearActivityLR::class.java) {
                val again = Robolectric.buildActivity(tool).setup().get()
                assertTrue(again.isFinishing)
                assertFinish(fromStatu, shadowOf(again).nextStartedActivity)
            }
            if (tool == PhoneHCoolingActivityLR::class.java) {
                val tem = LRACH.getInstance().tem
                assertTrue("$tem", tem >= 21.8 && tem < 26.85)
                assertEquals("$tem℃", screen.findViewById<NumberAnimTextView>(R.id.ntv_tem)!!.text.toString())
            }
        }
    }

    @Test
    fun finishListOffersTheOtherToolsAndARowOpensItsTool() {
        val finish = Robolectric.buildActivity(FinishActivityLR::class.java,
            Intent().putExtra("from_statu", 7)).setup().get()
        val list = finish.findViewById<RecyclerView>(R.id.rv_finish)!!
        val adapter = list.adapter as LRFinishHAdapter
        assertEquals(listOf(1, 2, 2, 2, 2), adapter.data.map { it.itemType })
        assertEquals(listOf(2, 4, 5, 11), adapter.data.drop(1).map { it.itemId })
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 1600)
        // Each row's button keeps its own tint, though all share one background resource.
        val tints = (1..4).map { row ->
            val state = (list.findViewHolderForAdapterPosition(row) as BaseViewHolder).getView<View>(R.id.tv_btn).background.constantState!!
            (state.javaClass.getDeclaredField("mTint").apply { isAccessible = true }.get(state) as ColorStateList).defaultColor
        }
        assertEquals(listOf("#11D5E2", "#179EFB", "#43D844", "#1096FA").map { Color.parseColor(it) }, tints)
        (list.findViewHolderForAdapterPosition(3) as BaseViewHolder).getView<View>(R.id.tv_btn).performClick()
        assertEquals(WeHChatAnimActivityLR::class.java.name, shadowOf(finish).nextStartedActivity.component!!.className)
    }

    @Test
    fun homeDialogOpensItsToolOrOnlyCloses() {
        val host = Robolectric.buildActivity(FinishActivityLR::class.java).setup().get()
        val tools = mapOf(1 to PhoneHSpeedActivityLR::class.java, 2 to BatteryHOptActivityLR::class.java,
            3 to WeHChatAnimActivityLR::class.java)
        for ((type, tool) in tools) {
            val dialog = HomehDialog2LR(host, type)
            dialog.show()
            dialog.findViewById<View>(R.id.tv_submit_te)!!.performClick()
            assertFalse(dialog.isShowing)
            assertEquals(tool.name, shadowOf(host).nextStartedActivity.component!!.className)
        }
        val dialog = HomehDialog2LR(host, 1)
        dialog.show()
        dialog.findViewById<View>(R.id.iv_push_cancle)!!.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(null, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun countReachesItsEndOnceAndRoundingIsHalfUp() {
        val host = Robolectric.buildActivity(FinishActivityLR::class.java).setup().get()
        val count = NumberAnimTextView(host, null)
        var ends = 0
        count.setDuration(1000)
        count.setNumberString("0", "2.5")
        count.setPostfixString("GB")
        count.setOnEndLisenter { ends++ }
        idle(3)
        assertEquals("2.5GB", count.text.toString())
        assertEquals(1, ends)
        assertEquals(2.3, LRArithUtil.round(2.25, 1), 0.0)
        assertEquals(21.9, LRArithUtil.round(21.85, 1), 0.0)
    }
}
