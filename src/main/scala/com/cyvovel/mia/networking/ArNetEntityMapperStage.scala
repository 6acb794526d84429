/*
 * Sits in an Akka Streams graph as a bidirectional stage that turns ArNetworking packets from a
 * server into wrapped entities, and turns incoming entities back into ArNet command packets. An
 * instance runs in robot mode when no robotsFlowProps are given and in EM mode otherwise. The mode
 * decides which mapping processors run, which initial requests go out and which helper actor is
 * created. Everything starts when an ArFullCommandList arrives: it fills the name-to-code table
 * that every later request lookup needs. The stage then sends its initial subscriptions and, once
 * the full DataLogItems list is in, subscribes to configured data-store values on timers. Mutable
 * state lives in the stage logic and is reached from outside only through async callbacks and the
 * mapper contexts built per message.
 */
package com.cyvovel.mia.networking

import akka.actor.{ActorRef, ActorSystem, PoisonPill, Props}
import akka.pattern._
import akka.stream.stage._
import akka.stream.{Attributes, BidiShape, Inlet, Outlet}
import akka.util.Timeout
import com.cyvovel.arnetworking._
import com.cyvovel.arnetworking.fault.{ArGetBlockDriving, ArGetFaults}
import com.cyvovel.flow.RobotFlowActor
import com.cyvovel.mia.entities.{ArEntityMessageWrapper, Goal, GoalDef, SubscriptionConfig}
import com.cyvovel.mia.mapping.{ArCommandMappingProcessor, EntityMappingProcessor, _}
import com.cyvovel.mia.streaming.{DataStoreValuesPublisher, SetupQueue}
import com.cyvovel.mia.utils.FiniteDurationParser.parse
import com.cyvovel.mia.{DataStoreValuesCache, SubscriptionConfigCache}
import com.typesafe.config.Config
import nl.grons.metrics4.scala.DefaultInstrumented

import scala.collection.JavaConverters._
import scala.collection.immutable
import scala.concurrent.duration._
import scala.concurrent.{Await, ExecutionContext}
import scala.util.{Failure, Random, Success, Try}

/**
 * The materialized value is the robot flow actor in robot mode and None in EM mode; the implicit
 * ExecutionContext runs the subscription-config ask and the goal delete callbacks.
 */
