/*
 * Turns an incoming subscription config into an update of the stored record with the same namekey.
 * Only the subscription interval comes from the input; every other field comes from the stored
 * copy.
 */
package com.cyvovel.mia.entities

import com.typesafe.scalalogging.LazyLogging

import scala.concurrent.{ExecutionContext, Future}

class SubscriptionConfigMqPreprocessor extends EntityPreprocessor[SubscriptionConfig] with LazyLogging {

  override def preprocess(sc: SubscriptionConfig)(
      implicit ec: ExecutionContext
  ): Future[Option[SubscriptionConfig]] =
    SubscriptionConfigDef.crud.read(sc.namekey).map {
      case Some(rsc: SubscriptionConfig) =>
        Some(rsc.withSubscriptionInterval(sc.subscriptionInterval).bumpUpAuditIfApplicable)
      // An unknown namekey yields None rather than an entity, while a failed read fails the
      // Future.
      case _ =>
        logger.warn(s"""Invalid input for "namekey": "${sc.namekey}"""")
        None
    }

}

object SubscriptionConfigMqPreprocessor {
  def apply() = new SubscriptionConfigMqPreprocessor
}
