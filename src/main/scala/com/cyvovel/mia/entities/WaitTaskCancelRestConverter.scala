/*
 * Maps wait-task cancel queries between public and internal forms.
 */
package com.cyvovel.mia.entities

import java.util.UUID

import com.cyvovel.mia.utils.ID
import com.cyvovel.mia.rest.RestEntityConverter

object WaitTaskCancelRestConverter extends RestEntityConverter[WaitTaskCancelQueryP, WaitTaskCancelQuery] {
  override def toInternal(pe: PU): Internal =
    // A missing namekey gets a new random-UUID key, so each such call differs.
    new WaitTaskCancelQuery(
      pe.namekey.getOrElse(ID(WaitTaskCancelQueryDef.categoryID, UUID.randomUUID.toString).nameKey),
      pe.robot
    )

  /**
   * The namekey is dropped; only robot is exposed.
   */
  override def toPublic(e: Internal): PU = new WaitTaskCancelQueryP(None, e.robot)
}
