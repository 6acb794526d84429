/**-------------------------------------
  * Generated from a template with four sources.
  * Fill free to make your own changes, development is assisted, not automated.
  *
  * Project: mia
  * Package: com.cyvovel.mia.entities
  * Class: RobotHistoryEntity_NamekeyFilter
  * What's here?
  *
  * The (initial) entity search filter. (Auto-generated)
  * Use this one to explicitly overwrite the initial search filter for a field.
  *
  *--------*/

package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.EntityFilter

/**
 * The empty body leaves every filter behavior to the EntityFilter defaults; overrides placed here
 * replace the initial search filter.
 */
object RobotHistoryEntity_NamekeyFilter extends EntityFilter[RobotHistory] {
}
