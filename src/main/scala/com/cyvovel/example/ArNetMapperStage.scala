package com.cyvovel.example

import java.util.concurrent.TimeUnit

import akka.actor.{ActorRef, ActorSystem, Props}
import akka.stream.stage.{GraphStage, GraphStageLogic, InHandler, OutHandler}
import akka.stream.{Attributes, BidiShape, Inlet, Outlet}
import com.cyvovel.arnetworking._
import com.typesafe.scalalogging.LazyLogging

import scala.collection.mutable.Builder
import scala.concurrent.ExecutionContext
import scala.concurrent.duration.Duration

/**
  * Maps incoming requests to the ArNetworking-specific command codes
  */
class ArNetMapperStage[In2 <: InputEntity[_]](robotsFlowProps: Option[Props] = Option.empty)
                                        (implicit ec: ExecutionContext, actorSystem: ActorSystem) extends GraphStage[BidiShape[ArNetPacket, ArNetPacket, In2, ArNetPacket]] with LazyLogging{
  val arCommandIn: Inlet[ArNetPacket] = Inlet("EntityMapper.arCommand.in")
  val arRequestOut: Outlet[ArNetPacket] = Outlet("EntityMapper.arRequest.out")

  val Input2: Inlet[In2] = Inlet("EntityMapper.Input2.in")
  val arNetPacketOut: Outlet[ArNetPacket] = Outlet("EntityMapper.arNetPacket.out")

  /**
   * BidiShape.of order is in1, out1, in2, out2. Robot packets go from arCommandIn to
   * arNetPacketOut, and external requests go from Input2 to arRequestOut.
   */
  override def shape: BidiShape[ArNetPacket, ArNetPacket, In2, ArNetPacket]  = BidiShape.of(arCommandIn, arNetPacketOut, Input2, arRequestOut)

  override def createLogic(inheritedAttributes: Attributes): GraphStageLogic = new GraphStageLogic(shape) {
    private var commandByName: Option[Map[String, Int]] = None
    private var initialCommandsSent = false

    private var robotsFlowCommander: Option[ActorRef] = None

    // With no robotsFlowProps the stage runs as a robot. Otherwise it runs as EM, and initial
    // requests need every initialCommandForEM name to be in the command list.
    private val isRobot = robotsFlowProps.isEmpty
    private val isEM = !isRobot

    private val initialCommandForEM = Set(ArHeartbeat.commandName)

    def mapCommandByName(seq: Seq[(Int, ArNetCommand)]) = {
      val b = Map.newBuilder[String, Int]
      for (c<-seq) {
        // If two codes share a name, the later entry overwrites the earlier one.
        b += c._2.name -> c._1 // reverse the tuple
      }

      b.result()
    }

    private def addCommandRequestOnce(builder: Builder[ArNetPacket, List[ArNetPacket]], commandName: String) = {
      addCommand(builder, commandName, code => ArNetEmptyPacketRequest(code))
    }

    private def addCommandRequest(builder: Builder[ArNetPacket, List[ArNetPacket]], commandName: String, duration: Duration = Duration(-1,  TimeUnit.MILLISECONDS)) = {
      addCommand(builder, commandName, code => ArRequest(code, duration))
    }

    private def addCommand(builder: Builder[ArNetPacket, List[ArNetPacket]], commandName: String, f: (Int) => ArNetPacket) = {

      // Before a command list has arrived this adds nothing and does not fail. The builder comes
      // back unchanged.
      commandByName foreach {
        map => map.get(commandName) match {
          case Some(code) => builder += f(code)

          case None => {
            logger.warn("Command is not supported: {}", commandName)
            // An unknown name fails the whole stage rather than being skipped.
            failStage(new IllegalStateException(s"Command is not supported: $commandName"))
          }
        }
      }

      builder
    }

    setHandlers(arCommandIn, arNetPacketOut, new InHandler with OutHandler {
      override def onPush(): Unit = {
        val packet = grab(arCommandIn)

        packet match {
            // map command by its name for easier access later
          case ArFullCommandList(commands) =>
            commandByName = Some(mapCommandByName(commands))

            val initialCommandsAvailable = isEM match {
              // check initialCommandForEM is a subset of commandByName
              case true => commandByName.get.filterKeys(initialCommandForEM.contains).size == initialCommandForEM.size
              case false => true
            }

            // Request initial commands
            if (initialCommandsAvailable && !initialCommandsSent) {
              val b = List.newBuilder[ArNetPacket]

              addCommandRequest(b, ArHeartbeat.commandName)

              val commands = b.result()

              // This can be empty when the heartbeat request was not added.
              if (commands.nonEmpty)
                emitMultiple(arRequestOut, commands)

              // A later ArFullCommandList still replaces the map but sends no second heartbeat
              // request.
              initialCommandsSent = true
            }

          case response: ArNetDataStorePacket[_] => {
            logger.info("Received response: {}", response)
            emit(arNetPacketOut, response)
          }

          // Heartbeats are consumed here and never forwarded downstream.
          case msg: ArHeartbeat =>

            // TODO ensure grab and pull are called okay here
          case msg => emit[ArNetPacket](arNetPacketOut, msg)
        }

        // If packet is not instanceof ArFullCommandList, have to call grab and pull again otherwise exception will be thrown
        if (!isClosed(arCommandIn) && !hasBeenPulled(arCommandIn)) {
          // This keeps reading robot packets without waiting for a downstream pull; emit buffers
          // them.
          pull(arCommandIn)
        }

        // Pull the next input request
        if (!isClosed(Input2) && !hasBeenPulled(Input2) && commandByName.nonEmpty) {
          // Input2 is not pulled by its own onPull until a map exists, so the first robot packet
          // after the command list starts the request flow.
          pull(Input2)
        }
      }
      override def onPull(): Unit = {
        // Pull the next ArNetPacket if not already pulled
        if (!hasBeenPulled(arCommandIn)) {
          pull(arCommandIn)
        }
      }

      // Complete the stage when downstream finishes
      override def onDownstreamFinish(): Unit = {
        // Finishing either side completes both directions.
        completeStage()
      }

      // Complete the stage when upstream finishes
      override def onUpstreamFinish(): Unit = {
        completeStage()
      }
    })

    setHandlers(Input2, arRequestOut, new InHandler with OutHandler {
      override def onPush(): Unit = {
        val request = grab(Input2)
        logger.info("Received: {}", request)

        // map external request to the corresponding ArNetPacket
        val cmdStr: String = request match {
          case r: DataStoreField => r.field
          case _ => ""
        }

        // ensure commands are available
        commandByName.foreach(
          map => map.get(cmdStr) match {
            case Some(code) => {
              emit(arRequestOut, ArNetEmptyPacketRequest(code))
              logger.info("ArRequest sent: {}", request)
            }

            case None => {
              logger.warn("Request not supported: {}", request)
              failStage(new IllegalStateException(s"Command is not supported: $request"))
            }
          }

        )

        // ready to get next request
        if (!isClosed(Input2) && !hasBeenPulled(Input2)) {
          pull(Input2)
        }
      }

      // pull next upstream inlet, only when command is available
      override def onPull(): Unit = {
        // This holds requests back until command codes are known.
        if (!hasBeenPulled(Input2) && commandByName.nonEmpty) {
          pull(Input2)
        }
      }

      override def onDownstreamFinish(): Unit = {
        completeStage()
      }

      override def onUpstreamFinish(): Unit = {
        completeStage()
      }
    })
  }
}
