/*
 * Translates ArNet packets coming from a connection into entities, and entities coming from the
 * rest of the system back into ArNet packets, inside one bidirectional Akka Streams stage. It runs
 * in robot mode when no robot-flow props are given and in EM mode when they are; the mode decides
 * which mappers, initial requests and actors are used. The first ArFullCommandList builds a map
 * from command names to codes, and every later request is looked up in that map. Once the full
 * data-log item list has arrived, a timer triggers a fetch of subscription settings, which are
 * then sent as timed ArRequest packets. The subscription map tracks the requests that are active.
 */
package com.cyvovel.iqcore.networking

import java.util.concurrent.TimeUnit

import akka.actor.{ActorRef, ActorSystem, PoisonPill, Props}
import akka.pattern.ask
import akka.stream._
import akka.stream.stage._
import com.cyvovel.arnetworking._
import com.cyvovel.arnetworking.fault.{ArGetBlockDriving, ArGetFaults}
import com.cyvovel.iqcore.caching.{DataStoreValuesCache, FleetStateCache, SubscriptionConfigCache}
import com.cyvovel.iqcore.entities.{DataPair, SubscriptionConfig}
import com.cyvovel.iqcore.flow.RobotFlowActor
import com.cyvovel.iqcore.mapping._
import com.typesafe.config.Config

import scala.collection.JavaConverters._
import scala.collection.mutable
import scala.concurrent.duration._
import scala.concurrent.{Await, ExecutionContext}
import scala.util.{Failure, Random, Success, Try}

/**
  * Bidirectional stage mapping incoming ArNet packets to entities and entities back to ArNet packets.
  */
