/*
 * Swagger schema like LicenseInfo_ but without upd and lastChange; the list responses documented
 * in LicenseInfoREST reference this class in their ArraySchema.
 */
package com.cyvovel.mia
package entities

// Extra definitions for swagger

import io.swagger.v3.oas.annotations.media.Schema

final case class LicenseInfo__(namekey: String, keyId: Int, sourceName: String,
                               sourceIp: String, @Schema(allowableValues = Array("EM", "Robot")) deviceName: String,
                               featureName: String, featureNameDetail: String, @Schema(allowableValues = Array("true", "false")) perpetual: Boolean,
                               @Schema(allowableValues = Array("true", "false")) expired: Boolean, expirationTime: Timestamp_)
