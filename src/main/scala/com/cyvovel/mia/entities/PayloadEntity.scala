/*
 * Ties any type mixing in this trait to PayloadDef as its definition.
 */
package com.cyvovel.mia.entities

trait PayloadEntity extends com.cyvovel.mia.utils.Defined[Payload] {
  override val definition = com.cyvovel.mia.entities.PayloadDef
}
