/*
 * Describes the JobSegmentModify entity to the generic entity machinery. Each field gets a
 * definition object that pairs a descriptor, looked up by field name on the companion's Java
 * descriptor, with a get and a set over the entity. The fields set gathers these definitions, and
 * the crud, rest, io and mq vals create one handler per channel. supportedCommands lists READ,
 * POLL and DELETE as the event bus commands. The object registers itself with EntityDefinition as
 * the last step of its body, after all of these vals have been initialized.
 */
package com.cyvovel.mia
package entities

import utils._
import eventbus._
import eventbus.EventBusClassifiers._

// DO NOT REMOVE OR MODIFY!
// PROTECTED REGION ID(com.cyvovel.mia.entities.jobsegmentmodify-imports) ENABLED START

// PROTECTED REGION END

object JobSegmentModifyDef extends EntityDefinition[JobSegmentModify] {

	/**
	 * Gives generic code a runtime class for JobSegmentModify, which type erasure would otherwise
	 * hide.
	 */
	def tag = scala.reflect.ClassTag(classOf[JobSegmentModify])
	def companion = JobSegmentModify
	def categoryID = EventBusEntityID(EventBusEntityID.EntityCategory, "JobSegmentModify")

	/**
	 * Audit is a required sub-entity, held either as a bare key or as a full Audit entity.
	 */
	val Audit = new NestedFieldDefinition {

		type Sub = com.cyvovel.mia.entities.Audit

		val subentityDefinition = AuditDef

		val descriptor = companion.javaDescriptor.findFieldByName("audit")

		// KeyOneOf stores only the key and EntityOneOf stores the whole entity; the cast narrows
		// the matched value to Audit.
		def set(entity: JobSegmentModify, value: OneOf[com.cyvovel.mia.entities.Audit]) =
			value match {
				case KeyOneOf(namekey) => entity.withAuditKey(namekey)
				case EntityOneOf(value) => entity.withAuditEntity(value.asInstanceOf[com.cyvovel.mia.entities.Audit])
			}

		// Throws IllegalStateException when neither form is set rather than returning an empty
		// value; the key form is rebuilt as a KeyOneOf with AuditDef.tag as its class tag.
		def get(entity: JobSegmentModify) = {
			val audit = entity.audit
			if (!audit.isDefined) throw new IllegalStateException("Required sub-entity Audit is empty")
			if (audit.isAuditKey) KeyOneOf(audit.auditKey.get)(AuditDef.tag) else EntityOneOf(audit.auditEntity.get)
		}
	}

	val SegmentId = new OptionalSimpleFieldDefinition {

		type Value = String

		val descriptor = companion.javaDescriptor.findFieldByName("segmentId")

		// Some(v) writes the value and None clears the field. Example: set(e, Some("s1")) followed
		// by get gives Some("s1"), while set(e, None) followed by get gives None.
		def set(entity: JobSegmentModify, value: Option[String]) =
			if (value.isDefined) entity.withSegmentId(value.get) else entity.clearSegmentId

		def get(entity: JobSegmentModify) = entity.segmentId
	}

	val SegmentNamekey = new OptionalSimpleFieldDefinition {

		type Value = String

		val descriptor = companion.javaDescriptor.findFieldByName("segmentNamekey")

		def set(entity: JobSegmentModify, value: Option[String]) =
			if (value.isDefined) entity.withSegmentNamekey(value.get) else entity.clearSegmentNamekey

		def get(entity: JobSegmentModify) = entity.segmentNamekey
	}

	val Priority = new OptionalSimpleFieldDefinition {

		type Value = Int

		val descriptor = companion.javaDescriptor.findFieldByName("priority")

		// Works the same way for Int: None clears the field rather than storing 0.
		def set(entity: JobSegmentModify, value: Option[Int]) =
			if (value.isDefined) entity.withPriority(value.get) else entity.clearPriority

		def get(entity: JobSegmentModify) = entity.priority
	}

	val Goal = new OptionalSimpleFieldDefinition {

		type Value = String

		val descriptor = companion.javaDescriptor.findFieldByName("goal")

		def set(entity: JobSegmentModify, value: Option[String]) =
			if (value.isDefined) entity.withGoal(value.get) else entity.clearGoal

		def get(entity: JobSegmentModify) = entity.goal
	}

	val Status = new OptionalSimpleFieldDefinition {

		type Value = String

		val descriptor = companion.javaDescriptor.findFieldByName("status")

		def set(entity: JobSegmentModify, value: Option[String]) =
			if (value.isDefined) entity.withStatus(value.get) else entity.clearStatus

		def get(entity: JobSegmentModify) = entity.status
	}

	/**
	 * Being a def, this builds a new Set on each call; a Set keeps no order, so callers cannot
	 * rely on the order listed here.
	 */
	def fields = Set(
		Namekey,
		Audit,
		SegmentId,
		SegmentNamekey,
		Priority,
		Goal,
		Status
	)

	/**
	 * These handlers are created during object initialization, so they already exist when the
	 * register call below runs.
	 */
	val crud = new JobSegmentModifyCRUD
	val rest = new JobSegmentModifyREST
	val io = new JobSegmentModifyIO
	val mq = new JobSegmentModifyMQ

	val supportedCommands: Set[EventBusMessageID] = Set(READ, POLL, DELETE)

	// makes this definition known to the entity registry
	EntityDefinition.register(this)

// DO NOT REMOVE OR MODIFY!
// PROTECTED REGION ID(com.cyvovel.mia.entities.jobsegmentmodify-supportedCommands) ENABLED START
// PROTECTED REGION END

// DO NOT REMOVE OR MODIFY!
// PROTECTED REGION ID(com.cyvovel.mia.entities.jobsegmentmodify-additional
// PROTECTED REGION END

}
