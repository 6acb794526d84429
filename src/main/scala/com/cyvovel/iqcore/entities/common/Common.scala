/** A marker trait for objects containing entity data or that are used to transport entity data.
  */

package com.cyvovel.iqcore.entities.common

/**
 * Extending Any lets value classes mix this in as well as case classes.
 */
trait Common extends Any with Product with Serializable
