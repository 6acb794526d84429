/*
 * Turns each incoming ArSendText packet into one SendTextDef entity with a fresh random name key
 * and this processor's source, or logs an error and returns nothing when a text field is too long.
 */
package com.cyvovel.mia.mapping

import java.util.UUID

import com.cyvovel.arnetworking.{ArNetPacket, ArSendText}
import com.cyvovel.mia.entities.SendTextDef
import com.cyvovel.mia.networking.BE
import com.cyvovel.mia.utils.ID
import com.typesafe.config.Config
import com.typesafe.scalalogging.LazyLogging

case class SendTextProcessor(source: String, config: Config) extends ArCommandMappingProcessor with LazyLogging {
  /**
   * Read once at construction, so a missing key makes construction fail.
   */
  private val maxTextLength = config.getInt("sendText.maxTextLength")

  override def mapCommand: PartialFunction[(ArNetPacket, MapperContext), List[BE]] = {

    // every text field has to fit into the configured maximum length
    case (arSendText: ArSendText, mapperContext: MapperContext)
      // Because source is checked too, an overlong source rejects every packet.
      if List(arSendText.taskKey, arSendText.message, source).forall(_.length <= maxTextLength) =>
      List(
        SendTextDef
          .newHollowInstance()
          .withNamekey(ID(SendTextDef.categoryID, UUID.randomUUID().toString).nameKey)
          .withTaskKey(arSendText.taskKey)
          .withMessage(arSendText.message)
          .withSource(source)
      )

    // Only packets that failed the guard reach here; other packet types stay outside this partial
    // function.
    case (arSendText: ArSendText, mapperContext: MapperContext) =>
      logger.error(s"${source}: SendText MaxLength ($maxTextLength) exceeded - $arSendText")
      List.empty
  }
}
