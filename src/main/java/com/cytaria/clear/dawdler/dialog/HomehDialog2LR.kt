/*
 * Prompt dialog whose content is chosen by the type passed in. For 1, 2 or 3 it uses Glide to load
 * an animated image into tv_submit_te, sets a title and message, and makes that image open
 * PhoneHSpeedActivityLR, BatteryHOptActivityLR or WeHChatAnimActivityLR in turn before dismissing.
 * Any other type keeps the layout's default content, and only the close icon reacts to taps.
 */
package com.cytaria.clear.dawdler.dialog

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

import com.cytaria.clear.dawdler.R
import com.cytaria.clear.dawdler.ui.home.BatteryHOptActivityLR
import com.cytaria.clear.dawdler.ui.home.PhoneHSpeedActivityLR
import com.cytaria.clear.dawdler.ui.home.WeHChatAnimActivityLR

class HomehDialog2LR(context: Context, type: Int) : LRBasehDialog(context) {
    override fun getContentViewId() = R.layout.lr_hh_dialog_home2
    var type:Int? = -1
    /**
     * Holds the constructor context, which is used both for Glide and to start the target
     * activity.
     */
    var hcontext: Context? = context
    var intent : Intent? = null
    /**
     * Overwrites the -1 placeholder with the caller's type, so the when in init picks the right
     * branch.
     */
    init {
        this.type = type
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim() = null

    override fun setExitAnim() = null

    override fun init() {
        val iv_push_cancle = findViewById<ImageView>(R.id.iv_push_cancle)
        iv_push_cancle.setOnClickListener { dismiss() }
        when(type){
            1 ->{
                // The same ImageView that shows the animation also acts as the button that opens
                // the screen.
                Glide.with(hcontext!!).load(R.mipmap.iv_gif_js).into(findViewById<ImageView>(R.id.tv_submit_te))
                findViewById<TextView>(R.id.tv_title).text = "手机加速"
                findViewById<TextView>(R.id.tv_content).text = "内存空间严重不足"
                findViewById<ImageView>(R.id.tv_submit_te).setOnClickListener {
                    // The intent is kept in the field but is used only to start the activity here.
                    intent = Intent(hcontext,PhoneHSpeedActivityLR::class.java)
                    hcontext!!.startActivity(intent)
                    dismiss()
                }
            }
            2 ->{
                Glide.with(hcontext!!).load(R.mipmap.iv_gif_sd).into(findViewById<ImageView>(R.id.tv_submit_te))
                findViewById<TextView>(R.id.tv_title).text = "超强省电"
                findViewById<TextView>(R.id.tv_content).text = "电量消耗过快"
                findViewById<ImageView>(R.id.tv_submit_te).setOnClickListener {
                    intent = Intent(hcontext,BatteryHOptActivityLR::class.java)
                    hcontext!!.startActivity(intent)
                    dismiss()
                }
            }
            3 ->{
                Glide.with(hcontext!!).load(R.mipmap.iv_gif_zq).into(findViewById<ImageView>(R.id.tv_submit_te))
                findViewById<TextView>(R.id.tv_title).text = "微信专清"
                findViewById<TextView>(R.id.tv_content).text = "手机垃圾太多"
                findViewById<ImageView>(R.id.tv_submit_te).setOnClickListener {
                    intent = Intent(hcontext,WeHChatAnimActivityLR::class.java)
                    hcontext!!.startActivity(intent)
                    dismiss()
                }
            }
        }

    }
}
