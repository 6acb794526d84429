/*
 * Flat SubscriptionConfig shape that holds only the namekey and interval, with no audit.
 */
package com.cyvovel.mia.entities

final case class SubscriptionConfig__(namekey: String, subscriptionInterval: String)
