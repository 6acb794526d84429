package com.cyvovel.flow

import akka.stream._
import akka.stream.stage._
import akka.util.ByteString
import com.cyvovel.arnetworking._
import org.apache.commons.lang3.RandomStringUtils

import scala.collection.immutable
import scala.util.Random

/**
  * Stage logic for processing commands into a context with handling of initial setup and interrogation of
  * ArNetwork servers
  *
  * @param arNetConfig ArNetworking configuration
  * @param connectionId identifier used as a prefix in log messages
  */
class ArNetProcessorStage(arNetConfig: ArNetConfig, connectionId: String = "")
    extends GraphStage[BidiShape[ByteString, ArNetPacket, ArNetPacket, ArNetPacket]] {

  val commandsIn: Inlet[ArNetPacket] = Inlet("ArNet.packets.in")
  val commandsOut: Outlet[ArNetPacket] = Outlet("ArNet.packets.out")
  val bytesIn: Inlet[ByteString] = Inlet("ArNet.bytes.in")
  val out: Outlet[ArNetPacket] = Outlet("ArNet.out")

  /**
   * The shape pairs the ports this way: bytes from bytesIn are decoded and leave on commandsOut,
   * and packets from commandsIn pass through to out. Handshake replies to the server also leave on
   * out.
   */
  override def shape: BidiShape[ByteString, ArNetPacket, ArNetPacket, ArNetPacket] = BidiShape(bytesIn, commandsOut, commandsIn, out)

  override def createLogic(inheritedAttributes: Attributes): GraphStageLogic = new TimerGraphStageLogicWithLogging(shape) {
    sealed trait State
    private case object Starting extends State
    private case object Connected extends State
    private case object ServerIntroduced extends State
    private case object ClientIntroduced extends State
    private case object WaitingLists extends State
    private case object ListReceived extends State
    private case object Rejected extends State

    // The handshake state moves forward only here. An introduction is answered only in Starting,
    // and ArClientConnected moves to WaitingLists only from ClientIntroduced.
    private var state: State = Starting
    // These hold the name, argument and group-and-flags lists. Each slot stays None until its
    // first list packet arrives, and each later packet of the same kind is appended to it.
    private var commandData: (Option[Seq[(Int, CmdNameDescr)]], Option[Seq[(Int, CmdArguments)]], Option[Seq[(Int, CmdGroupAndFlags)]]) =
      (None, None, None)

    // This map is handed to ArNetPacketReader for decoding. It is Some only while all three slots
    // of commandData are filled.
    private var commandByCode: Option[Map[Int, ArNetCommand]] = None

    private var dataStoreCommands: Option[List[String]] = None

    // While dataStoreCommands is Some, each listed name is emitted on commandsOut as a data store
    // packet with a fresh random 10-character ASCII string. While it is None, nothing is sent.
    override protected def onTimer(timerKey: Any): Unit = {
      dataStoreCommands.foreach(cmds => emitMultiple(commandsOut, cmds.map(c => ArNetDataStorePacket(c, RandomStringUtils.randomAscii(10)))))
    }

    setHandlers(commandsIn, out, new InHandler with OutHandler {

      override def onPush(): Unit = {
        val v = grab(commandsIn)
        // Client packets go on unchanged. emit buffers the packet if out has not been pulled yet.
        emit(out, v)
      }

      override def onPull(): Unit = {
        // The guard stops a second pull while one is still pending, which Akka would reject.
        if (!hasBeenPulled(commandsIn)) pull(commandsIn)
      }

      // Downstream finished
      override def onDownstreamFinish(): Unit = {
        completeStage()
      }

      override def onUpstreamFinish(): Unit = {
        completeStage()
      }
    })

    setHandlers(bytesIn, commandsOut, new InHandler with OutHandler {

      override def onPush(): Unit = {
        // Decoding uses the current command map, so packets that depend on the command list decode
        // fully only after all three lists have arrived.
        val elem = ArNetPacketReader(grab(bytesIn), commandByCode)
        elem match {
          case ArServerShutdown =>
            log.warning("{}: Received {}", connectionId, elem)
            completeStage()

          // The client answers with the key taken from the server's introduction, followed by a
          // TCP-only request. Both are sent on out, and the state ends at ClientIntroduced within
          // this one push.
          case ArServerIntroduction(_, _, _, key, _) if state == Starting =>
            state = ServerIntroduced
            emitMultiple(out, immutable.Iterable[ArNetPacket](
              ArClientIntroduction(0,
                arNetConfig.userName,
                arNetConfig.serverKey,
                key,
                arNetConfig.password,
                arNetConfig.protocolVersion,
                0),
              ArNetEmptyPacketRequest(ClientCommand.TCP_ONLY)))
            state = ClientIntroduced
            log.info("{}: Introduced to server", connectionId)

          case ArServerIntroduction(_, _, _, _, _) =>
            log.warning("{}: Unexpected packet in {}: {}", connectionId, state, elem)

          // A rejection in any state fails the whole stage with the server's reason.
          case ArClientRejected(reason) =>
            state = Rejected
            log.warning("{}: Rejected {}", connectionId, reason)
            failStage(RejectedByServerException(reason))

          case ArClientConnected if state == ClientIntroduced =>
            log.info("{}: Connected to server. Waiting for lists...", connectionId)
            state = WaitingLists

          case ArClientConnected =>
            if (log.isDebugEnabled) log.debug("{}: Unexpected packet in {}: {}", connectionId, state, elem)

          case ArServerTcpOnly =>
            if (log.isDebugEnabled) log.debug("{}: Server confirmed TCP only connection", connectionId)

          // The server command picks which slot to extend, and the batch and single variants are
          // treated alike. Any other command value raises a MatchError, which fails the stage.
          case ArCommandList(commands, command) =>
            command match {
              case ServerCommand.LIST | ServerCommand.LIST_SINGLE =>
                commandData = (Some(commandData._1.getOrElse(Seq.empty) ++ commands.asInstanceOf[Seq[(Int, CmdNameDescr)]]),
                  commandData._2,
                  commandData._3)
              case ServerCommand.LIST_ARG_RET | ServerCommand.LIST_ARG_RET_SINGLE =>
                commandData = (commandData._1,
                  Some(commandData._2.getOrElse(Seq.empty) ++ commands.asInstanceOf[Seq[(Int, CmdArguments)]]),
                  commandData._3)
              case ServerCommand.LIST_GROUP_AND_FLAGS | ServerCommand.LIST_GROUP_AND_FLAGS_SINGLE =>
                commandData = (commandData._1,
                  commandData._2,
                  Some(commandData._3.getOrElse(Seq.empty) ++ commands.asInstanceOf[Seq[(Int, CmdGroupAndFlags)]]))
            }

            // The list is rebuilt after every list packet. For example, names then arguments leave
            // the map None. When groups arrive, the map is built, the state becomes ListReceived
            // and ArFullCommandList is emitted.
            rebuildCommandList()

          /*
          Default to sending packet downstream
           */
          case _ => emit(commandsOut, elem)
        }
        // This asks for the next bytes after each element. It is skipped once the stage has
        // completed or failed, since bytesIn is then closed.
        if (!isClosed(bytesIn)) pull(bytesIn)
      }

      // Builds the full command list once names, arguments and groups have all arrived
      private def rebuildCommandList(): Unit = {
        commandData match {
          case (Some(a), Some(b), Some(c)) =>
            val commandList = ArCommandList(a, b, c)
            commandByCode = Some(commandList.toMap)
            state = ListReceived
            log.info("{}: Received complete command list", connectionId)
            emit(commandsOut, ArFullCommandList(commandList))

          case _ =>
            // Until all three parts are present, the reader gets no command map.
            commandByCode = None
        }
      }

      override def onPull(): Unit = {
        if (!hasBeenPulled(bytesIn)) pull(bytesIn)
      }

      // Downstream finished
      override def onDownstreamFinish(): Unit = {
        // If either side finishes, the entire bidirectional stage completes.
        completeStage()
      }

      override def onUpstreamFinish(): Unit = {
        completeStage()
      }
    })

    private val random = Random
  }
}
