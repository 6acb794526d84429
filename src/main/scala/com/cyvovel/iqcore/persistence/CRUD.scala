package com.cyvovel.iqcore.persistence

import com.couchbase.client.core.error.DocumentNotFoundException
import com.couchbase.client.scala.implicits.Codec
import com.couchbase.client.scala.query.{QueryOptions, QueryParameters, QueryResult}
import com.couchbase.client.scala.{Bucket, Cluster, Collection}
import com.cyvovel.iqcore.entities.{BaseEntity, EntityDefinition}
import com.typesafe.scalalogging.LazyLogging

import scala.concurrent.{ExecutionContext, Future}
import scala.reflect.ClassTag
import scala.util.{Failure, Success, Try}

class CouchbaseRepoException(msg: String) extends Exception(msg)

/**
 * Key-value and N1QL access to the documents of one entity type, keyed by namekey, on the main
 * Couchbase bucket of PersistenceModuleImpl.
 */
abstract class CRUD[E <: BaseEntity[E]] extends LazyLogging {

  protected val entityDefinition: EntityDefinition[E]

  lazy val context: IqCouchbaseContext = PersistenceModuleImpl.context
  lazy val cluster: Cluster = PersistenceModuleImpl.cluster
  lazy val bucket: Bucket = PersistenceModuleImpl.bucket
  lazy val defaultCollection: Collection = PersistenceModuleImpl.defaultCollection

  def readAll()(implicit ec: ExecutionContext): Future[List[E]]

  /**
   * Every document of the given type. T only names the entity at the call site.
   */
  protected def readAllWithType[T](`type`: String)(implicit ec: ExecutionContext, codec: Codec[E]): Future[List[E]] = {
    bucket
    cluster.async
      .query(s"SELECT `${context.bucket}`.* FROM `${context.bucket}` WHERE type=$$1;",
        QueryOptions().parameters(QueryParameters.Positional(`type`)))
      .flatMap(r => Future.fromTry(r.rowsAs[E]).map(_.toList))
  }

  /**
   * Upserts, or inserts when an existing document must not be overwritten. Completes with the
   * entity, or fails with CouchbaseRepoException. A given dispatcher runs the completion instead of ec.
   */
  def create(entity: E, succeedIfAlreadyExists: Boolean = true, dispatcher: ExecutionContext = null)(implicit ec: ExecutionContext, codec: Codec[E]): Future[E] =
    (if (succeedIfAlreadyExists) defaultCollection.async.upsert(entity.namekey, entity)
    else defaultCollection.async.insert(entity.namekey, entity)).transform {
      case Success(_) =>
        logger.debug("Created/Updated [{}] in db", entity.namekey)
        Success(entity)
      case Failure(err) =>
        Failure(new CouchbaseRepoException(s"Failed to create ${entity.namekey}. Error: $err"))
    }(Option(dispatcher).getOrElse(ec))

  /**
   * None when no document has this namekey. A given dispatcher runs the completion instead of ec.
   */
  def read[T <: E](namekey: String, dispatcher: ExecutionContext = null)(implicit ec: ExecutionContext, codec: Codec[E], tag: ClassTag[E]): Future[Option[E]] =
    defaultCollection.async.get(namekey).transform {
      case Success(r) => r.contentAs[E].map(Some(_))
      case Failure(_: DocumentNotFoundException) => Success(None)
      case Failure(err) => Failure(err)
    }(Option(dispatcher).getOrElse(ec))

  /**
   * The predicate runs in memory over readAll.
   */
  def read(p: E => Boolean)(implicit ec: ExecutionContext): Future[List[E]] = readAll().map(_.filter(p))

  def readSync(namekey: String)(implicit codec: Codec[E], tag: ClassTag[E]): Option[E] =
    defaultCollection.get(namekey).flatMap(_.contentAs[E]) match {
      case Success(e) => Some(e)
      case Failure(_: DocumentNotFoundException) => None
      case Failure(err) =>
        logger.error("Failed to read [{}]. Error: [{}]", namekey, err)
        None
    }

  /**
   * Inserts; false when the document exists or the write fails.
   */
  def createSync(entity: E)(implicit codec: Codec[E]): Boolean =
    defaultCollection.insert(entity.namekey, entity) match {
      case Success(_) => true
      case Failure(err) =>
        logger.error("Failed to create [{}]. Error: [{}]", entity.namekey, err)
        false
    }

  /**
   * Replaces the stored document, making up to `retry` attempts.
   */
  def updateSync(entity: E, retry: Int)(implicit codec: Codec[E]): Boolean =
    (1 to retry).exists(_ => defaultCollection.replace(entity.namekey, entity) match {
      case Success(_) => true
      case Failure(err) =>
        logger.warn("Failed to update [{}]. Error: [{}]", entity.namekey, err)
        false
    })

  def delete(namekey: String, succeedIfNotExist: Boolean = true)(implicit ec: ExecutionContext): Future[Boolean] =
    CRUD.delete(namekey, succeedIfNotExist)
}

trait CRUDCompanion extends LazyLogging {

  val persistenceModuleCompanion: PersistenceModuleCompanion

  /**
   * True once removed; a missing document counts as removed when succeedIfNotExist.
   */
  def delete(namekey: String, succeedIfNotExist: Boolean = true)(implicit ec: ExecutionContext): Future[Boolean] =
    persistenceModuleCompanion.defaultCollection.async.remove(namekey).transform {
      case Success(_) => Success(true)
      case Failure(_: DocumentNotFoundException) => Success(succeedIfNotExist)
      case Failure(err) =>
        logger.error("Failed to delete [{}]. Error: [{}]", namekey, err)
        Success(false)
    }

  def deleteSync(namekey: String, succeedIfNotExist: Boolean = true): Boolean =
    persistenceModuleCompanion.defaultCollection.remove(namekey) match {
      case Success(_) => true
      case Failure(_: DocumentNotFoundException) => succeedIfNotExist
      case Failure(err) =>
        logger.error("Failed to delete [{}]. Error: [{}]", namekey, err)
        false
    }

  def runQuery(stmt: String)(implicit ec: ExecutionContext): Future[QueryResult] = {
    persistenceModuleCompanion.bucket
    persistenceModuleCompanion.cluster.async.query(stmt)
  }

  def runQuerySync(stmt: String): Try[QueryResult] = {
    persistenceModuleCompanion.bucket
    persistenceModuleCompanion.cluster.query(stmt)
  }
}

object CRUD extends CRUDCompanion {
  override val persistenceModuleCompanion: PersistenceModuleCompanion = PersistenceModuleImpl
}
