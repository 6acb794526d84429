package com.cyvovel.mia.persistence

import akka.Done
import com.cyvovel.mia.ApplicationService
import com.cyvovel.mia.entities.{Audit, Timestamp}
import com.cyvovel.mia.utils.{BaseEntity, EntityDefinition, EntityFilter, MiaPostgreSQLContext, MiaPostgreSQLJdbcContext, PersistenceModule}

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
    internalCreateOrUpdate(entity, enforceCreate, enforceUpdate)

  def createOrUpdateMultiple(entities: List[E], enforceCreate: Boolean = false, enforceUpdate: Boolean = false,
                             parentEntity: Option[_ <: BaseEntity[_]] = None)(implicit ec: ExecutionContext): Future[Either[Done, Done]] =
    internalCreateOrUpdateMultiple(entities, enforceCreate, enforceUpdate, parentEntity)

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
