/*
 * Reads and writes test entities in the default Couchbase collection of the test persistence
 * module. A subtype fixes the entity type E. Reads block and turn any failure into None. Creates
 * use the async collection and yield a Future of Boolean. Deletes go to the companion object,
 * which is bound to TestPersistenceModuleImpl.
 */
package com.cyvovel.iqcore.testmode.overriding

import com.couchbase.client.core.error.{DocumentExistsException, DocumentNotFoundException}
import com.couchbase.client.scala.implicits.Codec
import com.cyvovel.iqcore.persistence.{CRUDCompanion, CouchbaseRepoException, PersistenceModuleCompanion, TestPersistenceModuleImpl}
import com.cyvovel.iqcore.testmode.overriding.entities.TestBaseEntity
import com.typesafe.scalalogging.LazyLogging

import scala.concurrent.{ExecutionContext, Future}
import scala.reflect.ClassTag
import scala.reflect.runtime.universe.WeakTypeTag
import scala.util.{Failure, Success}

trait TestCRUD[E <: TestBaseEntity] extends LazyLogging {

  /**
   * These are lazy, so the test persistence module is reached only when a CRUD method first runs,
   * not when the trait is mixed in.
   */
  lazy val context = TestPersistenceModuleImpl.context
  lazy val cluster = TestPersistenceModuleImpl.cluster
  lazy val bucket = TestPersistenceModuleImpl.bucket
  lazy val defaultCollection = TestPersistenceModuleImpl.defaultCollection

  /**
   * get and contentAs both return Try, so flatMap merges lookup and decode failures into one
   * result; every failure yields None, and only the log tells a missing document from one that
   * failed to decode.
   */
  def readSync(namekey: String)(implicit codec: Codec[E], tt: WeakTypeTag[E], tag: ClassTag[E]): Option[E] = {
    defaultCollection.get(namekey).flatMap(v => v.contentAs[E]) match {
      case Success(result) =>
        logger.info("Read [{}] from db", namekey)
        Some(result)
      case Failure(err: DocumentNotFoundException) =>
        logger.warn("Document with namekey [{}] does not exist", namekey)
        None
      case Failure(err) =>
        logger.error("Failed to transform [{}]. Error: [{}]", namekey, err)
        None
    }
  }

  /**
   * With succeedIfAlreadyExists, upsert overwrites an existing document. Otherwise insert reports
   * an existing key as false rather than a failure. Any other error fails the future with
   * CouchbaseRepoException. A given dispatcher runs the completion instead of ec.
   */
  def create(entity: E, succeedIfAlreadyExists: Boolean = true, dispatcher: ExecutionContext = null)(implicit ec: ExecutionContext, codec: Codec[E]): Future[Boolean] = {
    // upsert versus insert decides whether an existing namekey is overwritten or surfaces as
    // DocumentExistsException below.
    lazy val res = if (succeedIfAlreadyExists) defaultCollection.async.upsert(entity.namekey, entity)
    else defaultCollection.async.insert(entity.namekey, entity)

    // Passing no dispatcher leaves the null default, which Option turns into None, so the implicit
    // ec runs this callback; for example, insert of an existing key completes as Future(false),
    // not a failure.
    res.transformWith {
      case Success(_) =>
        logger.debug("Created/Updated [{}] in db", entity.namekey)
        Future.successful(true)
      case Failure(err: DocumentExistsException) =>
        logger.warn("Failed to insert [{}] into db since it already exists", entity.namekey)
        Future.successful(false)
      case Failure(err) =>
        val ex = new CouchbaseRepoException(s"Failed to create ${entity.namekey}. Error: $err")
        logger.error("{}", ex.getMessage)
        Future.failed(ex)
    }(Option(dispatcher).getOrElse(ec))
  }

  /**
   * Neither delete form uses E; both pass straight to the companion, so deletion depends only on
   * namekey.
   */
  def delete(namekey: String, succeedIfNotExist: Boolean = true)(implicit ec: ExecutionContext): Future[Boolean] = TestCRUD.delete(namekey, succeedIfNotExist)
  def deleteSync(namekey: String, succeedIfNotExist: Boolean = true): Boolean = TestCRUD.deleteSync(namekey, succeedIfNotExist)

}

/**
 * Binds the shared CRUD companion logic to the test persistence module, which the delete methods
 * above rely on.
 */
object TestCRUD extends CRUDCompanion {
  override val persistenceModuleCompanion: PersistenceModuleCompanion = TestPersistenceModuleImpl
}
