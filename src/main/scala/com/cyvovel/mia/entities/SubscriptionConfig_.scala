/*
 * Plain case-class shape of SubscriptionConfig, with the audit nested as Audit_.
 */
package com.cyvovel.mia.entities

final case class SubscriptionConfig_(namekey: String, audit: Audit_, subscriptionInterval: String)
