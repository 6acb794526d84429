package com.cyvovel.utils

import scala.math.BigDecimal.RoundingMode.RoundingMode

object MathOps {
  def roundHalfUp(d: Double, digit: Int = 4,
                  roundingMode: RoundingMode = BigDecimal.RoundingMode.HALF_UP): Double = {
    // Rounds the double's decimal form: roundHalfUp(1.23456) gives 1.2346.
    BigDecimal(d).setScale(digit, roundingMode).toDouble
  }
}
