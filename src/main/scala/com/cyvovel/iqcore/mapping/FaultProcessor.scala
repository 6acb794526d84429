/*
 * Turns robot fault packets into RobotFault events, and only emits a fault when it first appears
 * or when its state changes. Faults are cached in faultsCache under a key of the form
 * "robot:faultName". Full listings (ArGetFaultsResponse, ArGetBlockDriving) mark every reported
 * fault active and then deactivate cached active faults of the matching kind that the listing no
 * longer contains. Query responses and incremental updates take the robot name, and for updates
 * the active flag, from the packet itself. Every path goes through a processFault overload, which
 * picks an enrichFault overload to fill in the fields.
 */
package com.cyvovel.iqcore.mapping

import com.cyvovel.arnetworking._
import com.cyvovel.arnetworking.fault._
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.entities.{RobotFault, RobotFaultDef}
import com.cyvovel.iqcore.networking.BE
import com.typesafe.scalalogging.LazyLogging

import scala.collection.mutable

/**
  * Handles mapping of Driving and Non-Driving Faults
  *
  */
trait FaultProcessor extends ArCommandMappingProcessor with LazyLogging {

  /**
   * Robot name used in cache keys; it must be defined for the listing paths, because source.get
   * throws NoSuchElementException on None.
   */
  val source: Option[String]

  /**
   * Holds the last emitted state for each key, so repeats can be suppressed and faults that vanish
   * from a full listing can be found.
   */
  private val faultsCache: mutable.HashMap[String, RobotFault] = new mutable.HashMap[String, RobotFault]()
  private var initialized: Boolean = false

  override def mapCommand: PartialFunction[(ArNetPacket, MapperContext), List[BE]] = {
    case (faults: ArGetFaultsResponse, context: MapperContext) =>

      logger.debug("{} FaultProcessor->ArGetFaultsResponse: {}", source.get, faults)
      initializeIfNeeded(context)

      // Names in this complete listing; any cached active non-driving fault absent from it is
      // deactivated below.
      val existingFaultNames = faults.faults.map(_.name).toSet
      val result = List.newBuilder[BE]

      result.++=(
        faults.faults.flatMap(fault => processFault(fault, context))
      )

      // deactivate cached non-driving faults that are no longer reported
      faultsCache.foreach {
        case (_, rf) =>
          // Only non-block-driving faults of this robot are checked here; block-driving faults are
          // left to the ArGetBlockDriving case.
          if (!rf.blockDriving && rf.active && rf.robot == source.get && !existingFaultNames.contains(rf.name)) {
            val upd: RobotFault = rf.copy(upd = Timestamp.apply(System.currentTimeMillis()), active = false)
            // Caching the inactive copy means a later listing that still omits the fault skips it,
            // because active is now false.
            faultsCache(upd.namekey) = upd
            result += upd
          }
      }
      logger.debug("{} FaultProcessor->ArGetFaultsResponse: {}", source.get, result)
      result.result()

    case (faults: ArQueryFaultsResponse, context: MapperContext) =>
      // Either.forall is true for Left, so only an empty Right list returns early; a Left reaches
      // fold and is logged.
      if (!faults.faults.forall(_.nonEmpty)) {
        List.empty[BE]
      } else {
        logger.debug("ArQueryFaultsResponse: {}", faults)
        faults.faults.fold(
          e => {
            logger.warn("QueryFaults response contains error {}", e)
            List.empty[BE]
          },
          lst => lst.flatMap(
            fault => processFault(fault, value = true, context))
        )
      }

    case (faultsUpd: ArFaultsUpdate, context: MapperContext) =>
      logger.debug("FaultsUpdate received: {}", faultsUpd)
      // Unlike the listings, an update carries its own active flag, so it can also switch a fault
      // off.
      val result = processFault(faultsUpd.fault, faultsUpd.value, context).toList
      logger.debug("FaultsUpdate processed: {}", result)
      result

    case (faults: ArGetBlockDriving, context: MapperContext) =>
      logger.debug("{} FaultProcessor->ArGetBlockDriving: {}", source.get, faults)
      initializeIfNeeded(context)
      val existingFaultNames = faults.faults.map(_.name).toSet
      val result = List.newBuilder[BE]

      result ++=
        faults.faults.flatMap(fault => processFault(fault, context))

      // deactivate cached block-driving faults that are no longer reported
      faultsCache.foreach {
        case (_, rf) =>
          // There is no robot check here, so cached block-driving faults of any robot that are
          // missing from this listing get deactivated.
          if (rf.blockDriving && rf.active && !existingFaultNames.contains(rf.name)) {
            val upd = rf.copy(upd = Timestamp.apply(System.currentTimeMillis()), active = false)
            faultsCache(upd.namekey) = upd
            result += upd
          }
      }
      logger.debug("{} FaultProcessor->ArGetBlockDriving: {}", source.get, result)
      result.result()

  }

