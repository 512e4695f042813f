/*
 * Extends JPush's DActivity without adding any behavior of its own.
 */
package com.cytaria.clear.dawdler.ui.jpush

import android.content.Intent
import android.os.Bundle

import cn.jpush.android.service.DActivity

class JDActivity : DActivity() {
    /**
     * Only delegates to DActivity, and onNewIntent below does the same.
     */
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }
}
