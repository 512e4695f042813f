package com.cytaria.clear.dawdler.util

import java.math.BigDecimal
import java.math.RoundingMode

object LRArithUtil {
    /**
     * Rounds half up to scale decimals, on the decimal digits as written (2.25 gives 2.3).
     */
    fun round(value: Double, scale: Int): Double =
        BigDecimal(value.toString()).setScale(scale, RoundingMode.HALF_UP).toDouble()
}
