/*
 * Case classes that each wrap one namekey string, which defaults to empty.
 */
package com.cyvovel.utils

case class ID(namekey: String = "")
case class Category(namekey: String = "")
