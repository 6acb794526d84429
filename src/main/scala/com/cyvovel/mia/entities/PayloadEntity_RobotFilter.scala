/*
 * Another Payload filter, likewise adding nothing to the generic EntityFilter.
 */
package com.cyvovel.mia.entities

object PayloadEntity_RobotFilter extends com.cyvovel.mia.utils.EntityFilter[Payload]
