/*
 * Builds RestResponse bodies whose code mirrors the HTTP status they are sent with.
 */
package com.cyvovel.mia.rest

import com.cyvovel.mia.entities.RestResponse

/**
  * The replies of the REST routes that carry no entity.
  */
object RESTGenericReply {
  def BadRequest(message: String): RestResponse = RestResponse(400, message)

  /**
   * This form also names the entity class and key the request was about.
   */
  def BadRequest(entity: String, key: String, message: String): RestResponse = RestResponse(400, message, entity, key)

  def NotFound(entity: String, key: String, message: String): RestResponse = RestResponse(404, message, entity, key)

  def InternalServerError(message: String): RestResponse = RestResponse(500, message)
}
