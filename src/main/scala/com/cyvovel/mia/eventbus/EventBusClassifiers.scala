package com.cyvovel.mia.eventbus

import com.cyvovel.mia.utils.NameKeyID

/**
  * How an event is classified on the bus: its classifier, and the predicate that tells which later
  * events (replies) belong to it.
  */
case class EventBusClassifiers(classifier: EventBusMessageID, predicate: EventBusClassifiers.Predicate)

object EventBusClassifiers {
  type Predicate = (EntityBusEvent[_], EntityBusEvent[_]) => Boolean

  private case class Classifier(name: String) extends EventBusMessageID {
    override def toString: String = name
  }

  val CREATE: EventBusMessageID = Classifier("CREATE")
  val READ: EventBusMessageID = Classifier("READ")
  val UPDATE: EventBusMessageID = Classifier("UPDATE")
  val DELETE: EventBusMessageID = Classifier("DELETE")
  val POLL: EventBusMessageID = Classifier("POLL")
  val INTERNAL_CREATE: EventBusMessageID = Classifier("INTERNAL_CREATE")

  val TCP_CREATE: EventBusMessageID = Classifier("TCP_CREATE")
  val TCP_UPDATE: EventBusMessageID = Classifier("TCP_UPDATE")
  val TCP_CREATED: EventBusMessageID = Classifier("TCP_CREATED")
  val TCP_UPDATED: EventBusMessageID = Classifier("TCP_UPDATED")

  val REST_CREATE: EventBusMessageID = Classifier("REST_CREATE")
  val REST_READ: EventBusMessageID = Classifier("REST_READ")
  val REST_UPDATE: EventBusMessageID = Classifier("REST_UPDATE")
  val REST_DELETE: EventBusMessageID = Classifier("REST_DELETE")
  val REST_CREATED: EventBusMessageID = Classifier("REST_CREATED")
  val REST_UPDATED: EventBusMessageID = Classifier("REST_UPDATED")

  val MQ_CREATE: EventBusMessageID = Classifier("MQ_CREATE")
  val MQ_UPDATE: EventBusMessageID = Classifier("MQ_UPDATE")
  val MQ_CREATED: EventBusMessageID = Classifier("MQ_CREATED")
  val MQ_UPDATED: EventBusMessageID = Classifier("MQ_UPDATED")

  val DB_CREATED: EventBusMessageID = Classifier("DB_CREATED")
  val DB_UPDATED: EventBusMessageID = Classifier("DB_UPDATED")
  val DB_FAILURE: EventBusMessageID = Classifier("DB_FAILURE")

  /** Any event answers. */
  val trivialPredicate: Predicate = (_, _) => true

  /** Only an event of the same entity (same key) answers. */
  val entityPredicate: Predicate = (request, reply) => request.value.key == reply.value.key

  /**
    * What a subscriber listens to: events of one entity category with one of the classifiers.
    */
  case class Topic(classifiers: Set[EventBusMessageID], category: NameKeyID) {
    def matches(event: EntityBusEvent[_]): Boolean =
      classifiers.contains(event.classifiers.classifier) && event.category.nameKey == category.nameKey
  }

  def topic(classifier: EventBusMessageID)(category: NameKeyID): Topic = Topic(Set(classifier), category)

  def topic(classifiers: Seq[EventBusMessageID], category: NameKeyID): Topic = Topic(classifiers.toSet, category)
}
