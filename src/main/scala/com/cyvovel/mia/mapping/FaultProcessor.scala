package com.cyvovel.mia.mapping

import com.cyvovel.arnetworking.{ArErrorPacket, ArNetPacket}
import com.cyvovel.arnetworking.fault._
import com.cyvovel.mia.entities._
import com.cyvovel.mia.networking.BE
import com.typesafe.scalalogging.LazyLogging

import scala.collection.mutable
import scala.concurrent.duration._
import scala.concurrent.{Await, ExecutionContext, Future}

trait FaultProcessor extends EntityMappingProcessor with ArCommandMappingProcessor with LazyLogging{

  val source:Option[String]

  private val faultsCache=new mutable.HashMap[String, RobotFault]()

  //we need to initialize only once.
  private var initialized=false;

  override def mapEntity: PartialFunction[(BE, MapperContext), List[ArNetPacket]] = new PartialFunction[(BE, MapperContext), List[ArNetPacket]]  {
    // Never used: isDefinedAt is always false, so no entity is mapped by this processor.
    override def apply(v1: (BE, MapperContext)): List[ArNetPacket] = List.empty

    override def isDefinedAt(x:(BE, MapperContext)): Boolean = false
  }

  override def mapCommand: PartialFunction[(ArNetPacket, MapperContext), List[BE]] = new PartialFunction[(ArNetPacket, MapperContext), List[BE]]{

    /**
      * Enrich an otherwise primary-keyed instance of a RobotFault with data from an ArFault update,
      * returning a copy() of it.
      */
    private def enrichFault(fault:RobotFault, faultValue:Boolean, robotName:String, arFault:ArBlockDrivingFault):RobotFault= {
      // Block-driving faults get fixed flags and type, whatever the packet holds.
      fault.copy(active=faultValue,
        robot=robotName,
        driving = true,
        blockDriving = true,
        critical = false,
        clearedOnAck = false,
        clearedOnGo = false,
        application = true,
        name = arFault.name,
        `type` = "Fault_Driving_Application",
        shortDescription = str2Option(arFault.shortDesc),
        longDescription = str2Option(arFault.longDesc)
      );
    }

    /**
      * Enrich an otherwise primary-keyed instance of a RobotFault with data from an ArFault update,
      * returning a copy() of it.
      */
    private def enrichFault(fault:RobotFault, faultValue:Boolean, robotName:String, arFault:ArFaultWithFlags):RobotFault= {
      // blockDriving is always false here, which keeps these faults apart from the block-driving
      // sweep.
      fault.copy(active=faultValue,
        robot=robotName,
        driving = arFault.driving,
        blockDriving = false,
        critical = arFault.critical,
        clearedOnAck = arFault.clearedOnAck,
        clearedOnGo = arFault.clearedOnGo,
        application = arFault.application,
        name = arFault.name,
        `type` = arFault.`type`,
        shortDescription = str2Option(arFault.shortDesc),
        longDescription = str2Option(arFault.longDesc)
      );
    }

    private def processFault(f:ArBlockDrivingFault)(implicit context:MapperContext): Option[RobotFault] ={
      // Throws if source is None. Example: source "r1" and fault "Stop" give namekey "r1:Stop".
      val namekey = source.get+":"+f.name

      val update:Option[RobotFault]=getOrRead(namekey).fold{
        //no name found in db. Create new instance and update.
        val newFault: RobotFault = enrichFault(RobotFaultDef.newHollowInstance(namekey), faultValue = true, source.get, f);
        Option(newFault)
      }{ rf =>
        val newFault = enrichFault(rf, faultValue = true, source.get, f) // Driving faults always signal true.
        //only report the fault when it changed
        if(rf == newFault) Option.empty[RobotFault] else Some(newFault.withUpd(new Timestamp(System.currentTimeMillis())))
      }
      // Only changed or new faults are cached here; unchanged ones were already cached by
      // getOrRead.
      update.foreach(uf=>faultsCache.update(namekey, uf))
      update;
    }

    private def processFault(f:ArFaultWithFlags)(implicit context:MapperContext): Option[RobotFault] ={
      val namekey = source.get+":"+f.name
      val update:Option[RobotFault]=getOrRead(namekey).fold{
        //no name found in db. Create new instance and update.
        val newFault: RobotFault = enrichFault(RobotFaultDef.newHollowInstance(namekey), faultValue = true, source.get, f);
        Option(newFault)
      }{ rf =>
          val newFault = enrichFault(rf, faultValue = true, source.get, f)
          //only report the fault when it changed
          if(rf == newFault) Option.empty[RobotFault] else Some(newFault.withUpd(new Timestamp(System.currentTimeMillis())))
      }
      update.foreach(uf=>faultsCache.update(namekey, uf))
      update;
    }

    private def processFault(f:ArRobotFault, faultValue:Boolean)(implicit context:MapperContext):Option[RobotFault]={
      // Keyed by the robot named in the packet, not by source, so this can cache faults of other
      // robots.
      val namekey = f.robot+":"+f.fault.name
      val update:Option[RobotFault]=getOrRead(namekey).fold{
        //no name found in db. Create new instance and update.
        val newFault: RobotFault = enrichFault(RobotFaultDef.newHollowInstance(namekey), faultValue, f.robot, f.fault);
        Option(newFault)
      }{ rf =>
          val newFault = enrichFault(rf, faultValue, f.robot, f.fault)
          //only report the fault when it changed
          if(rf == newFault) Option.empty[RobotFault] else Some(newFault.withUpd(new Timestamp(System.currentTimeMillis())))
      }
      update.foreach(uf=>faultsCache.update(namekey, uf))
      update;
    }

    /**
      * Get a RobotFault from the cache, or read it from the database by primary key.
      * @param namekey name of fault, typically robotname+":"+faultname
      * @return an Option of RobotFault. If no entity exists in database identified by the namekey, return None.
      */
    private def getOrRead(namekey:String)(implicit context:MapperContext):Option[RobotFault]={
      faultsCache.get(namekey).fold{
        // Blocks for up to 10 seconds and throws on timeout. Only hits are cached, so a missing
        // key is read again each time.
        Await.result(RobotFaultDef.crud.read(namekey)(context.dbExecutionContext), 10.seconds).fold[Option[RobotFault]]{
          Option.empty
        }{ f:RobotFault =>
          faultsCache.update(namekey, f)
          Some(f)
        }
      }{f:RobotFault => Some(f)}
    }

    // If the read times out it throws before initialized is set, so the next call retries. With
    // source None nothing is loaded but initialization still counts as done.
    private def initializeIfNeeded()(implicit context:MapperContext):Unit={
      if(!initialized){
        implicit val ec:ExecutionContext=context.dbExecutionContext
        source.foreach{ s=>
          Await.result(RobotFaultDef
            .crud
            .read(RobotFaultEntity_ActiveFilter, "true")
            .map( lst=> lst.filter(rf=> rf.robot.equalsIgnoreCase(s) )), 5.seconds).foreach{rf=> faultsCache.put(rf.namekey, rf)}
        }

        initialized=true
      }
    }

    // Must list exactly the packet types handled in apply.
    override def isDefinedAt(x:(ArNetPacket, MapperContext)): Boolean = x._1 match{
      case _:ArGetFaultsResponse => true
      case _:ArQueryFaultsResponse => true
      case _:ArFaultsUpdate => true
      case _:ArGetBlockDriving => true
      case _ => false
    }

    override def apply(v1:(ArNetPacket, MapperContext)): List[BE] = v1 match {
      //Get all faults. Read current faults, check for diff
      case (resp@ArGetFaultsResponse(list), ctx: MapperContext)=>
        logger.debug("{} FaultProcessor->ArGetFaultsResponse: {}", source.get, resp:Any)

        initializeIfNeeded()(ctx)
        // Matching below is by bare fault name, not by namekey, so a cached fault stays active if
        // any reported fault shares its name.
        val originalNames = list.map(_.name).toSet
        val result = List.newBuilder[BE]
        result ++= list.flatMap(f => processFault(f)(ctx))
        //All the faults communicated as active==false by this particular EM
        faultsCache.foreach {e =>
          // Only non-block-driving faults are cleared here; block-driving ones are cleared only by
          // ArGetBlockDriving.
          if (!e._2.blockDriving && e._2.active && e._2.robot.equalsIgnoreCase(source.get)){
            if(!originalNames.contains(e._2.name)){
              val upd = e._2.copy(upd=new Timestamp(System.currentTimeMillis()), active=false)
              faultsCache.update(upd.namekey, upd)
              result += upd
            }
          }
        }
        logger.debug("{} FaultProcessor->ArGetFaultsResponse: {}", source.get, result:Any)
        result.result()

      case (resp@ArQueryFaultsResponse(eFaults), context:MapperContext) =>
        // Either.forall is true for Left, so errors still reach the logging branch below; a Right
        // with an empty list returns nothing, so an empty reply never clears faults in the
        // database.
        if(!eFaults.forall(_.nonEmpty)) List.empty[BE] else {

        logger.debug("ArQueryFaultsResponse: {}", resp:Any)

        //Get all the active faults in the database
        val allActiveF: Future[List[RobotFault]] = RobotFaultDef.crud.read(RobotFaultEntity_ActiveFilter, "true")(context.dbExecutionContext)

        eFaults.fold[List[BE]](
          //Got an error
          (e:ArErrorPacket) => {
            logger.warn("QueryFaults response contains error {}", e:Any)
            List.empty[BE]
          },
          //we got a list of faults.
          (lst:List[ArRobotFault]) =>
          {
            //process the received faults, one by one.
            val fromServer = lst.flatMap(processFault(_, faultValue = true)(context))
            // Keyed by namekey so reported faults are not cleared in the same reply. Faults
            // already in faultsCache are also kept, so only active database faults this processor
            // has never loaded get cleared.
            val fromServerMap: Map[String, RobotFault] = fromServer.map(f=>f.namekey -> f).toMap

            implicit val ec = context.dbExecutionContext

            //Filter out all the faults in the database not reported by the EM, also not previously known to be active.Need to explicitly clear these away.
            val missed: List[RobotFault] =Await.result(allActiveF, 5.seconds)
              .filterNot(e=> faultsCache.contains(e.namekey) || fromServerMap.contains(e.namekey))
              .map(f=> f.copy(active = false, upd=new Timestamp(System.currentTimeMillis())) )

            //update cached list of faults with this whole new(old) set
            missed.foreach(f=>faultsCache.put(f.namekey, f));

            if(missed.nonEmpty){
              logger.warn("Clearing the following faults as they were active in database, but not reported by the EM: {}",missed:Any)
            }

            // Reported faults come first, then the cleared ones.
            fromServer ++ missed
          }
        )
        }

      case (fu@ArFaultsUpdate(value, f), context: MapperContext) =>

        logger.debug("FaultsUpdate received: {}", fu:Any)
        // Unlike the list responses, the active value comes from the packet and may be false.
        val result = processFault(f, value)(context).toList
        logger.debug("FaultsUpdate processed: {}", result:Any)

        result

      case (driving@ArGetBlockDriving(list), ctx:MapperContext)=>
        logger.debug("{} FaultProcessor->ArGetBlockDriving: {}", source.get, driving:Any)

        initializeIfNeeded()(ctx)
        val originalNames = list.map(_.name).toSet
        val result = List.newBuilder[BE]
        result ++= list.flatMap(processFault(_)(ctx))
        //All the faults communicated as active==false by this particular EM
        faultsCache.foreach(e=>{
          // Block-driving faults are always stored as active, so leaving one out of the list is
          // the only way it is cleared.
          if(e._2.blockDriving && e._2.active){
            if(!originalNames.contains(e._2.name)){
              val upd = e._2.copy(upd=new Timestamp(System.currentTimeMillis()), active=false);
              faultsCache.update(upd.namekey, upd);
              result += upd;
            }
          }
        })
        logger.debug("{} FaultProcessor->ArGetBlockDriving: {}", source.get, result:Any)
        result.result()

    }
  }

  def str2Option(s:String):Option[String]={
    // Both null and "" become None.
    if(s == null || s.isEmpty) None else Some(s);
  }
}
