/**-------------------------------------
  * Generated from a template with two sources.
  * Fill free to make your own changes, development is assisted, not automated.
  *
  * Project: mia
  * Package: com.cyvovel.mia.entities
  * Class: RobotFaultMQ
  * What's here?
  *
  * This file is generated once using this crud as a template, and hand modified from there.
  *
  *--------*/

package com.cyvovel.mia.entities

import com.cyvovel.mia.messaging.MQ

/**
 * Messaging for RobotFault entities, with RobotFault used for both type parameters of MQ.
 */
class RobotFaultMQ() extends MQ[RobotFault,RobotFault] {

  /* implement abstract members */
  override protected val entityDefinition = RobotFaultDef

  /**
   * The explicit RobotFault.type keeps the override typed as the companion singleton rather than a
   * widened type.
   */
  override protected val publicEntityCompanion: RobotFault.type = RobotFault

}
