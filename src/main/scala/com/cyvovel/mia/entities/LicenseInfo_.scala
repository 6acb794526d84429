/*
 * Swagger-only schema that mirrors LicenseInfo's fields, using Timestamp_ for the three time
 * fields. Its annotations list the allowed deviceName values and the Boolean literals for
 * perpetual and expired.
 */
package com.cyvovel.mia
package entities

// Extra definitions for swagger

import io.swagger.v3.oas.annotations.media.Schema

final case class LicenseInfo_(namekey: String, upd: Timestamp_, lastChange: Timestamp_, keyId: Int, sourceName: String,
                              sourceIp: String, @Schema(allowableValues = Array("EM", "Robot")) deviceName: String,
                              featureName: String, featureNameDetail: String, @Schema(allowableValues = Array("true", "false")) perpetual: Boolean,
                              @Schema(allowableValues = Array("true", "false")) expired: Boolean, expirationTime: Timestamp_)
