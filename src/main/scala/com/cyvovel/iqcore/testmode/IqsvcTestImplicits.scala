package com.cyvovel.iqcore.testmode

/**
 * Implicits shared by the test-mode collections; the codecs derive without any so far.
 */
object IqsvcTestImplicits