class ArNetEntityMapperStage(source: String, robotsFlowProps: Option[Props] = Option.empty)
                            (implicit ec: ExecutionContext, actorSystem: ActorSystem, config: Config)
  extends GraphStageWithMaterializedValue[BidiShape[ArNetPacket, WrappedEntity, WrappedEntity, ArNetPacket],
    Option[ActorRef]] {
  // Alias for the enclosing stage, so the logic can reach its constructor fields, such as
  // stage.source.
  stage =>

  private val commandsIn: Inlet[ArNetPacket] = Inlet("EntityMapper.arNet.in")
  private val commandsOut: Outlet[ArNetPacket] = Outlet("EntityMapper.arNet.out")
  private val entitiesIn: Inlet[WrappedEntity] = Inlet("EntityMapper.entity.in")
  private val entitiesOut: Outlet[WrappedEntity] = Outlet("EntityMapper.entity.out")

  /**
   * BidiShape.of takes in1, out1, in2, out2, so packets flow commandsIn to entitiesOut and
   * entities flow entitiesIn to commandsOut.
   */
  override def shape = BidiShape.of(commandsIn, entitiesOut, entitiesIn, commandsOut)

  /**
   * Only robot mode materializes an actor: a RobotFlowActor that holds the logic's
   * entityMappingAsyncCallback, so it can push entities into the stage from outside. EM mode
   * materializes None.
   */
  override def createLogicAndMaterializedValue(inheritedAttributes: Attributes): (GraphStageLogic, Option[ActorRef]) = {
    val logic = createLogic(inheritedAttributes)
    val flowActor = if (robotsFlowProps.isEmpty) {
      // Robot part creates its flow actor
      Some(actorSystem.actorOf(RobotFlowActor.props(stage.source, logic.entityMappingAsyncCallback),
        RobotFlowActor.actorName(stage.source)))
    } else None

    (logic, flowActor)
  }

  private def createLogic(inheritedAttributes: Attributes) =
    new TimerGraphStageLogicWithLogging(shape) {
      logic =>

      actorSystem.log.debug("{}: Starting ArNetEntityMapperStage ...", source)

      private lazy val dataStorePrefix: String = config.getString("arNetworking.dataStorePrefix")

      private lazy val entityMappers: Seq[EntityMappingProcessor] = Seq()

      // Because this is lazy, the robot/EM choice is made on first use, after isRobot further down
      // has been initialised.
      private lazy val commandMappers: Seq[ArCommandMappingProcessor] = if (isRobot) {
        Seq(
          RobotQMUpdateProcessor(source),
          RobotFaultProcessor(source)
        )
      } else {
        Seq(
          QueueUpdateProcessor(),
          QueueShowRobotProcessor(),
          EMFaultProcessor,
          FMRunningModeProcessor,
          LicenseInfoProcessor
        )
      }

      // These entries are compared with the subscription config's namekey before dataStorePrefix
      // is added.
      private val forbiddenCommands: Set[String] = config.getStringList("arNetworking.forbiddenCommands").asScala.toSet

      // Stays None until the first ArFullCommandList arrives; while it is None, addCommand and
      // queueRequests add or schedule nothing.
      private var commandByName: Option[Map[String, Int]] = None
      private var initialCommandsSent: Boolean = false
      private var qmCommandsSent: Boolean = false
      private var qmIsEnabled: Boolean = false
      private var qmIsActive: Boolean = false
      private var robotsFlowCommander: Option[ActorRef] = None

      private val dataStoreCache: DataStoreValuesCache = DataStoreValuesCache(source, dataStorePrefix, actorSystem)

      // Command code to requested interval for the subscriptions currently active.
      // updateSubscription and queueRequests keep it current, and queueRequests reads it to skip
      // requests that are already active.
      private var subscription: Map[Int, Duration] = Map.empty

      // A fresh context is built for every mapping call, so it holds the current command map and
      // subscription map.
      private def createContext(): MapperContext = if (isRobot) {
        RobotContext(source, commandByName, subscription, logic.entitiesAsyncCallback,
          logic.commandAsyncCallback)
      } else {
        EMContext(commandByName, subscription, robotsFlowCommander,
          logic.entitiesAsyncCallback, logic.commandAsyncCallback)
      }

      // Called from the RobotFlowActor, off the stage's thread; the async callback runs the
      // mapping inside the stage, where its state may be touched.
      val entityMappingAsyncCallback: AsyncCallback[BE] =
        getAsyncCallback[BE](e => {
          val commands = mapEntity(e)
          if (commands.nonEmpty) {
            if (log.isDebugEnabled)
              log.debug("{}: Sending {}", source, commands)
            updateSubscription(commands)
            emitMultiple(commandsOut, commands)
          }
        })

      val commandAsyncCallback: AsyncCallback[MapperContext.Commands] =
        getAsyncCallback[MapperContext.Commands](commands => {
          updateSubscription(commands)
          emitMultiple(commandsOut, commands)
        })

      val entitiesAsyncCallback: AsyncCallback[MapperContext.Entities] =
        getAsyncCallback[MapperContext.Entities](entities => {
          emitMultiple(entitiesOut, entities.map(new WrappedEntity(_)))
        })

      // Looked up on first use, blocking for up to 5 seconds; a failed lookup throws inside
      // whichever handler touched it first.
      private lazy val subscriptionConfigCacheActor: ActorRef = Await.result(actorSystem.actorSelection(
        actorSystem / SubscriptionConfigCache.actorName).resolveOne(5 seconds), 5 seconds)

      private lazy val fleetStateCacheActor: ActorRef = Await.result(actorSystem.actorSelection(
        actorSystem / FleetStateCache.actorName).resolveOne(5 seconds), 5 seconds)

      // EM mode sends its initial requests only when every one of these names is in the command
      // map.
      private val initialCommandsForEM = Set[String](
        ArClientList.commandName,
        ArClientAdded.commandName,
        ArClientRemoved.commandName,
        ArGoalsUpdated.commandName,
        ArGetGoals.commandName,
        ArHeartbeat.commandName
      )

      // Fleet queuing counts as enabled only when both names are present.
      private val initialQMCommandsForEM = Set[String](
        ArQueueIsActive.commandName,
        ArQueueShowRobot.commandName
      )

      private val isRobot = robotsFlowProps.isEmpty
      private val isEM = !isRobot
      private var initCmdRecvCount = 0

      // The Try also catches failures from createContext and the mappers. A failed packet is
      // logged and dropped, and the stream keeps running.
      private def mapAndEmit(cmdIn: ArNetPacket): Unit = {
        Try(mapCommand(cmdIn)) match {
          case Success(entities) =>
            if (entities.nonEmpty) {
              fleetStateCacheActor ! FleetStateCache.UpdateEntities(source, entities)
              emitMultiple(entitiesOut, entities.map(new WrappedEntity(_)))
            }
          case Failure(exp) =>
            log.error(exp, "{}: Could not map a command:{}", source, cmdIn)
        }
      }

      // An ArRequest adds or overwrites its code's interval, an ArRequestStop removes the code,
      // and any other packet is ignored. For example, an ArRequest with code 7 and 1 s followed by
      // ArRequestStop(7) leaves no entry for 7.
      private def updateSubscription(commands: List[ArNetPacket]): Unit = {
        commands.foreach(c => {
          c match {
            case cmd: ArRequest => subscription += cmd.commandCode -> cmd.duration
            case stop: ArRequestStop => subscription -= stop.commandCode
            case _ =>
          }
        })
      }

      // ArRequest keys come from queueRequests, and the packet is sent when the delay ends.
      // SubscribeToDataStore comes from the end of the data-log item list.
      override protected def onTimer(timerKey: Any): Unit = {
        timerKey match {
          case timerKey: ArRequest => emit(commandsOut, timerKey)
          case SubscribeToDataStore => subscribeToDataStore()
        }
      }

      // The ask completes on the execution context, outside the stage, so the result goes back
      // through an async callback before any stage state is read. An empty list is ignored.
      private def subscribeToDataStore(): Unit = {
        val cb = getAsyncCallback[List[SubscriptionConfig]](list => {
          val cmds = commandByName.getOrElse(Map.empty[String, Int])
          // Keeps configs whose prefixed name is a known command and sorts them by namekey. It
          // then drops forbidden and zero-interval entries before queuing.
          val sorted = list
            .filter(sc => cmds.contains(dataStorePrefix + sc.namekey))
            .sortWith((a, b) => a.namekey.compareTo(b.namekey) < 0)

          log.debug("{}: Updated {} subscription items", source, sorted.size)
          queueRequests(sorted
            .filterNot(c => forbiddenCommands.contains(c.namekey))
            .map(c => (dataStorePrefix + c.namekey) -> c.subscriptionInterval)
            .filterNot(_._2 == Duration.Zero))
        })

        (subscriptionConfigCacheActor ? SubscriptionConfigCache.GetSubscription) (5 seconds)
          .map(_.asInstanceOf[List[SubscriptionConfig]])
          .onComplete(t => {
            t match {
              case Success(list) =>
                if (list.nonEmpty) {
                  cb.invoke(list)
                }
              case Failure(exp) => log.error(exp, "Couldn't load SubscriptionConfig due to an error")
            }
          })
      }

      // If a name appears twice, the later code wins: (5, a) followed by (9, a) maps a to 9.
      private def mapCommandByName(seq: Seq[(Int, ArNetCommand)]): Map[String, Int] = {
        val b = Map.newBuilder[String, Int]
        seq.foreach(c => b += c._2.name -> c._1)
        b.result()
      }

      // Every request in one batch gets the same delay. Up to 10 commands wait 1000/10 = 100 ms.
      // For 25 commands the divisor is 25 plus nextInt(2), so the wait is 40 or 38 ms. The size >
      // 10 guard keeps the nextInt bound at 1 or more.
      private def queueRequests(commands: Seq[(String, FiniteDuration)]): Unit = {
        val delay = 1000 / {
          if (commands.size > 10)
            commands.size + Random.nextInt(commands.size / 10)
          else 10
        }

        commandByName.foreach(m => {
          commands.foreach(command => {
            m.get(command._1) match {
              case Some(code) =>
                // Nothing is scheduled when the code is already subscribed at the same interval; a
                // new or changed interval is scheduled again.
                val scheduleRequest = subscription.get(code) match {
                  case Some(dur) if dur.compare(command._2) == 0 => false
                  case _ => true
                }

                if (scheduleRequest) {
                  log.info("{}: Subscribing to {} ", source, command)
                  // The map is updated right away rather than when the timer fires, so a repeat of
                  // the same config during the delay is skipped.
                  subscription += code -> command._2
                  scheduleOnce(ArRequest(code, command._2), delay millis)
                }

              case None =>
                log.warning("{}: Command is not supported {}", source, command)
                // A config that names a command with no known code ends the whole stage.
                failStage(new IllegalStateException(s"$source: Command is not supported: $command"))
            }
          })
        })
      }

      // Unless a duration is given, it defaults to Duration(-1, MILLISECONDS).
      private def addCommandRequest(builder: mutable.Builder[ArNetPacket, List[ArNetPacket]],
                                    commandName: String, duration: Duration = Duration(-1, TimeUnit.MILLISECONDS))
      : mutable.Builder[ArNetPacket, List[ArNetPacket]] = {
        addCommand(builder, commandName, ArRequest(_, duration))
      }

      private def addCommandRequestOnce(builder: mutable.Builder[ArNetPacket, List[ArNetPacket]],
                                        commandName: String): mutable.Builder[ArNetPacket, List[ArNetPacket]] = {
        addCommand(builder, commandName, ArNetEmptyPacketRequest(_))
      }

      // Adds f(code) when the name is known and fails the stage when it is not. If no command map
      // exists yet, the builder comes back unchanged.
      private def addCommand(builder: mutable.Builder[ArNetPacket, List[ArNetPacket]], commandName: String,
                             f: (Int) => ArNetPacket): mutable.Builder[ArNetPacket, List[ArNetPacket]] = {
        commandByName.foreach(m => {
          m.get(commandName) match {
            case Some(code) => builder += f(code)
            case None =>
              log.warning("{}: Command is not supported {}", source, commandName)
              failStage(new IllegalStateException(s"$source: Command is not supported: $commandName"))
          }
        })
        builder
      }

      // In robot mode the actor resolved from the flow-actor name prefix is sent a PoisonPill.
      // Then the EM commander is stopped and all per-connection flags and maps are reset.
      override def postStop(): Unit = {
        if (isRobot) {
          val pathPrefix = (actorSystem / RobotFlowActor.actorNamePrefix(source)).toString + "*"
          actorSystem.actorSelection(pathPrefix).resolveOne(5 seconds).foreach(actor => actor ! PoisonPill)
        }

        robotsFlowCommander.foreach(actorSystem.stop)
        robotsFlowCommander = None
        commandByName = None
        initialCommandsSent = false
        qmCommandsSent = false
        qmIsEnabled = false
        qmIsActive = false
        subscription = Map.empty
      }

      setHandlers(commandsIn, entitiesOut, new InHandler with OutHandler {
        override def onPush(): Unit = {
          val cmdIn = grab(commandsIn)

          cmdIn match {
            // When initial commands are missing, initialCommandsSent stays false, so a later
            // ArFullCommandList can still send them.
            case list: ArFullCommandList =>
              commandByName = Some(mapCommandByName(list.commands))

              val initialCommandsAvailable: Boolean =
                if (isEM) {
                  val map = commandByName.get
                  qmIsEnabled = initialQMCommandsForEM.forall(map.contains)
                  if (!qmIsEnabled) {
                    log.warning("Fleet Queuing is Disabled. iQ will not be fully functional")
                  }

                  initialCommandsForEM.forall(commandByName.get.contains)
                } else true

              if (initialCommandsAvailable) {
                log.info("{}: Received Initial Commands", source)
              } else {
                log.error("{}: Initial ArNet Commands are not available. Will Wait!", source)
              }

              if (initialCommandsAvailable && !initialCommandsSent) {
                val b = List.newBuilder[ArNetPacket]
                addCommandRequest(b, ArHeartbeat.commandName)
                if (isEM) {
                  // One off request commands
                  addCommandRequestOnce(b, ArClientList.commandName)

                  // Subscribe to commands
                  addCommandRequest(b, ArClientAdded.commandName)
                  addCommandRequest(b, ArClientRemoved.commandName)
                  addCommandRequest(b, ArGoalsUpdated.commandName)
                  addCommandRequest(b, ArLicenseFeatureInfo.commandName, 24 hours)

                  // Get Methods
                  addCommandRequestOnce(b, ArGetGoals.commandName)
                  addCommandRequestOnce(b, ArFMRunningMode.commandName)
                } else {
                  addCommandRequest(b, ArRobotQMUpdate.commandName)
                  addCommandRequest(b, ArGetFaults.commandName)
                  addCommandRequest(b, ArGetBlockDriving.commandName)
                }

                // Requests only the newest data-log command the peer supports, trying V8, then V7,
                // then V1, then the base command.
                commandByName.foreach(m => {
                  // Get Methods for data
                  val cmdVersionOrder = Seq(ArGetDataLogItemsV8, ArGetDataLogItemsV7, ArGetDataLogItemsV1, ArGetDataLogItems)

                  cmdVersionOrder.find(v => m.contains(v.commandName)) match {
                    case Some(cmd) =>
                      log.info("{}: Requesting {}", source, cmd.commandName)
                      addCommandRequestOnce(b, cmd.commandName)
                    case None =>
                      log.warning("{}: None of getDataLogItems commands ({}) are supported?",
                        source, cmdVersionOrder.mkString(","))
                  }
                })

                val commands = b.result()
                if (commands.nonEmpty) {
                  updateSubscription(commands)
                  emitMultiple(commandsOut, commands)
                }

                initialCommandsSent = true
              }

              // qmIsEnabled is only set in EM mode, so robot mode never sends these queue packets.
              if (initialCommandsAvailable && qmIsEnabled && !qmCommandsSent) {
                val b = List.newBuilder[ArNetPacket]

                addCommandRequest(b, ArQueueIsActive.commandName)
                addCommand(b, ArQueueShowRobot.commandName, ArQueueShowRobotQuery(_))

                val commands = b.result()
                log.info("{}: Requesting initial QM packets: {}", source, commands)
                emitMultiple(commandsOut, commands)
                qmCommandsSent = true
              }

            // Sent once the peer reports that queuing is active: it asks for the job list once and
            // subscribes to queue and payload updates.
            case _: ArQueueIsActive =>
              qmIsActive = true
              log.info("{}: Queuing Management is Active", source)

              val b = List.newBuilder[ArNetPacket]
              addCommand(b, ArQueueShowJobs.commandName, ArQueueShowJobsQuery(_, ""))
              addCommandRequest(b, ArQueueUpdate.commandName)
              addCommandRequest(b, ArPayloadUpdate.commandName)
              emitMultiple(commandsOut, b.result())

            // EM only. The commander actor is created from the props on the first client list, and
            // every list is sent to both the fleet cache and the commander. Robot mode drops these
            // packets.
            case _: ArClientListPacket =>
              if (isEM) {
                if (robotsFlowCommander.isEmpty) {
                  robotsFlowCommander = Some(actorSystem.actorOf(robotsFlowProps.get))
                }

                fleetStateCacheActor ! cmdIn
                robotsFlowCommander.get ! cmdIn
              }

            // Each goals-updated notice triggers one ArGetGoalsQuery to fetch the new goals.
            case _: ArGoalsUpdated =>
              addCommand(List.newBuilder[ArNetPacket], ArGetGoals.commandName, ArGetGoalsQuery)
                .result()
                .foreach(x => emit(commandsOut, x))

            case ArGetDataLogItems(dlItemInfo) =>
              val items = dataStoreCache.updateGroup(dlItemInfo)
              if (items.nonEmpty) {
                emitMultiple(entitiesOut, items.map(new WrappedEntity(_)))
              }

              // An empty item list marks the end of the data-log list. Subscription settings are
              // loaded 3 seconds later.
              if (dlItemInfo.isEmpty) {
                log.info("{}: Received complete list of DataLogItems", source)
                scheduleOnce(SubscribeToDataStore, 3 seconds)
              }

            case pkg: ArNetDataStorePacket[_] =>
              // Only a value the cache turns into an entity is stored in the fleet cache and
              // emitted.
              dataStoreCache.updateValue(pkg) match {
                case Some(e) =>
                  fleetStateCacheActor ! FleetStateCache.UpdateDataPair(source, DataPair(pkg.commandName, pkg.value))
                  emit(entitiesOut, new WrappedEntity(e))
                case _ =>
              }

            case _: ArHeartbeat =>
              // ignored

            case command: ArNetPacket => mapAndEmit(command)
          }

          // Both inlets are pulled after each packet, and the checks avoid pulling a port that is
          // closed or already pulled.
          if (!isClosed(commandsIn) && !hasBeenPulled(commandsIn))
            pull(commandsIn)

          if (!isClosed(entitiesIn) && !hasBeenPulled(entitiesIn))
            pull(entitiesIn)
        }

        // Demand on entitiesOut is passed upstream to commandsIn.
        override def onPull(): Unit = {
          if (!hasBeenPulled(commandsIn))
            pull(commandsIn)
        }

        override def onDownstreamFinish(): Unit = completeStage()

        override def onUpstreamFinish(): Unit = completeStage()
      })

      // Every mapper whose partial function accepts the packet contributes, and results are joined
      // in mapper order. ArGetGoals with no mapper yields nothing without a warning.
      private def mapCommand(packet: ArNetPacket): List[BE] = {
        val v = (packet, createContext())
        val seq = commandMappers.filter(_.mapCommand.isDefinedAt(v))
        if (seq.nonEmpty) {
          val result = List.newBuilder[BE]
          seq.foreach(m => result ++= m.mapCommand(v))
          result.result()
        } else packet match {
          case _: ArGetGoals => List.empty
          case x => log.warning("{}: Unhandled ArNetPacket: {}", source, x)
            List.empty
        }
      }

      // Same scheme as mapCommand, using the entity mappers' mapEntity.
      private def mapEntity(entity: BE): List[ArNetPacket] = {
        val v = (entity, createContext())
        val seq = entityMappers.filter(_.mapEntity.isDefinedAt(v))
        if (seq.nonEmpty) {
          val result = List.newBuilder[ArNetPacket]
          seq.foreach(m => result ++= m.mapEntity(v))
          result.result()
        } else {
          log.warning("{}: Unhandled entity: {}", source, entity)
          List.empty
        }
      }

      setHandlers(entitiesIn, commandsOut, new InHandler with OutHandler {
        override def onPush(): Unit = {
          val v = grab(entitiesIn)
          if (log.isDebugEnabled)
            log.debug("{}: Received {}", source, v)

          // A failed mapping is logged and the entity dropped, and entitiesIn is pulled again
          // afterwards.
          Try(mapEntity(v.entity)) match {
            case Success(commands) =>
              if (commands.nonEmpty) {
                if (log.isDebugEnabled)
                  log.debug("{}: Sending {}", source, commands)
                updateSubscription(commands)
                emitMultiple(commandsOut, commands)
              }
            case Failure(exp) =>
              log.error(exp, "{}: Could not map an entity: {}", source, v.entity)
          }

          if (!isClosed(entitiesIn))
            pull(entitiesIn)
        }

        // Demand on commandsOut is passed upstream to entitiesIn.
        override def onPull(): Unit = {
          if (!hasBeenPulled(entitiesIn))
            pull(entitiesIn)
        }

        override def onDownstreamFinish(): Unit = completeStage()

        override def onUpstreamFinish(): Unit = completeStage()
      })

    }

  /**
   * Timer key that starts loading the subscription settings.
   */
  case object SubscribeToDataStore

}
