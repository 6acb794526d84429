/*
 * Specializes the generic IO networking layer for SendText by supplying SendTextDef as its entity
 * definition.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.networking.IO

class SendTextIO extends IO[SendText]{ override protected val entityDefinition = SendTextDef }
