/*
 * Test entities each declare a type and a namekey; collection templates add data points as (Long,
 * value) pairs with withNamekey and withDataPoints returning a template, and companions supply the
 * type and a default instance.
 */
package com.cyvovel.iqcore.testmode.overriding.entities

abstract class TestCollectionTmpl[A] extends TestBaseEntity {
  override val `type`: String
  override val namekey: String
  val dataPoints: List[(Long, A)]
  def withNamekey(__v: String): TestCollectionTmpl[A]
  def withDataPoints(__v: List[(Long, A)]): TestCollectionTmpl[A]
}

trait TestBaseEntity {
  val `type`: String
  val namekey: String
}

trait TestEntityCompanion {
  def `type`: String
  def defaultInstance: TestBaseEntity
}