class ArNetEntityMapperStage(source: String, robotsFlowProps: Option[Props] = Option.empty)(
    implicit ec: ExecutionContext,
    actorSystem: ActorSystem,
    config: Config)
    extends GraphStageWithMaterializedValue[BidiShape[ArNetPacket, WrappedEntity, WrappedEntity, ArNetPacket],
                                            Option[ActorRef]] {

  private val commandsIn: Inlet[ArNetPacket] = Inlet("EntityMapper.arNet.in")
  private val commandsOut: Outlet[ArNetPacket] = Outlet("EntityMapper.arNet.out")

  private val entitiesIn: Inlet[WrappedEntity] = Inlet("EntityMapper.entity.in")
  private val entitiesOut: Outlet[WrappedEntity] = Outlet("EntityMapper.entity.out")

  /**
   * Pairs commandsIn with entitiesOut, so server packets become entities, and entitiesIn with
   * commandsOut, so entities become packets for the server; each pair shares one handler below.
   */
  override def shape: BidiShape[ArNetPacket, WrappedEntity, WrappedEntity, ArNetPacket] =
    BidiShape.of(commandsIn, entitiesOut, entitiesIn, commandsOut)

  /**
   * The refined return type exposes the logic's callbacks and mapping methods so
   * entityMappingAsyncCallback can be handed to the flow actor created here.
   */
  override def createLogicAndMaterializedValue(
      inheritedAttributes: Attributes): (TimerGraphStageLogicWithLogging with DefaultInstrumented {
    val entityMappingAsyncCallback: AsyncCallback[BE]; val commandAsyncCallback: AsyncCallback[
      MapperContext.Commands
    ]; val entitiesAsyncCallback: AsyncCallback[MapperContext.Entities];
    def mapCommand(packet: ArNetPacket): immutable.List[BE];

    def mapEntity(entity: BE): immutable.List[ArNetPacket]
  }, Option[ActorRef]) = {
    val logic = createLogic(inheritedAttributes)
    // In robot mode a RobotFlowActor is started under a name derived from source and given
    // entityMappingAsyncCallback, so the entities it produces are mapped and sent on the stage's
    // thread. actorOf throws if that name is already taken, so only one robot-mode stage per
    // source can run at a time; postStop stops the actor by the same name.
    val flowActor =
      if (robotsFlowProps.isEmpty)
        Some(actorSystem.actorOf(RobotFlowActor.props(source, logic.entityMappingAsyncCallback),
                                 RobotFlowActor.actorName(source)))
      else
        Option.empty
    (logic, flowActor)
  }

  /**
   * Built once per materialization, so each run starts with an empty command table and no
   * subscriptions.
   */
  private def createLogic(inheritedAttributes: Attributes) = new TimerGraphStageLogicWithLogging(shape) with DefaultInstrumented {
    actorSystem.log.debug(s"{}: Starting ArNetEntityMapperStage...", source)
    // subscribeToDataStore never requests a name in this list, though it still sends a SetupQueue
    // message for it.
    private val forbiddenCommands: Set[String] =
      config.getStringList("arNetworking.forbiddenCommands").asScala.toSet

    // Filled from ArFullCommandList; while it is None, addCommand appends nothing and fails
    // nothing, and queueRequests does nothing.
    private var commandByName: Option[Map[String, Int]] = None
    // initialCommandsSent and qmCommandsSent limit the initial requests to one batch per run even
    // if the command list arrives again; postStop resets all four flags.
    private var initialCommandsSent: Boolean = false
    private var qmCommandsSent: Boolean = false
    private var qmIsEnabled: Boolean = false
    private var qmIsActive: Boolean = false
    private var robotsFlowCommander: Option[ActorRef] = None

    // Data-store cache updates, mapper contexts and the goal database read run on this dispatcher.
    private val dbExecContext = actorSystem.dispatchers.lookup("db-operations-dispatcher")
    private lazy val dataStorePrefix = config.getString("arNetworking.dataStorePrefix")
    private val dataStoreCache = DataStoreValuesCache(source, dataStorePrefix, actorSystem)

    private lazy val defaultSubscrInterval = config.getString("subscriptionConfig.default.subscriptionInterval")
    private lazy val minAllowedSubscrInterval = config.getString("subscriptionConfig.minimumAllowedInterval")

    // Maps command code to requested interval for every ArRequest the stage has emitted, minus
    // codes cleared by ArRequestStop; queueRequests reads it to skip re-subscribing at an
    // unchanged interval.
    private var subscription = Map.empty[Int, Duration]

    // Robot mode is exactly the case with no robotsFlowProps, so in EM mode robotsFlowProps.get
    // does not throw.
    private val isRobot: Boolean = robotsFlowProps.isEmpty
    private val isEM = !isRobot
    // One instance serves both mapper lists and also handles data-store packets the cache cannot
    // turn into an entity.
    private val dsvqProcessor = new DataStoreValueQueryProcessor(config)

    // Every processor whose mapEntity accepts an entity contributes, and results are concatenated
    // in this order, so the order here decides the order of emitted packets.
    private lazy val entityMappers: Seq[EntityMappingProcessor] =
      if (isRobot) {
        Seq(SubscriptionConfigProcessor(source, dataStorePrefix, minAllowedSubscrInterval, defaultSubscrInterval),
            RobotDropOffProcessor,
            RobotFaultProcessor(source),
            dsvqProcessor,
            WaitTaskCancelQueryProcessor)
      } else {
        Seq(SubscriptionConfigProcessor(source, dataStorePrefix, minAllowedSubscrInterval, defaultSubscrInterval),
            PickupDropOffProcessor,
            JobCancelProcessor,
            QueueMultiProcessor,
            QueueModifyProcessor,
            RobotDropOffProcessor,
            EMFaultProcessor,
            dsvqProcessor,
            WaitTaskCancelQueryProcessor)
      }

    // Resolved on first use; that first access blocks the stage for up to five seconds and throws
    // if the publisher actor cannot be resolved.
    private lazy val dsvPublisherActor =
      Await.result(actorSystem.actorSelection(actorSystem / DataStoreValuesPublisher.actorName).resolveOne(5.seconds),
                   5.seconds)

    // Same blocking lazy resolution as dsvPublisherActor, first needed when the
    // SubscribeToDataStore timer fires.
    private lazy val subscriptionConfigCacheActor: ActorRef =
      Await.result(
        actorSystem
          .actorSelection(actorSystem / SubscriptionConfigCache.actorName)
          .resolveOne(5.seconds),
        5.seconds
      )

    // Handed to the RobotFlowActor so entities produced off the stage thread are mapped and
    // emitted inside the stage; the resulting requests are recorded in subscription before they
    // are sent.
    val entityMappingAsyncCallback: AsyncCallback[BE] =
      getAsyncCallback[BE] { e =>
        val commands = mapEntity(e)
        if (commands.nonEmpty) {
          if (log.isDebugEnabled)
            log.debug("{}: Sending {}", source, commands)
          updateSubscription(commands)
          emitMultiple(commandsOut, commands)
        }
      }

    // Lets mappers send packets later through their context; recording them keeps subscription in
    // step with what was actually sent.
    val commandAsyncCallback: AsyncCallback[MapperContext.Commands] =
      getAsyncCallback[MapperContext.Commands] { cmds =>
        updateSubscription(cmds)
        emitMultiple(commandsOut, cmds)
        commandsOutMeter.mark(cmds.size)
      }

    // Counterpart for entities; the getGoals fallback in mapCommand uses it to deliver new goals
    // after its database read completes.
    val entitiesAsyncCallback: AsyncCallback[MapperContext.Entities] =
      getAsyncCallback[MapperContext.Entities] { entities =>
        emitMultiple(entitiesOut, entities.map(ArEntityMessageWrapper.defaultInstance.setEntity(_)))
        entitiesOutMeter.mark(entities.size)
      }

    // As with entityMappers, all processors whose mapCommand accepts a packet run, and their
    // results are concatenated in this order.
    private val commandMappers: Seq[ArCommandMappingProcessor] = if (isRobot) {
      Seq(RobotQMUpdateProcessor(source),
          RobotDropOffProcessor,
          RobotFaultProcessor(source),
          dsvqProcessor,
          new SendTextProcessor(source, config),
          WaitTaskStateProcessor)
    } else {
      Seq(
        QueueUpdateProcessor(),
        new QueueShowRobotProcessor(),
        PickupDropOffProcessor,
        JobCancelProcessor,
        QueueMultiProcessor,
        QueueModifyProcessor,
        EMFaultProcessor,
        LicenseInfoProcessor,
        new SendTextProcessor(source, config),
        dsvqProcessor
      )
    }

    // EM mode sends nothing until the server's command list contains all of these;
    // initialQMCommandsForEM only decides whether the queuing requests are sent.
    private val initialCommandsForEM = Set(
      ArClientList.commandName,
      ArClientAdded.commandName,
      ArClientRemoved.commandName,
      ArGoalsUpdated.commandName,
      ArGetGoals.commandName,
      ArHeartbeat.commandName
    )

    private val initialQMCommandsForEM = Set(
      ArQueueIsActive.commandName,
      ArQueueShowRobot.commandName
    )

    private val commandsInMeter = metrics.meter(s"commands-in.$source")
    private val commandsOutMeter = metrics.meter(s"commands-out.$source")
    private val entitiesInMeter = metrics.meter(s"entities-in.$source")
    private val entitiesOutMeter = metrics.meter(s"entities-out.$source")
    private val dataStoreInMeter = metrics.meter(s"dataStore-in.$source")
    private val dataStoreOutMeter = metrics.meter(s"dataStore-out.$source")

    // Handles server packets: each one is grabbed, matched by type and turned into requests back
    // to the server, entities downstream, or both.
    setHandlers(commandsIn, entitiesOut, new InHandler with OutHandler {
      override def onUpstreamFailure(ex: Throwable): Unit = {
        super.onUpstreamFailure(ex)
      }

      override def onPush(): Unit = {
        val cmdIn = grab(commandsIn)
        commandsInMeter.mark()
        cmdIn match {
          case cmds: ArFullCommandList =>
            // Replaces the whole table each time, so a later command list overrides earlier codes.
            commandByName = Some(mapCommandByName(cmds.commands))
            val initialCommandsAvailable = initCmdAvail
            // If EM's required commands are missing, nothing is sent and initialCommandsSent stays
            // false, so the next ArFullCommandList retries the whole batch.
            if (initialCommandsAvailable) {
              log.info("{}: Received Initial Commands", source)
            } else {
              log.error("{}: Initial ArNet Commands are not available. Will wait!", source)
            }

            if (initialCommandsAvailable && !initialCommandsSent) {
              val b = List.newBuilder[ArNetPacket]
              // Each addCommandRequest looks up the code and appends an ArRequest; a name missing
              // from the table fails the stage at once.
              addCommandRequest(b, ArHeartbeat.commandName)
              addCommandRequest(b, ArSendText.commandName)
              if (isEM) {
                addCommandRequestOnce(b, ArClientList.commandName)
                addCommandRequest(b, ArClientAdded.commandName)
                addCommandRequest(b, ArClientRemoved.commandName)
                addCommandRequest(b, ArGoalsUpdated.commandName)
                addCommandRequestOnce(b, ArGetGoals.commandName)
                // Only this request passes an explicit interval; the others use
                // addCommandRequest's default of -1 ms.
                addCommandRequest(b, ArLicenseFeatureInfo.commandName, 5.minutes)
              } else {
                addCommandRequest(b, ArRobotQMUpdate.commandName)
                addCommandRequest(b, ArGetFaults.commandName)
                addCommandRequest(b, ArGetBlockDriving.commandName)
                addCommandRequest(b, ArWaitTaskState.commandName)
              }
              commandByName.foreach { m =>
                // Request the newest getDataLogItems version the server supports
                val cmdVersionOrder = Seq[DataLogItemsReader](ArGetDataLogItemsV8,
                                                              ArGetDataLogItemsV7,
                                                              ArGetDataLogItemsV1,
                                                              ArGetDataLogItems)
                // Only the first supported version is requested, as a one-off request; if none is
                // supported the stage logs a warning and carries on rather than failing.
                cmdVersionOrder.find(v => m.contains(v.commandName)) match {
                  case Some(cmd) =>
                    log.info("{}: Requesting {}", source, cmd.commandName)
                    addCommandRequestOnce(b, cmd.commandName)
                  case None =>
                    log.warning("{}: None of getDataLogItems commands ({}) are supported?",
                                source,
                                cmdVersionOrder.mkString(","))
                }
              }
              val commands = b.result()
              if (commands.nonEmpty) {
                // Recording before emitting means contexts created after this point already see
                // the new requests.
                updateSubscription(commands)
                emitMultiple(commandsOut, commands)
              }
              initialCommandsSent = true
            }
            // qmIsEnabled is only set by initCmdAvail in EM mode, so robot stages never send
            // these.
            if (initialCommandsAvailable && qmIsEnabled && !qmCommandsSent) {
              val b2 = List.newBuilder[ArNetPacket]
              addCommandRequest(b2, ArQueueIsActive.commandName)
              addCommand(b2,
                         ArQueueShowRobot.commandName,
                         code => ArQueueShowRobotQuery(code))
              val commands = b2.result()
              log.info("{}: Requesting initial QM packets: {}", source, commands)
              emitMultiple(commandsOut, commands)
              qmCommandsSent = true
            }

          case _: ArQueueIsActive =>
            qmIsActive = true
            log.info("{}: Queuing is Active", source)
            val b = List.newBuilder[ArNetPacket]
            // Requests the job list with an empty second argument and subscribes to queue and
            // payload updates; every ArQueueIsActive packet sends this batch again.
            addCommand(b,
                       ArQueueShowJobs.commandName,
                       code => ArQueueShowJobsQuery(code, ""))
            addCommandRequest(b, ArQueueUpdate.commandName)
            addCommandRequest(b, ArPayloadUpdate.commandName)
            emitMultiple(commandsOut, b.result())

          // In robot mode client-list packets are dropped here; in EM mode the commander actor is
          // created on the first one and receives every one.
          case _: ArClientListPacket =>
            if (isEM) {
              if (robotsFlowCommander.isEmpty) {
                robotsFlowCommander = Some(actorSystem.actorOf(robotsFlowProps.get))
              }
              robotsFlowCommander.get ! cmdIn
            }
          case _: ArGoalsUpdated =>
            // Each goals-updated notice triggers a fresh getGoals query; its reply reaches
            // mapCommand, whose fallback syncs goals with the database.
            addCommand(List.newBuilder[ArNetPacket], ArGetGoals.commandName, ArGetGoalsQuery)
              .result()
              .foreach(p => emit(commandsOut, p))
          case dli: ArGetDataLogItems =>
            val dlItemInfo = dli.dlItemInfo
            // updateGroup returns entities for the given items, which go downstream wrapped. An
            // empty dlItemInfo is taken as the end of the list, and three seconds later the
            // SubscribeToDataStore timer starts the data-store subscriptions.
            val items = dataStoreCache.updateGroup(dlItemInfo)(dbExecContext)
            if (items.nonEmpty)
              emitMultiple(entitiesOut, items.map(ArEntityMessageWrapper.defaultInstance.setEntity(_)))
            if (dlItemInfo.isEmpty) {
              log.info("{}: Received complete list of DataLogItems", source)
              scheduleOnce(SubscribeToDataStore, 3.seconds)
            }

          case packet: ArNetDataStorePacket[_] =>
            dataStoreInMeter.mark()
            // The cache yields an entity for the value when it can; otherwise the packet goes to
            // the data-store query processor, and an empty result emits nothing.
            dataStoreCache.updateValue(packet)(dbExecContext) match {
              case Some(e) =>
                dataStoreOutMeter.mark()
                emit(entitiesOut, ArEntityMessageWrapper.defaultInstance.setEntity(e))
              case None =>
                emitMultiple(
                  entitiesOut,
                  dsvqProcessor
                    .mapCommand((packet, createContext()))
                    .map(ArEntityMessageWrapper.defaultInstance.setEntity(_))
                )
            }

          // Heartbeats are consumed without output; any other packet goes through the command
          // mappers.
          case _: ArHeartbeat =>
          case _ =>
            mapAndEmit(cmdIn)
        }
        // Both inlets are pulled after every server packet, whatever the downstream demand; emit
        // and emitMultiple hold outputs until the outlets are pulled.
        if (!isClosed(commandsIn) && !hasBeenPulled(commandsIn)) pull(commandsIn)
        if (!isClosed(entitiesIn) && !hasBeenPulled(entitiesIn)) pull(entitiesIn)
      }

      // Demand for entities becomes demand for server packets.
      override def onPull(): Unit = if (!hasBeenPulled(commandsIn)) pull(commandsIn)

      // Returns whether EM's required commands are present and, as a side effect, sets
      // qmIsEnabled. It reads commandByName.get, which is set just before its only call; robot
      // mode always returns true.
      private def initCmdAvail: Boolean = {
        if (isEM) {
          qmIsEnabled = initialQMCommandsForEM.forall(commandByName.get.contains)
          if (!qmIsEnabled) {
            log.error("Fleet Queuing is Disabled. ITK will not be fully functional")
          }
          initialCommandsForEM.forall(commandByName.get.contains)
        } else true
      }

      // Either side finishing on either port pair completes the whole stage, which then runs
      // postStop.
      override def onDownstreamFinish(): Unit = completeStage()
      override def onUpstreamFinish(): Unit = completeStage()
    })

    // Handles entities from downstream by mapping them to server packets.
    setHandlers(entitiesIn, commandsOut, new InHandler with OutHandler {
      override def onUpstreamFailure(ex: Throwable): Unit = {
        super.onUpstreamFailure(ex)
      }

      override def onPush(): Unit = {
        val v = grab(entitiesIn)
        if (log.isDebugEnabled)
          log.debug("{}: Received {}", source, v)
        entitiesInMeter.mark()
        // A mapping exception is logged and the entity dropped, so one bad entity does not fail
        // the stage.
        Try {
          mapEntity(v.getEntity)
        } match {
          case Success(commands) =>
            if (commands.nonEmpty) {
              if (log.isDebugEnabled)
                log.debug("{}: Sending {}", source, commands)
              updateSubscription(commands)
              emitMultiple(commandsOut, commands)
              commandsOutMeter.mark(commands.size)
            }
          case Failure(exp) =>
            log.error(exp, "{}: Could not map an entity: {}", source, v.getEntity)
        }
        // Unlike the server-packet handler, this pulls only its own inlet.
        if (!isClosed(entitiesIn)) pull(entitiesIn)
      }

      // Demand for server packets becomes demand for entities.
      override def onPull(): Unit = if (!hasBeenPulled(entitiesIn)) pull(entitiesIn)

      override def onDownstreamFinish(): Unit = completeStage()
      override def onUpstreamFinish(): Unit = completeStage()
    })

    // Used for packets with no dedicated case; an exception is logged and the packet yields
    // nothing.
    private def mapAndEmit(cmdIn: ArNetPacket): Unit = {
      Try {
        mapCommand(cmdIn)
      } match {
        case Success(entities) =>
          if (entities.nonEmpty) {
            emitMultiple(entitiesOut, entities.map(ArEntityMessageWrapper.defaultInstance.setEntity(_)))
            entitiesOutMeter.mark(entities.size)
          }
        case Failure(exp) =>
          log.error(exp, "{}: Could not map a command:{}", source, cmdIn)
      }
    }

    // An ArRequest sets its code's duration, overwriting an earlier one, and an ArRequestStop
    // removes the code; other packets leave the map unchanged.
    private def updateSubscription(commands: immutable.List[ArNetPacket]): Unit = {
      commands.foreach {
        case cmd: ArRequest =>
          subscription += (cmd.commandCode -> cmd.duration)
        case cmd: ArRequestStop =>
          subscription -= cmd.commandCode
        case _ =>
      }
    }

    // ArRequest keys are the staggered subscriptions from queueRequests; the packet itself is the
    // timer key and is emitted when it fires.
    override protected def onTimer(timerKey: Any): Unit = {
      timerKey match {
        case cmd: ArRequest => emit(commandsOut, cmd)
        case SubscribeToDataStore => subscribeToDataStore()
      }
    }
    private def subscribeToDataStore(): Unit = {
      // Runs on the stage thread. It keeps only configs whose prefixed name the server knows,
      // sorted by namekey so requests are queued in a stable order.
      val cb: AsyncCallback[immutable.List[SubscriptionConfig]] = getAsyncCallback[immutable.List[SubscriptionConfig]] { list =>
        val known = commandByName.getOrElse(Map.empty[String, Int])
        val cmds =
          list
            .filter(sc => known.contains(dataStorePrefix + sc.namekey))
            .sortWith((a, b) => a.namekey.compareTo(b.namekey) < 0)
        log.debug("{}: Updated {} subscription items", source, cmds.size)
        // An interval that parses to Duration.Zero is never requested, yet the SetupQueue below is
        // still sent for it, as for forbidden names.
        queueRequests(
          cmds
            .filterNot(c => forbiddenCommands.contains(c.namekey))
            .map(c => dataStorePrefix + c.namekey -> parse(c.subscriptionInterval))
            .filterNot(dr => dr._2 == Duration.Zero))
        val src = if (source.isEmpty) None else Some(source)
        cmds.foreach(c => dsvPublisherActor ! SetupQueue(src, c.namekey))
      }
      // The ask completes on the implicit execution context, off the stage thread, which is why
      // the result is handed over through cb; an empty list changes nothing.
      implicit val timeout: Timeout = Timeout(5.seconds)
      (subscriptionConfigCacheActor ? SubscriptionConfigCache.GetSubscription)
        .map(_.asInstanceOf[immutable.List[SubscriptionConfig]])
        .onComplete {
          case Success(list) =>
            if (list.nonEmpty) {
              cb.invoke(list)
            }
          case Failure(exp) =>
            log.error(exp, "Couldn't load SubscriptionConfig due to an error")
        }
    }

    // Turns (code, command) pairs into a name-to-code map; if two entries share a name, toMap
    // keeps the later one.
    private def mapCommandByName(seq: Seq[(Int, ArNetCommand)]): Map[String, Int] = {
      seq.map(c => c._2.name -> c._1).toMap
    }

    private def queueRequests(commands: Seq[(String, FiniteDuration)]): Unit = {
      // One delay, computed once, applies to every request in the batch. With up to 10 commands it
      // is 1000 / 10 = 100 ms; with 50 it is 1000 / (50 + 0..4), so 20 down to 18 ms.
      val delay = 1000 / (if (commands.size > 10) commands.size + Random.nextInt(commands.size / 10) else 10)
      commandByName.foreach { m =>
        commands.foreach(
          command =>
            m.get(command._1) match {
              case Some(code) =>
                // A code already subscribed at the same interval is skipped. Otherwise
                // subscription is updated now, before the timer fires, so an identical later call
                // skips it; scheduling the same ArRequest key again replaces the pending timer.
                subscription.get(code) match {
                  case Some(dur) if dur.compare(command._2) == 0 =>
                  case _ =>
                    if (log.isDebugEnabled)
                      log.debug("{}: Subscribing to {} ", source, command)
                    subscription += (code -> command._2)
                    scheduleOnce(ArRequest(code, command._2), (delay).millis)
                }
              // A configured name the server does not list fails the whole stage.
              case None =>
                log.warning("{}: Command is not supported {}", source, command)
                //Fail fast.
                failStage(new IllegalStateException(s"$source: Command is not supported: $command"))
            }
        )
      }
    }

    // Appends a one-off ArNetEmptyPacketRequest rather than an ArRequest, so updateSubscription
    // does not record it.
    private def addCommandRequestOnce(b: collection.mutable.Builder[ArNetPacket, List[ArNetPacket]], commandName: String) = {
      addCommand(b, commandName, ArNetEmptyPacketRequest(_))
    }
    // Appends an ArRequest carrying the given duration, which updateSubscription records once the
    // batch is sent.
    private def addCommandRequest(b: collection.mutable.Builder[ArNetPacket, List[ArNetPacket]],
                                  commandName: String,
                                  duration: Duration = Duration(-1, MILLISECONDS)) = {
      addCommand(b, commandName, ArRequest(_, duration))
    }
    // Shared lookup: with no command table nothing is appended, and an unknown name fails the
    // stage. The builder is returned so calls can chain.
    private def addCommand(b: collection.mutable.Builder[ArNetPacket, List[ArNetPacket]],
                           commandName: String,
                           f: Int => ArNetPacket) = {
      commandByName.foreach { m =>
        m.get(commandName) match {
          case Some(code) => b += f(code)
          case None =>
            log.warning("{}: Command is not supported {}", source, commandName)
            //Fail fast.
            failStage(new IllegalStateException(s"$source: Command is not supported: $commandName"))
        }
      }
      b
    }

    // Robot mode stops its flow actor by name; both modes stop the commander and clear the command
    // table, flags and subscriptions.
    override def postStop(): Unit = {
      if (isRobot) actorSystem.actorSelection(actorSystem / RobotFlowActor.actorName(source)) ! PoisonPill
      robotsFlowCommander.foreach(actorSystem.stop)
      robotsFlowCommander = None
      commandByName = None
      initialCommandsSent = false
      qmCommandsSent = false
      qmIsEnabled = false
      qmIsActive = false
      subscription = Map.empty[Int, Duration]
    }

    // Gives the packet and a fresh context to every command mapper that accepts it and
    // concatenates their entities.
    def mapCommand(packet: ArNetPacket): immutable.List[BE] = {
      val v = (packet, createContext())
      val seq = commandMappers.filter(_.mapCommand.isDefinedAt(v))

      if (seq.nonEmpty) {
        seq.flatMap(m => m.mapCommand(v)).toList
      } else {
        packet match {
          // Fallback for getGoals replies: the database read is asynchronous and Nil is returned
          // at once. Server goals absent locally are then sent as hollow goals through
          // entitiesAsyncCallback, and local goals the server no longer lists are deleted; server
          // [A, B] against local [B, C] emits A and deletes C.
          case goals: ArGetGoals =>
            GoalDef.crud.readAll()(v._2.dbExecutionContext).collect {
              case currentGoals =>
                log.debug("getGoals: Server reported {} goals", goals.goals.size)

                val localGoals = currentGoals.map(_.namekey)
                val newGoals: immutable.List[Goal] = goals.goals.filter(name => !localGoals.contains(name)).map {
                  goalName =>
                    GoalDef.newHollowInstance(goalName)
                }
                if (!newGoals.isEmpty) {
                  log.debug("getGoals: Added {} new goals to DB", newGoals.size)
                  entitiesAsyncCallback.invoke(newGoals)
                } else {
                  log.debug("getGoals: No new goals added to DB")
                }

                val goalsToDelete = localGoals.filterNot(goals.goals.contains)
                goalsToDelete.foreach(
                  n =>
                    GoalDef.crud.delete(n).onComplete {
                      case Success(_) => log.debug(s"Removed [{}] from goal", n)
                      case Failure(exc) =>
                        log.error(s"Failed to remove [{}] from goal due to error: {}", n, exc.getMessage)
                  }
                )
            }
            Nil
          case _ =>
            log.warning("{}: Unhandled ArNetPacket: {}", source, packet)
            Nil
        }
      }
    }

    // Like mapCommand but over entityMappers; an entity no mapper accepts yields a warning and no
    // packets.
    def mapEntity(entity: BE): immutable.List[ArNetPacket] = {
      val v = (entity, createContext())
      val seq = entityMappers.filter(_.mapEntity.isDefinedAt(v))
      if (seq.nonEmpty) {
        seq.flatMap(m => m.mapEntity(v)).toList
      } else {
        log.warning("{}: Unhandled entity: {}", source, entity)
        Nil
      }
    }

    // Each call captures the current command table and subscription map together with both
    // callbacks; EM contexts also carry the commander actor, and robot contexts carry the source.
    private def createContext(): MapperContext = {
      if (isRobot)
        RobotContext(
          source,
          commandByName,
          subscription
        )(entitiesAsyncCallback, commandAsyncCallback)(dbExecContext, actorSystem)
      else
        EMContext(commandByName, subscription, robotsFlowCommander)(entitiesAsyncCallback, commandAsyncCallback)(
          dbExecContext,
          actorSystem)
    }
  }

  /**
   * Timer key scheduled three seconds after an empty DataLogItems packet.
   */
  case object SubscribeToDataStore
}
