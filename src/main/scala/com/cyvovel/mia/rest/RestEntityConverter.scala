package com.cyvovel.mia.rest

/**
  * Converts between an entity's public (REST, MQ) form and its internal form.
  */
trait RestEntityConverter[P, I] {
  type PU = P
  type Internal = I

  def toInternal(pe: PU): Internal

  def toPublic(e: Internal): PU

  /** Adjusts an entity that arrives with the given HTTP method, before it is handed on. */
  def preprocessEntity(method: String, e: Internal): Internal = e
}
