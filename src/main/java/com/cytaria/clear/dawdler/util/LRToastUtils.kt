/*
 * Shows short toasts on the Application context, so no activity is needed.
 */
package com.cytaria.clear.dawdler.util

import android.widget.Toast

object LRToastUtils {
    fun showShort(text: CharSequence?) {
        Toast.makeText(LRAppUtils.app, text, Toast.LENGTH_SHORT).show()
    }
}
