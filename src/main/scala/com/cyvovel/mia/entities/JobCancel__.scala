package com.cyvovel.mia.entities

import io.swagger.v3.oas.annotations.media.Schema

//$COVERAGE-OFF$

final case class JobCancel__(val namekey: String,
                       @Schema(allowableValues = Array("SegmentId", "JobId", "RobotName", "Status", "SegmentNamekey", "JobNamekey", "RemoveSegmentId", "RemoveSegmentNamekey"))
                       val cancelType: String,
                       val cancelValue: String,
                       val cancelReason: String,
                       val status: String)
//$COVERAGE-ON$
