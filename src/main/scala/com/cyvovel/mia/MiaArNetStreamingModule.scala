/*
 * Sets up the streaming layer: the constructor registers this module with ApplicationService as
 * the StreamingModule, and bootstrapFlows starts the cache, publisher and history actors and then
 * binds flows, routes and pollers to the event bus classifiers for each entity. All registrations
 * form one && chain, so evaluation stops at the first step that returns false and every later
 * step, including the polling services at the end, is skipped. Routes that take a waitPredicate
 * hold forwarding on a database outcome, while routes given () forward at once.
 */
package com.cyvovel.mia

import com.cyvovel.mia.entities._
import com.cyvovel.mia.eventbus.EventBusClassifiers
import com.cyvovel.mia.streaming.DataStoreValuesPublisher
import com.cyvovel.mia.utils._
import com.typesafe.config.Config

/**
  * 'tie up streaming services and entities' module, keeping modularity
  */
class MiaArNetStreamingModule(override protected val dependency: ServiceBusModule with ActorModule,
                               val config: Config)
    extends CoreStreamingModule {
  import FiniteDurationParser._

  // Runs in the constructor body, so registration happens when the instance is built, whatever the
  // bootstrapFlows outcome.
  ApplicationService.register[StreamingModule](this)

  /**
   * The result is the value of the && chain: true only if every service, route and poller
   * registered returned true.
   */
  override protected def bootstrapFlows() = {

    // caches, publisher and history keeper actors
    actorSystem.actorOf(DataStoreItemCache.props(config), DataStoreItemCache.actorName)
    // Only this cache and the history keeper are handed the service bus dependency; the other
    // actors get config, materializer or nothing.
    actorSystem.actorOf(SubscriptionConfigCache.props(dependency, config), SubscriptionConfigCache.actorName)
    actorSystem.actorOf(RobotStateCache.props, RobotStateCache.actorName)

    actorSystem.actorOf(DataStoreValuesPublisher.props(materializer, config), DataStoreValuesPublisher.actorName)
    actorSystem.actorOf(DataStoreHistoryKeeper.props(dependency, config), DataStoreHistoryKeeper.actorName)

    // Set before any flow is registered, so routes touching wait tasks can find the actor system.
    WaitTaskStateAdHoc.setActorSystem(actorSystem)

    // Each of these six definitions gets create and update flows plus DB-driven routes in the
    // block that loops over them below; all but JobCancel are polled using
    // pickupDropoff.pollingInterval.
    val defsWithPolling = Seq(
      JobCancelDef,
      PickupDropoffDef,
      PickupDef,
      JobRequestDef,
      JobSegmentModifyDef,
      DropoffDef
    )

    // For these definitions MQ_CREATE and MQ_UPDATE are routed with an empty target list further
    // down.
    val defsIgnoreInboundMQ = Seq(
      SendTextDef,
      JobDef,
      JobSegmentDef,
      RobotDef,
      RobotFaultDef,
      DataStoreItemDef,
      DataStoreValueDef
    )

    // register core services for every entity
    EntityDefinition.all.forall { d =>
      // forall stops at the first entity whose core services fail to register, leaving later
      // entities without them.
      addCoreServices(d.tag)
    } && Seq(
      SendTextDef,
      JobDef,
      JobSegmentDef,
      RobotDef,
      RobotFaultDef
    ).forall { d =>
      import EventBusClassifiers._
      // CREATE and UPDATE both go to one createOrUpdateFlow per definition; registerServiceFlow
      // takes the handle returned by addServiceFlow together with that flow.
      registerServiceFlow(dependency.addServiceFlow(CREATE, UPDATE)(createOrUpdateFlow,
                                                                    concurrentFlows = true,
                                                                    inbound = true)(ct = d.tag),
                          createOrUpdateFlow)
    } && {
      import EventBusClassifiers._
      // forward TCP events to REST and MQ once the database has answered
      addRoutingService[JobSegment](Seq(TCP_UPDATE): _*)(REST_UPDATED, MQ_UPDATED)(
        waitPredicate = DB_UPDATED ~ DB_FAILURE)
    } && {
      import EventBusClassifiers._
      addRoutingService[JobSegment](Seq(TCP_CREATE): _*)(REST_CREATED, MQ_CREATED)(
        waitPredicate = DB_CREATED ~ DB_FAILURE)
    } && {
      import EventBusClassifiers._
      addRoutingService[Job](Seq(TCP_UPDATE): _*)(REST_UPDATED, MQ_UPDATED)(waitPredicate = DB_UPDATED ~ DB_FAILURE)
    } && {
      import EventBusClassifiers._
      addRoutingService[Job](Seq(TCP_CREATE): _*)(REST_CREATED, MQ_CREATED)(waitPredicate = DB_CREATED ~ DB_FAILURE)
    } && {
      import EventBusClassifiers._
      addRoutingService[Robot](Seq(TCP_UPDATE): _*)(REST_UPDATED, MQ_UPDATED)(waitPredicate = DB_UPDATED ~ DB_FAILURE)
    } && {
      import EventBusClassifiers._
      addRoutingService[Robot](Seq(TCP_CREATE): _*)(REST_CREATED, MQ_CREATED)(waitPredicate = DB_CREATED ~ DB_FAILURE)
    } && {
      import EventBusClassifiers._
      addRoutingService[RobotFault](Seq(TCP_UPDATE): _*)(REST_UPDATED, MQ_UPDATED)(
        waitPredicate = DB_UPDATED ~ DB_FAILURE)
    } && {
      import EventBusClassifiers._
      addRoutingService[RobotFault](Seq(TCP_CREATE): _*)(REST_CREATED, MQ_CREATED)(
        waitPredicate = DB_CREATED ~ DB_FAILURE)
    } && { // DS Values
      import EventBusClassifiers._
      // No waitPredicate here, so TCP data store values are forwarded to REST and MQ without
      // waiting for a database answer, and both creates and updates go out as updates.
      addRoutingService[DataStoreValue](TCP_CREATE, TCP_UPDATE)(REST_UPDATED, MQ_UPDATED)()
    } && {
      import EventBusClassifiers._
      // Queries run from REST to TCP, unlike WaitTaskStateQuery below, which runs from TCP to
      // REST.
      addRoutingService[DataStoreValueQuery](Seq(REST_CREATE): _*)(Seq(TCP_CREATED): _*)()
    } && {
      import EventBusClassifiers._
      addRoutingService[WaitTaskCancelQuery](Seq(REST_CREATE): _*)(Seq(TCP_CREATED): _*)()
    } && {
      import EventBusClassifiers._
      addRoutingService[WaitTaskStateQuery](Seq(TCP_CREATE): _*)(Seq(REST_CREATED): _*)()
    } && {
      import EventBusClassifiers._
      addRoutingService[LicenseInfo](Seq(TCP_UPDATE): _*)(REST_UPDATED, MQ_UPDATED)(
        waitPredicate = DB_UPDATED ~ DB_FAILURE)
    } && {
      import EventBusClassifiers._
      addRoutingService[LicenseInfo](Seq(TCP_CREATE): _*)(REST_CREATED, MQ_CREATED)(
        waitPredicate = DB_CREATED ~ DB_FAILURE)
    } && {
      import EventBusClassifiers._
      // LicenseInfoProcessor writes the rows itself; writing them again here answers the two routes above.
      registerServiceFlow(dependency.addServiceFlow(TCP_CREATE)(createFlow, concurrentFlows = true, inbound = true)(ct = LicenseInfoDef.tag), createFlow) &&
      registerServiceFlow(dependency.addServiceFlow(TCP_UPDATE)(updateFlow, concurrentFlows = true, inbound = true)(ct = LicenseInfoDef.tag), updateFlow)
    } && {
      import EventBusClassifiers._
      // SendText has only a creation route; its updates have no TCP route in this chain.
      addRoutingService[SendText](Seq(TCP_CREATE): _*)(REST_CREATED, MQ_CREATED)(
        waitPredicate = DB_CREATED ~ DB_FAILURE)
    } && {
      import EventBusClassifiers._
      defsIgnoreInboundMQ.forall { d =>
        addRoutingService(MQ_CREATE, MQ_UPDATE)()()(ct = d.tag)
      }
    } && {
      import EventBusClassifiers._
      defsWithPolling.forall { d =>
        // Trace for PickupDef: a REST_CREATE runs createFlow, the resulting DB_CREATED fans out to
        // TCP_CREATED, REST_CREATED and MQ_CREATED, and a later TCP_UPDATE both runs updateFlow
        // and waits for DB_UPDATED or DB_FAILURE before reaching REST and MQ.
        registerServiceFlow(dependency.addServiceFlow(REST_CREATE, MQ_CREATE)(createFlow,
                                                                              concurrentFlows = true,
                                                                              inbound = true)(ct = d.tag),
                            createFlow) &&
        registerServiceFlow(dependency.addServiceFlow(Seq(TCP_UPDATE): _*)(updateFlow,
                                                                          concurrentFlows = true,
                                                                          inbound = true)(ct = d.tag),
                            updateFlow) &&
        addRoutingService(Seq(DB_CREATED): _*)(TCP_CREATED, REST_CREATED, MQ_CREATED)()(ct = d.tag) &&
        addRoutingService(Seq(DB_UPDATED): _*)(REST_UPDATED, MQ_UPDATED)()(ct = d.tag) &&
        addRoutingService(Seq(TCP_UPDATE): _*)(REST_UPDATED, MQ_UPDATED)(
          waitPredicate = DB_UPDATED ~ DB_FAILURE)(ct = d.tag)
      }
    } && {
      import EventBusClassifiers._
      // SubscriptionConfig is polled but is not in defsWithPolling; its database updates are
      // pushed to all three channels, including TCP. The pollers that follow register only if
      // every earlier step returned true.
      addRoutingService[SubscriptionConfig](Seq(DB_UPDATED): _*)(TCP_UPDATED, REST_UPDATED, MQ_UPDATED)()
    } &&
      addPollingService[PickupDropoff](config.getDuration("pickupDropoff.pollingInterval")) &&
      addPollingService[Pickup](config.getDuration("pickupDropoff.pollingInterval")) &&
      addPollingService[JobRequest](config.getDuration("pickupDropoff.pollingInterval")) &&
      addPollingService[JobCancel](config.getDuration("jobCancel.pollingInterval")) &&
      addPollingService[SubscriptionConfig](config.getDuration("subscriptionConfig.pollingInterval")) &&
      addPollingService[JobSegmentModify](config.getDuration("pickupDropoff.pollingInterval")) &&
      addPollingService[Dropoff](config.getDuration("pickupDropoff.pollingInterval"))

  }
}
