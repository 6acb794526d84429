package com.cyvovel.mia.persistence

import akka.Done
import com.cyvovel.mia.ApplicationService
import com.cyvovel.mia.entities.{Audit, AuditDef, Timestamp}
import com.cyvovel.mia.utils.{BaseEntity, EntityDefinition, EntityFilter, EntityOneOf, MiaPostgreSQLContext, MiaPostgreSQLJdbcContext, PersistenceModule}

import scala.concurrent.{ExecutionContext, Future}

/**
  * Reads and writes one entity type in PostgreSQL; each entity's CRUD implements the internal
  * operations with Quill.
  */
abstract class CRUD[E <: BaseEntity[E]] {

  val entityDefinition: EntityDefinition[E]

  protected def context: MiaPostgreSQLContext = ApplicationService[PersistenceModule].context

  protected def jdbcContext: MiaPostgreSQLJdbcContext = ApplicationService[PersistenceModule].jdbcContext

  def read(namekey: String)(implicit ec: ExecutionContext): Future[Option[E]] = internalRead(namekey)

  def read(key: EntityFilter[E], keyValue: String)(implicit ec: ExecutionContext): Future[List[E]] = internalRead(key, keyValue)

  def readAll()(implicit ec: ExecutionContext): Future[List[E]] = internalReadAll()

  /** The entities updated in (since, by]. */
  def poll(since: Timestamp, by: Timestamp)(implicit ec: ExecutionContext): Future[List[E]] = internalPoll(since, by)

  /** The entities whose audit is not yet acknowledged; they are acknowledged as they are read. */
  def ackPoll(implicit ec: ExecutionContext): Future[List[E]] = internalAckPoll

  /**
    * Creates the entity, or updates it when its namekey exists.
    * @return Left(Done) when updated, Right(Done) when created
    */
  def createOrUpdate(entity: E, enforceCreate: Boolean = false, enforceUpdate: Boolean = false)(implicit ec: ExecutionContext): Future[Either[Done, Done]] =
    writeAudits(List(entity)).flatMap(_ => internalCreateOrUpdate(entity, enforceCreate, enforceUpdate))

  def createOrUpdateMultiple(entities: List[E], enforceCreate: Boolean = false, enforceUpdate: Boolean = false,
                             parentEntity: Option[_ <: BaseEntity[_]] = None)(implicit ec: ExecutionContext): Future[Either[Done, Done]] =
    writeAudits(entities).flatMap(_ => internalCreateOrUpdateMultiple(entities, enforceCreate, enforceUpdate, parentEntity))

  /**
    * Writes the audit rows the entities hold as entities (a new audit, or one bumped or acknowledged),
    * so that the audit join finds them; an audit held by key only is already stored.
    */
  private def writeAudits(entities: List[E])(implicit ec: ExecutionContext): Future[List[Either[Done, Done]]] = {
    val audits = entities.flatMap(e => entityDefinition.fields.collect {
      case n: entityDefinition.NestedFieldDefinition if n.subentityDefinition == AuditDef => n.get(e)
    }).collect { case o: EntityOneOf[_] => o.value: Any }.collect { case a: Audit => a }
    Future.sequence(audits.map(a => AuditDef.crud.createOrUpdate(a)))
  }

  def delete(namekey: String)(implicit ec: ExecutionContext): Future[Done] = internalDelete(namekey)

  def delete(key: EntityFilter[E], keyValue: String)(implicit ec: ExecutionContext): Future[Done] = internalDelete(key, keyValue)

  protected def internalRead(namekey: String)(implicit ec: ExecutionContext): Future[Option[E]]

  protected def internalRead(key: EntityFilter[E], keyValue: String)(implicit ec: ExecutionContext): Future[List[E]]

  protected def internalReadAll()(implicit ec: ExecutionContext): Future[List[E]]

  protected def internalPoll(since: Timestamp, by: Timestamp)(implicit ec: ExecutionContext): Future[List[E]]

  protected def internalAckPoll(implicit ec: ExecutionContext): Future[List[E]]

  protected def internalCreateOrUpdate(entity: E, enforceCreate: Boolean, enforceUpdate: Boolean)(implicit ec: ExecutionContext): Future[Either[Done, Done]]

  protected def internalCreateOrUpdateMultiple(entities: List[E], enforceCreate: Boolean, enforceUpdate: Boolean,
                                               parentEntity: Option[_ <: BaseEntity[_]] = None)(implicit ec: ExecutionContext): Future[Either[Done, Done]]

  protected def internalDelete(namekey: String)(implicit ec: ExecutionContext): Future[Done]

  protected def internalDelete(key: EntityFilter[E], keyValue: String)(implicit ec: ExecutionContext): Future[Done]

  /**
    * Sets the ack of the audits.
    * @return Right(Done) once they are written
    */
  protected def innerUpdateAck(audits: List[Audit], ack: Option[Boolean])(implicit ec: ExecutionContext): Future[Either[Done, Done]] =
    if (audits.isEmpty) Future.successful(Right(Done))
    else try {
      lazy val ctx = context
      import ctx._
      val keys = audits.map(_.namekey)
      ctx.run(quote {
        query[Audit].filter(a => liftQuery(keys).contains(infix"${a.namekey}::text".as[String])).update(_.ack -> lift(ack))
      }).map(_ => Right(Done))
    } catch {
      case exc: Throwable => Future.failed(exc)
    }
}