  private def initializeIfNeeded(
                                  context: MapperContext
                                ): Unit = {

    if (!initialized) {
      initialized = true
    }
  }

  /**
   * Block-driving faults get fixed flags and a fixed type; only the name and descriptions come
   * from the packet.
   */
  private def enrichFault(fault: RobotFault, faultValue: Boolean, robotName: String, arFault: ArBlockDrivingFault): RobotFault = {
    fault.copy(
      robot = robotName,
      active = faultValue,
      blockDriving = true,
      driving = true,
      critical = false,
      clearedOnGo = false,
      clearedOnAck = false,
      application = true,
      name = arFault.name,
      faultType = "Fault_Driving_Application",
      shortDescription = str2Option(arFault.shortDesc),
      longDescription = str2Option(arFault.longDesc)
    )
  }

  /**
   * The flags come from the packet; blockDriving is false, so deactivation of these faults happens
   * in the ArGetFaultsResponse case.
   */
  private def enrichFault(fault: RobotFault, faultValue: Boolean, robotName: String, arFault: ArFaultWithFlags): RobotFault = {
    fault.copy(
      robot = robotName,
      active = faultValue,
      blockDriving = false,
      driving = arFault.driving,
      critical = arFault.critical,
      clearedOnGo = arFault.clearedOnGo,
      clearedOnAck = arFault.clearedOnAck,
      application = arFault.application,
      name = arFault.name,
      faultType = arFault.`type`,
      shortDescription = str2Option(arFault.shortDesc),
      longDescription = str2Option(arFault.longDesc)
    )
  }

  /**
   * For example, with source "r1" and fault "Estop" the key is "r1:Estop". An unknown key yields
   * an active hollow instance, which is cached and emitted. A known key is re-enriched, and the
   * result is None when nothing changed.
   */
  private def processFault(fault: ArBlockDrivingFault, context: MapperContext): Option[RobotFault] = {
    val namekey: String = s"${source.get}:${fault.name}"

    val update = faultsCache.get(namekey).fold {
      Option(enrichFault(
        RobotFaultDef.newHollowInstance(namekey), faultValue = true, source.get, fault))
    } { rf =>
      val newFault = enrichFault(rf, faultValue = true, source.get, fault)

      // enrichFault never sets upd, so when no field changes the copy equals the cached entry and
      // no duplicate event is emitted.
      if (rf == newFault) {
        Option.empty[RobotFault]
      }
      else {
        Some(newFault.withUpd(Timestamp.apply(System.currentTimeMillis())))
      }
    }

    if (update.isDefined) {
      faultsCache(namekey) = update.get
    }

    update
  }

  /**
   * Same cache-and-compare flow as the block-driving overload, using the flag-carrying enrichment.
   */
  private def processFault(fault: ArFaultWithFlags, context: MapperContext): Option[RobotFault] = {
    val namekey: String = s"${source.get}:${fault.name}"

    val update = faultsCache.get(namekey).fold {
      Option(
        enrichFault(
          RobotFaultDef.newHollowInstance(namekey), faultValue = true, source.get, fault)
      )
    } { rf =>

      val newFault = enrichFault(rf, faultValue = true, source.get, fault)

      if (rf == newFault) {
        Option.empty[RobotFault]
      }
      else {
        Some(newFault.withUpd(Timestamp.apply(System.currentTimeMillis())))
      }
    }

    if (update.isDefined) {
      faultsCache(namekey) = update.get
    }

    update
  }

  private def processFault(fault: ArRobotFault, value: Boolean, context: MapperContext): Option[RobotFault] = {
    // The key uses the packet's own robot name, not source; with value false, a known fault's copy
    // turns inactive.
    val namekey: String = s"${fault.robot}:${fault.fault.name}"

    val update = faultsCache.get(namekey).fold {
      Option(
        enrichFault(
          RobotFaultDef.newHollowInstance(namekey), value, fault.robot, fault.fault)
      )
    } { rf =>

      val newFault = enrichFault(rf, value, fault.robot, fault.fault)

      if (rf == newFault) {
        Option.empty[RobotFault]
      }
      else {
        Some(newFault.withUpd(Timestamp.apply(System.currentTimeMillis())))
      }
    }

    if (update.isDefined) {
      faultsCache(namekey) = update.get
    }

    update
  }

  /**
   * Null and empty strings both become None, so a missing description is stored as absent.
   */
  def str2Option(s: String): Option[String] = {
    if (s != null && !s.isEmpty) Some(s) else Option.empty[String]
  }
}
