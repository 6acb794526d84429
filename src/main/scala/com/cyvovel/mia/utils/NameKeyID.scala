package com.cyvovel.mia.utils

/**
  * Anything known by a name key: entity categories, entity ids and connection ids.
  */
trait NameKeyID {
  def nameKey: String
}

/**
  * The id of one thing within a category, e.g. `ID(PickupDef.categoryID, uuid)`; its name key is
  * `<category>:<key>`.
  */
case class ID(category: NameKeyID, key: String) extends NameKeyID {
  override def nameKey: String = s"${category.nameKey}:$key"
  override def toString: String = nameKey
}
