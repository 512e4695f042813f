/*
 * Stores three boolean settings (agreement consent, notice style and whether notices show) in the
 * store LRSPUtils returns for CONFIG_NAME. Each setting has a save function and a read function
 * that supplies a default when nothing was saved.
 */
package com.cytaria.clear.dawdler.config

import com.cytaria.clear.dawdler.util.LRSPUtils

object LRAppHConfig {

    const val CONFIG_NAME = "app_config"

    const val AGREEMENT_STATUS = "agreement_status" //协议状态

    const val NOTICE_STYLE = "notice_style" //通知样式

    fun saveAgreement(agree: Boolean) {
        LRSPUtils.getInstance(CONFIG_NAME).put(AGREEMENT_STATUS, agree)
    }

    fun isAgree(): Boolean {
        return LRSPUtils.getInstance(CONFIG_NAME).getBoolean(AGREEMENT_STATUS, false)
    }

    const val NOTICE_SHOW = "notice_show" //通知开关  true为开  false为关

    fun saveNotice(isWhite: Boolean) {
        LRSPUtils.getInstance(CONFIG_NAME).put(NOTICE_STYLE, isWhite)
    }

    fun isWhite(): Boolean {
        // An unset style reads as true, while an unset agreement or notice switch reads as false.
        return LRSPUtils.getInstance(CONFIG_NAME).getBoolean(NOTICE_STYLE, true)
    }

    fun saveNoticeShow(isNotice: Boolean) {
        LRSPUtils.getInstance(CONFIG_NAME).put(NOTICE_SHOW, isNotice)
    }

    fun isShowNotice(): Boolean {
        return LRSPUtils.getInstance(CONFIG_NAME).getBoolean(NOTICE_SHOW, false)
    }

}
