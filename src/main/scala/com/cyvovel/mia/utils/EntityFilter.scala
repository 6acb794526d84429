package com.cyvovel.mia.utils

/**
  * Names a field an entity can be read, polled or deleted by; the CRUDs match the filter objects
  * (`XEntity_<Field>Filter`) by identity.
  */
trait EntityFilter[E]
