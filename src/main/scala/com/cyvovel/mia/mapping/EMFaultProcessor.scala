/*
 * Provides one shared FaultProcessor whose source is None, unlike the per-robot instances, which
 * carry a name.
 */
package com.cyvovel.mia.mapping

object EMFaultProcessor extends FaultProcessor {
  override val source = None
}
