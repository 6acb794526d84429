/*
 * Defines a pickup-and-dropoff record as an immutable protobuf message, with its binary encoding,
 * decoding, field access and lenses, and then wires it into the entity framework. Three strings
 * are required (namekey, pickupGoal, dropoffGoal), while the priorities and job fields are
 * optional. An audit slot holds either a full Audit message or only its key. The companion
 * rebuilds instances from wire bytes, descriptor maps and descriptor values, and PickupDropoffDef
 * describes each field for generic get and set, then registers itself. The REST, IO and MQ classes
 * plug that definition into HTTP routes, I/O and messaging, and every with or clear call returns a
 * copy.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.utils.BaseEntity
import com.google.protobuf.Descriptors.FieldDescriptor
import com.cyvovel.mia.eventbus.{EventBusClassifiers, EventBusEntityID, EventBusMessageID}
import com.cyvovel.mia.rest.REST
import com.cyvovel.mia.utils._
import io.swagger.v3.oas.annotations.{Operation, Parameter}
import io.swagger.v3.oas.annotations.media.{ArraySchema, Content, ExampleObject, Schema}
import io.swagger.v3.oas.annotations.parameters.RequestBody
import io.swagger.v3.oas.annotations.responses.ApiResponse
import io.swagger.v3.oas.annotations.security.SecurityRequirement
import io.swagger.v3.oas.annotations.enums.ParameterIn
import io.swagger.v3.oas.annotations.tags.Tag
import javax.ws.rs.{DELETE => jwsDELETE, GET => jwsGET, POST => jwsPOST, Path}
import com.cyvovel.mia.messaging.MQ
import com.cyvovel.mia.networking.IO
import scala.concurrent.Future
import scala.reflect.{ClassTag, classTag}
import akka.http.scaladsl.server.{RequestContext, Route, RouteResult}

/**
 * namekey, pickupGoal and dropoffGoal must always be supplied, the other fields default to None,
 * and audit defaults to Audit.Empty, so PickupDropoff("k", "A", "B") is already a complete value.
 */
@SerialVersionUID(0L)
final case class PickupDropoff(

  namekey: String
  ,

  pickupGoal: String
  ,
  pickupPriority: scala.Option[Int] = None
  ,
  dropoffGoal: String
  ,
  dropoffPriority: scala.Option[Int] = None
  ,
jobId : scala.Option[String] = None
  ,
status : scala.Option[String] = None
  ,
assignedJobId : scala.Option[String] = None
,
   audit: com.cyvovel.mia.entities.PickupDropoff.Audit = com.cyvovel.mia.entities.PickupDropoff.Audit.Empty


    ) extends scalapb.GeneratedMessage with scalapb.Message[com.cyvovel.mia.entities.PickupDropoff] with scalapb.lenses.Updatable[com.cyvovel.mia.entities.PickupDropoff]  with PickupDropoffEntity with BaseEntity[com.cyvovel.mia.entities.PickupDropoff]{
    @transient
    private[this] var __serializedSizeCachedValue: _root_.scala.Int = 0
    /**
     * Sums the encoded length of every field that writeTo emits, using the same field numbers and
     * the same presence checks, so the two methods must change together. Required strings always
     * count, and optional ones count only when they are Some.
     */
    private[this] def __computeSerializedValue(): _root_.scala.Int = {
      var __size = 0
      
      // namekey is counted even when empty: an empty string still costs one tag byte plus one
      // length byte, so the total is at least 2 and the 0 sentinel in the cache never collides
      // with a real size.
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(1, namekey)
      if (audit.auditEntity.isDefined) {
        val __value = audit.auditEntity.get
        // Field 2 costs one tag byte (field 2 with wire type 2 encodes as 18, which fits in one
        // byte), then the varint length, then the bytes. A 300-byte Audit adds 1 + 2 + 300 = 303.
        __size += 1 + _root_.com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(__value.serializedSize) + __value.serializedSize
      };
      // audit is a single oneof value, so at most one of fields 2 and 3 is ever counted or
      // written.
      if (audit.auditKey.isDefined) {
        val __value = audit.auditKey.get
        __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(3, __value)
      };
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(4, pickupGoal)
      // Priorities use int32 encoding, so a negative value takes a ten-byte varint plus its tag.
      if (pickupPriority.isDefined) { __size += _root_.com.google.protobuf.CodedOutputStream.computeInt32Size(5, pickupPriority.get) }
      __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(6, dropoffGoal)
      if (dropoffPriority.isDefined) { __size += _root_.com.google.protobuf.CodedOutputStream.computeInt32Size(7, dropoffPriority.get) }
      if (jobId.isDefined) { __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(8, jobId.get) }
      if (status.isDefined) { __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(9, status.get) }
      if (assignedJobId.isDefined) { __size += _root_.com.google.protobuf.CodedOutputStream.computeStringSize(10, assignedJobId.get) }
      __size
    }
    /**
     * Computes the size on the first call and returns the cached number afterwards. Because every
     * field is immutable, the cached value cannot go stale.
     */
    final override def serializedSize: _root_.scala.Int = {
      var read = __serializedSizeCachedValue
      if (read == 0) {
        read = __computeSerializedValue()
        __serializedSizeCachedValue = read
      }
      read
    }
    /**
     * Writes fields in ascending number from 1 to 10 and skips empty optionals and the unused
     * audit branch. The bytes written must total serializedSize, since a parent's length prefix is
     * taken from it.
     */
    def writeTo(`_output__`: _root_.com.google.protobuf.CodedOutputStream): _root_.scala.Unit = {
      _output__.writeString(1, namekey)
      audit.auditEntity.foreach { __v =>
        val __m = __v
        // Tag for field 2 with wire type 2 (length-delimited). The length prefix goes before the
        // nested bytes so that a reader can bound or skip the sub-message.
        _output__.writeTag(2, 2)
        _output__.writeUInt32NoTag(__m.serializedSize)
        __m.writeTo(_output__)
      };
      audit.auditKey.foreach { __v =>
        val __m = __v
        _output__.writeString(3, __m)
      };
      _output__.writeString(4, pickupGoal)
      pickupPriority.foreach { __v =>
        val __m = __v
        _output__.writeInt32(5, __m)
      };
      _output__.writeString(6, dropoffGoal)
      dropoffPriority.foreach { __v =>
        val __m = __v
        _output__.writeInt32(7, __m)
      };
      jobId.foreach { __v =>
        val __m = __v
        _output__.writeString(8, __m)
      };
      status.foreach { __v =>
        val __m = __v
        _output__.writeString(9, __m)
      };
      assignedJobId.foreach { __v =>
        val __m = __v
        _output__.writeString(10, __m)
      };
    }
    /**
     * Reads tag-value pairs until end of input and returns a new instance that starts from this
     * one's values and is overwritten by what was read. A repeated field keeps its last value,
     * except that field 2 merges into the Audit already present.
     */
    def mergeFrom(`_input__`: _root_.com.google.protobuf.CodedInputStream): com.cyvovel.mia.entities.PickupDropoff = {
      var __namekey = this.namekey
      var __pickupGoal = this.pickupGoal
      var __pickupPriority = this.pickupPriority
      var __dropoffGoal = this.dropoffGoal
      var __dropoffPriority = this.dropoffPriority
      var __jobId = this.jobId
      var __status = this.status
      var __assignedJobId = this.assignedJobId
      // one bit per required field: namekey, pickupGoal, dropoffGoal
      var __requiredFields0: _root_.scala.Long = 0x7L
      var __audit = this.audit
      var _done__ = false
      while (!_done__) {
        // A tag is the field number shifted left by three, ORed with the wire type. So 10 is field
        // 1 with type 2, 40 is field 5 with type 0 (varint), and 82 is field 10 with type 2.
        // readTag returns 0 at end of input.
        val _tag__ = _input__.readTag()
        _tag__ match {
          case 0 => _done__ = true
          case 10 =>
            __namekey = _input__.readString()
            // Clears bit 0, turning 0x7 into 0x6. The next two masks clear bits 1 and 2 in the
            // same way.
            __requiredFields0 &= 0xfffffffffffffffeL
          case 18 =>
            // If audit already holds an entity, the incoming bytes merge into it; otherwise they
            // merge into the default Audit. Any key read earlier is dropped because the whole
            // oneof is replaced.
            __audit = com.cyvovel.mia.entities.PickupDropoff.Audit.AuditEntity(_root_.scalapb.LiteParser.readMessage(_input__, __audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)))
          case 26 =>
            // A key replaces whatever branch was there, including an entity read earlier, so the
            // last audit branch in the stream wins.
            __audit = com.cyvovel.mia.entities.PickupDropoff.Audit.AuditKey(_input__.readString())
          case 34 =>
            __pickupGoal = _input__.readString()
            __requiredFields0 &= 0xfffffffffffffffdL
          case 40 =>
            // Option of a value that was read is always Some, even for 0, so an explicit zero on
            // the wire stays distinguishable from an absent field.
            __pickupPriority = Option(_input__.readInt32())
          case 50 =>
            __dropoffGoal = _input__.readString()
            __requiredFields0 &= 0xfffffffffffffffbL
          case 56 =>
            __dropoffPriority = Option(_input__.readInt32())
          case 66 =>
            __jobId = Option(_input__.readString())
          case 74 =>
            __status = Option(_input__.readString())
          case 82 =>
            __assignedJobId = Option(_input__.readString())
          // Fields with numbers not listed above are read past and discarded; they are not kept
          // for re-encoding.
          case tag => _input__.skipField(tag)
        }
      }
      // Any bit still set means a required field never appeared. For example, input with only
      // namekey and pickupGoal leaves 0x4 and throws.
      if (__requiredFields0 != 0L) { throw new _root_.com.google.protobuf.InvalidProtocolBufferException("Message missing required fields.") } 
      com.cyvovel.mia.entities.PickupDropoff(
          namekey = __namekey,
          pickupGoal = __pickupGoal,
          pickupPriority = __pickupPriority,
          dropoffGoal = __dropoffGoal,
          dropoffPriority = __dropoffPriority,
          jobId = __jobId,
          status = __status,
          assignedJobId = __assignedJobId,
          audit = __audit
      )
    }
    /**
     * The accessors below share one pattern: with sets a value on a copy, get returns the value or
     * a default of 0 or the empty string, and clear resets an optional to None.
     */
    def withNamekey(__v: String): com.cyvovel.mia.entities.PickupDropoff = copy(namekey = __v)
    /**
     * Returns the default Audit when audit holds a key or is Empty, so this getter alone cannot
     * tell absent from default. Check audit.isAuditEntity for that.
     */
    def getAuditEntity: com.cyvovel.mia.entities.Audit = audit.auditEntity.getOrElse(com.cyvovel.mia.entities.Audit.defaultInstance)
    /**
     * Setting an entity replaces any key already in audit, and withAuditKey likewise replaces an
     * entity.
     */
    def withAuditEntity(__v: com.cyvovel.mia.entities.Audit): com.cyvovel.mia.entities.PickupDropoff = copy(audit = com.cyvovel.mia.entities.PickupDropoff.Audit.AuditEntity(__v))
    def getAuditKey: _root_.scala.Predef.String = audit.auditKey.getOrElse("")
    def withAuditKey(__v: _root_.scala.Predef.String): com.cyvovel.mia.entities.PickupDropoff = copy(audit = com.cyvovel.mia.entities.PickupDropoff.Audit.AuditKey(__v))
    def withPickupGoal(__v: String): com.cyvovel.mia.entities.PickupDropoff = copy(pickupGoal = __v)
    /**
     * An unset priority reads as 0 here, the same as Some(0). Use pickupPriority itself to tell
     * the two apart.
     */
    def getPickupPriority: Int = pickupPriority.getOrElse(0)
    def clearPickupPriority: com.cyvovel.mia.entities.PickupDropoff = copy(pickupPriority = None)
    /**
     * withPickupPriority(0) stores Some(0), which is written to the wire. clearPickupPriority
     * stores None, which is not.
     */
    def withPickupPriority(__v: Int): com.cyvovel.mia.entities.PickupDropoff = copy(pickupPriority = Option(__v))
    def withDropoffGoal(__v: String): com.cyvovel.mia.entities.PickupDropoff = copy(dropoffGoal = __v)
    def getDropoffPriority: Int = dropoffPriority.getOrElse(0)
    def clearDropoffPriority: com.cyvovel.mia.entities.PickupDropoff = copy(dropoffPriority = None)
    def withDropoffPriority(__v: Int): com.cyvovel.mia.entities.PickupDropoff = copy(dropoffPriority = Option(__v))
    def getJobId: String = jobId.getOrElse("")
    def clearJobId: com.cyvovel.mia.entities.PickupDropoff = copy(jobId = None)
    def withJobId(__v: String): com.cyvovel.mia.entities.PickupDropoff = copy(jobId = Option(__v))
    def getStatus: String = status.getOrElse("")
    def clearStatus: com.cyvovel.mia.entities.PickupDropoff = copy(status = None)
    def withStatus(__v: String): com.cyvovel.mia.entities.PickupDropoff = copy(status = Option(__v))
    def getAssignedJobId: String = assignedJobId.getOrElse("")
    def clearAssignedJobId: com.cyvovel.mia.entities.PickupDropoff = copy(assignedJobId = None)
    def withAssignedJobId(__v: String): com.cyvovel.mia.entities.PickupDropoff = copy(assignedJobId = Option(__v))
    def clearAudit: PickupDropoff = copy(audit = com.cyvovel.mia.entities.PickupDropoff.Audit.Empty)
    def withAudit(__v: com.cyvovel.mia.entities.PickupDropoff.Audit): PickupDropoff = copy(audit = __v)
    /**
     * Returns raw values for reflective access by field number. Unset optionals and the unused
     * audit branch come back as null, and any number outside 1 to 10 throws MatchError.
     */
    def getFieldByNumber(__fieldNumber: _root_.scala.Int): scala.Any = {
      (__fieldNumber: @_root_.scala.unchecked) match {
        case 1 => namekey
        case 2 => audit.auditEntity.orNull
        case 3 => audit.auditKey.orNull
        case 4 => pickupGoal
        case 5 => pickupPriority.orNull
        case 6 => dropoffGoal
        case 7 => dropoffPriority.orNull
        case 8 => jobId.orNull
        case 9 => status.orNull
        case 10 => assignedJobId.orNull
      }
    }
    /**
     * Same lookup as getFieldByNumber, but each value is wrapped in a descriptor value and unset
     * fields return PEmpty. The require rejects a descriptor from another message type with
     * IllegalArgumentException.
     */
    def getField(__field: _root_.scalapb.descriptors.FieldDescriptor): _root_.scalapb.descriptors.PValue = {
      _root_.scala.Predef.require(__field.containingMessage eq companion.scalaDescriptor)
      (__field.number: @_root_.scala.unchecked) match {
        case 1 => _root_.scalapb.descriptors.PString(namekey)
        case 2 => audit.auditEntity.map(_.toPMessage).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 3 => audit.auditKey.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 4 => _root_.scalapb.descriptors.PString(pickupGoal)
        case 5 => pickupPriority.map(_root_.scalapb.descriptors.PInt).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 6 => _root_.scalapb.descriptors.PString(dropoffGoal)
        case 7 => dropoffPriority.map(_root_.scalapb.descriptors.PInt).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 8 => jobId.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 9 => status.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
        case 10 => assignedJobId.map(_root_.scalapb.descriptors.PString).getOrElse(_root_.scalapb.descriptors.PEmpty)
      }
    }
    /**
     * Renders the message in protobuf text format on a single line.
     */
    def toProtoString: _root_.scala.Predef.String = _root_.scalapb.TextFormat.printToSingleLineUnicodeString(this)
    def companion = com.cyvovel.mia.entities.PickupDropoff
    // @@protoc_insertion_point(GeneratedMessage[com.cyvovel.mia.PickupDropoff])
}

/**
 * Rebuilds instances from descriptor-keyed maps and descriptor values, and holds the descriptors,
 * the default instance, the audit oneof cases, the lenses and the field-number constants.
 */
object PickupDropoff extends scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.PickupDropoff] {
  implicit def messageCompanion: scalapb.GeneratedMessageCompanion[com.cyvovel.mia.entities.PickupDropoff] = this

  /**
   * The indices assume getFields lists fields in declaration order (namekey, auditEntity,
   * auditKey, pickupGoal and so on), so index i holds field number i+1. Required fields use map
   * apply and throw NoSuchElementException when absent, and optionals use get and become None. If
   * both audit branches are present the entity wins; if neither is, audit is Empty.
   */
  def fromFieldsMap(__fieldsMap: scala.collection.immutable.Map[_root_.com.google.protobuf.Descriptors.FieldDescriptor, _root_.scala.Any]): com.cyvovel.mia.entities.PickupDropoff = {
    _root_.scala.Predef.require(__fieldsMap.keys.forall(_.getContainingType() == javaDescriptor), "FieldDescriptor does not match message type.")
    val __fields = javaDescriptor.getFields
    com.cyvovel.mia.entities.PickupDropoff(
      __fieldsMap(__fields.get(0)).asInstanceOf[String],
      __fieldsMap(__fields.get(3)).asInstanceOf[String],
      __fieldsMap.get(__fields.get(4)).asInstanceOf[_root_.scala.Option[Int]],
      __fieldsMap(__fields.get(5)).asInstanceOf[String],
      __fieldsMap.get(__fields.get(6)).asInstanceOf[_root_.scala.Option[Int]],
      __fieldsMap.get(__fields.get(7)).asInstanceOf[_root_.scala.Option[String]],
      __fieldsMap.get(__fields.get(8)).asInstanceOf[_root_.scala.Option[String]],
      __fieldsMap.get(__fields.get(9)).asInstanceOf[_root_.scala.Option[String]],
      __fieldsMap.get(__fields.get(1)).asInstanceOf[_root_.scala.Option[com.cyvovel.mia.entities.Audit]].map(com.cyvovel.mia.entities.PickupDropoff.Audit.AuditEntity).orElse[com.cyvovel.mia.entities.PickupDropoff.Audit](__fieldsMap.get(__fields.get(2)).asInstanceOf[_root_.scala.Option[_root_.scala.Predef.String]].map(com.cyvovel.mia.entities.PickupDropoff.Audit.AuditKey)).getOrElse(PickupDropoff.Audit.Empty)
    )
  }
  /**
   * Looks fields up by number. Required strings call .get and throw if missing, while optionals
   * flatMap to None. As in fromFieldsMap, an entity in field 2 takes precedence over a key in
   * field 3. Any value other than a PMessage throws RuntimeException.
   */
  implicit def messageReads: _root_.scalapb.descriptors.Reads[com.cyvovel.mia.entities.PickupDropoff] = _root_.scalapb.descriptors.Reads{
    case _root_.scalapb.descriptors.PMessage(__fieldsMap) =>
      _root_.scala.Predef.require(__fieldsMap.keys.forall(_.containingMessage == scalaDescriptor), "FieldDescriptor does not match message type.")
      com.cyvovel.mia.entities.PickupDropoff(
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(1).get).get.as[String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(4).get).get.as[String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(5).get).flatMap(_.as[_root_.scala.Option[Int]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(6).get).get.as[String],
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(7).get).flatMap(_.as[_root_.scala.Option[Int]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(8).get).flatMap(_.as[_root_.scala.Option[String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(9).get).flatMap(_.as[_root_.scala.Option[String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(10).get).flatMap(_.as[_root_.scala.Option[String]]),
        __fieldsMap.get(scalaDescriptor.findFieldByNumber(2).get).flatMap(_.as[_root_.scala.Option[com.cyvovel.mia.entities.Audit]]).map(com.cyvovel.mia.entities.PickupDropoff.Audit.AuditEntity).orElse[com.cyvovel.mia.entities.PickupDropoff.Audit](__fieldsMap.get(scalaDescriptor.findFieldByNumber(3).get).flatMap(_.as[_root_.scala.Option[String]]).map(com.cyvovel.mia.entities.PickupDropoff.Audit.AuditKey)).getOrElse(PickupDropoff.Audit.Empty)
      )
    case _ => throw new RuntimeException("Expected PMessage")
  }

  /**
   * Both descriptors find this message by the same position in CoreMobileDOMProto's message list,
   * so the two indices must stay equal.
   */
  override def javaDescriptor: _root_.com.google.protobuf.Descriptors.Descriptor = CoreMobileDOMProto.javaDescriptor.getMessageTypes.get(17)
  override def scalaDescriptor: _root_.scalapb.descriptors.Descriptor = CoreMobileDOMProto.scalaDescriptor.messages(17)
  /**
   * Only field 2 holds a message type. Any other number throws MatchError because the match has no
   * default case.
   */
  def messageCompanionForFieldNumber(__number: Int): _root_.scalapb.GeneratedMessageCompanion[_] = {
    var __out: _root_.scalapb.GeneratedMessageCompanion[_] = null
    (__number: @_root_.scala.unchecked) match {
      case 2 => __out = com.cyvovel.mia.entities.Audit
    }
    __out
  }
  /**
   * This message declares no message types of its own.
   */
  lazy val nestedMessagesCompanions: Seq[_root_.scalapb.GeneratedMessageCompanion[_]] =
    Seq.empty
  /**
   * No field here is an enum, so every lookup throws.
   */
  def enumCompanionForFieldNumber(__fieldNumber: Int): _root_.scalapb.GeneratedEnumCompanion[_] = throw new MatchError(__fieldNumber)
  /**
   * Required strings are empty and everything else keeps its constructor default. Encoding this
   * value still emits the three required fields as empty strings.
   */
  lazy val defaultInstance = com.cyvovel.mia.entities.PickupDropoff(
    namekey = "",
    pickupGoal = "",
    dropoffGoal = ""
  )
  /**
   * The audit oneof is exactly one of Empty, AuditEntity or AuditKey. The base answers false or
   * None to every query, and each case overrides only its own, so auditEntity is Some only for
   * AuditEntity.
   */
  sealed trait Audit extends _root_.scalapb.GeneratedOneof {
    def isEmpty: _root_.scala.Boolean = false
    def isDefined: _root_.scala.Boolean = true
    def isAuditEntity: _root_.scala.Boolean = false
    def isAuditKey: _root_.scala.Boolean = false
    def auditEntity: _root_.scala.Option[com.cyvovel.mia.entities.Audit] = None
    def auditKey: _root_.scala.Option[_root_.scala.Predef.String] = None
  }
  object Audit {
    /**
     * The no-value case: isDefined is false, number is 0 (not a real field number), and reading
     * value throws NoSuchElementException.
     */
    @SerialVersionUID(0L)
    case object Empty extends com.cyvovel.mia.entities.PickupDropoff.Audit {
      type ValueType = Nothing
      override def isEmpty: _root_.scala.Boolean = true
      override def isDefined: _root_.scala.Boolean = false
      override def number: Int = 0
      override def value: Nothing = throw new java.util.NoSuchElementException("Empty.value")
    }
  
    /**
     * Holds a full Audit message, encoded as field 2.
     */
    @SerialVersionUID(0L)
    final case class AuditEntity(value: com.cyvovel.mia.entities.Audit) extends com.cyvovel.mia.entities.PickupDropoff.Audit {
      type ValueType = com.cyvovel.mia.entities.Audit
      override def isAuditEntity: _root_.scala.Boolean = true
      override def auditEntity: _root_.scala.Option[com.cyvovel.mia.entities.Audit] = Some(value)
      override def number: Int = 2
    }
    /**
     * Holds only the audit's key string, encoded as field 3. An empty string here is still a
     * defined key, not Empty.
     */
    @SerialVersionUID(0L)
    final case class AuditKey(value: _root_.scala.Predef.String) extends com.cyvovel.mia.entities.PickupDropoff.Audit {
      type ValueType = _root_.scala.Predef.String
      override def isAuditKey: _root_.scala.Boolean = true
      override def auditKey: _root_.scala.Option[_root_.scala.Predef.String] = Some(value)
      override def number: Int = 3
    }
  }
  /**
   * Lenses for updating a PickupDropoff nested inside a larger value. The plain lenses read
   * through the get methods, so an unset pickupPriority reads as 0, and writing 0 through them
   * stores Some(0). The optional variants work on the Option itself and are the only lenses that
   * can set None.
   */
  implicit class PickupDropoffLens[UpperPB](_l: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.PickupDropoff]) extends _root_.scalapb.lenses.ObjectLens[UpperPB, com.cyvovel.mia.entities.PickupDropoff](_l) {
    def namekey: _root_.scalapb.lenses.Lens[UpperPB, String] = field(_.namekey)((c_, f_) => c_.copy(namekey = f_))
    /**
     * Writing through auditEntity or auditKey switches the oneof to that branch and drops the
     * other.
     */
    def auditEntity: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.Audit] = field(_.getAuditEntity)((c_, f_) => c_.copy(audit = com.cyvovel.mia.entities.PickupDropoff.Audit.AuditEntity(f_)))
    def auditKey: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Predef.String] = field(_.getAuditKey)((c_, f_) => c_.copy(audit = com.cyvovel.mia.entities.PickupDropoff.Audit.AuditKey(f_)))
    def pickupGoal: _root_.scalapb.lenses.Lens[UpperPB, String] = field(_.pickupGoal)((c_, f_) => c_.copy(pickupGoal = f_))
    def pickupPriority: _root_.scalapb.lenses.Lens[UpperPB, Int] = field(_.getPickupPriority)((c_, f_) => c_.copy(pickupPriority = Option(f_)))
    def optionalPickupPriority: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[Int]] = field(_.pickupPriority)((c_, f_) => c_.copy(pickupPriority = f_))
    def dropoffGoal: _root_.scalapb.lenses.Lens[UpperPB, String] = field(_.dropoffGoal)((c_, f_) => c_.copy(dropoffGoal = f_))
    def dropoffPriority: _root_.scalapb.lenses.Lens[UpperPB, Int] = field(_.getDropoffPriority)((c_, f_) => c_.copy(dropoffPriority = Option(f_)))
    def optionalDropoffPriority: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[Int]] = field(_.dropoffPriority)((c_, f_) => c_.copy(dropoffPriority = f_))
    def jobId: _root_.scalapb.lenses.Lens[UpperPB, String] = field(_.getJobId)((c_, f_) => c_.copy(jobId = Option(f_)))
    def optionalJobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[String]] = field(_.jobId)((c_, f_) => c_.copy(jobId = f_))
    def status: _root_.scalapb.lenses.Lens[UpperPB, String] = field(_.getStatus)((c_, f_) => c_.copy(status = Option(f_)))
    def optionalStatus: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[String]] = field(_.status)((c_, f_) => c_.copy(status = f_))
    def assignedJobId: _root_.scalapb.lenses.Lens[UpperPB, String] = field(_.getAssignedJobId)((c_, f_) => c_.copy(assignedJobId = Option(f_)))
    def optionalAssignedJobId: _root_.scalapb.lenses.Lens[UpperPB, _root_.scala.Option[String]] = field(_.assignedJobId)((c_, f_) => c_.copy(assignedJobId = f_))
    def audit: _root_.scalapb.lenses.Lens[UpperPB, com.cyvovel.mia.entities.PickupDropoff.Audit] = field(_.audit)((c_, f_) => c_.copy(audit = f_))
  }
  /**
   * These numbers must match the tags used in serializedSize, writeTo, mergeFrom and getField
   * above.
   */
  final val NAMEKEY_FIELD_NUMBER = 1
  final val AUDITENTITY_FIELD_NUMBER = 2
  final val AUDITKEY_FIELD_NUMBER = 3
  final val PICKUPGOAL_FIELD_NUMBER = 4
  final val PICKUPPRIORITY_FIELD_NUMBER = 5
  final val DROPOFFGOAL_FIELD_NUMBER = 6
  final val DROPOFFPRIORITY_FIELD_NUMBER = 7
final val JOBID_FIELD_NUMBER = 8
  final val STATUS_FIELD_NUMBER = 9
  final val ASSIGNEDJOBID_FIELD_NUMBER = 10

  // Positional constructor that takes every field explicitly, with no defaults.
  def of(
    namekey: String,
    pickupGoal: String,
    pickupPriority: scala.Option[Int],
    dropoffGoal: String,
    dropoffPriority: scala.Option[Int],
    jobId: scala.Option[String],
    status: scala.Option[String],
    assignedJobId: scala.Option[String],
    audit: com.cyvovel.mia.entities.PickupDropoff.Audit
  ): com.cyvovel.mia.entities.PickupDropoff = com.cyvovel.mia.entities.PickupDropoff(
    namekey,
    pickupGoal,
    pickupPriority,
    dropoffGoal,
    dropoffPriority,
      jobId,
      status,
      assignedJobId,
    audit
  )
  // @@protoc_insertion_point(GeneratedMessageCompanion[com.cyvovel.mia.PickupDropoff])
}

/**
 * Entity-framework description of PickupDropoff: its class tag, companion, event-bus category,
 * per-field definitions and its CRUD, REST, IO and MQ handlers. Initializing the object registers
 * it.
 */
object PickupDropoffDef extends EntityDefinition[PickupDropoff] {
  override def tag: ClassTag[PickupDropoff] = classTag[PickupDropoff]
  override def companion: PickupDropoff.type = PickupDropoff
  /**
   * Places this entity on the event bus under the entity category, with the name PickupDropoff.
   */
  override def categoryID: NameKeyID with EventBusEntityID = EventBusEntityID(EventBusEntityID.EntityCategory, "PickupDropoff")

    // Exposes the audit oneof as a required sub-entity described by AuditDef. set stores either a
    // key or a full Audit, and get refuses Empty.
    val Audit = new NestedFieldDefinition {
      type Sub = Audit
      override val subentityDefinition: AuditDef.type = AuditDef
      override val descriptor: FieldDescriptor = PickupDropoffDef.companion.javaDescriptor.findFieldByName("audit")
      // A KeyOneOf stores only its namekey and drops any entity. An EntityOneOf stores the full
      // Audit and drops any key.
      override def set(entity: PickupDropoff, value: OneOf[Audit]): PickupDropoff = value match {
        case k: KeyOneOf[Audit] => entity.withAuditKey(k.namekey)
        case e: EntityOneOf[Audit] => entity.withAuditEntity(e.value)
       }
      // An Empty audit raises an error instead of yielding nothing, so an entity decoded without
      // field 2 or 3 fails here. A key comes back as a KeyOneOf carrying AuditDef's class tag, and
      // an entity comes back as an EntityOneOf.
      override def get(entity: PickupDropoff): OneOf[Audit] = {
        val v = entity.audit
        if (!v.isDefined) { 
            throw new IllegalStateException("Required sub-entity Audit is empty") 
        } else {
            if (v.isAuditKey) KeyOneOf(v.auditKey.get)(AuditDef.tag)
            else new EntityOneOf(v.auditEntity.get)
        }
      }
    }
  
    // pickupGoal and dropoffGoal are required strings. set replaces the value on a copy.
    val PickupGoal = new SimpleFieldDefinition {
      type V = String
      override val vtag: ClassTag[String] = classTag[String]
      override val descriptor: FieldDescriptor = PickupDropoffDef.companion.javaDescriptor.findFieldByName("pickupGoal")
      override def set(entity: PickupDropoff, value: String): PickupDropoff = entity.withPickupGoal(value)
    }
  
    // Optional fields map Some to the with method and None to clear, so set(entity, None) removes
    // the value instead of storing 0.
    val PickupPriority = new OptionalSimpleFieldDefinition {
      type Value = Int
      override val descriptor: FieldDescriptor = PickupDropoffDef.companion.javaDescriptor.findFieldByName("pickupPriority")
      override def set(entity: PickupDropoff, value: Option[Int]): PickupDropoff = if(value.isDefined) entity.withPickupPriority(value.get) else entity.clearPickupPriority
      override def get(entity: PickupDropoff): Option[Int] = entity.pickupPriority
    }
  
    val DropoffGoal = new SimpleFieldDefinition {
      type V = String
      override val vtag: ClassTag[String] = classTag[String]
      override val descriptor: FieldDescriptor = PickupDropoffDef.companion.javaDescriptor.findFieldByName("dropoffGoal")
      override def set(entity: PickupDropoff, value: String): PickupDropoff = entity.withDropoffGoal(value)
    }
  
    val DropoffPriority = new OptionalSimpleFieldDefinition {
      type Value = Int
      override val descriptor: FieldDescriptor = PickupDropoffDef.companion.javaDescriptor.findFieldByName("dropoffPriority")
      override def set(entity: PickupDropoff, value: Option[Int]): PickupDropoff = if(value.isDefined) entity.withDropoffPriority(value.get) else entity.clearDropoffPriority
      override def get(entity: PickupDropoff): Option[Int] = entity.dropoffPriority
    }
  
    // Uses the same mapping of Some to with and None to clear as the priorities, but for string
    // values.
    val JobId = new OptionalSimpleFieldDefinition {
      type Value = String
      override val descriptor: FieldDescriptor = PickupDropoffDef.companion.javaDescriptor.findFieldByName("jobId")
      override def set(entity: PickupDropoff, value: Option[String]): PickupDropoff = if(value.isDefined) entity.withJobId(value.get) else entity.clearJobId
      override def get(entity: PickupDropoff): Option[String] = entity.jobId
    }
  
    val Status = new OptionalSimpleFieldDefinition {
      type Value = String
      override val descriptor: FieldDescriptor = PickupDropoffDef.companion.javaDescriptor.findFieldByName("status")
      override def set(entity: PickupDropoff, value: Option[String]): PickupDropoff = if(value.isDefined) entity.withStatus(value.get) else entity.clearStatus
      override def get(entity: PickupDropoff): Option[String] = entity.status
    }
  
    val AssignedJobId = new OptionalSimpleFieldDefinition {
      type Value = String
      override val descriptor: FieldDescriptor = PickupDropoffDef.companion.javaDescriptor.findFieldByName("assignedJobId")
      override def set(entity: PickupDropoff, value: Option[String]): PickupDropoff = if(value.isDefined) entity.withAssignedJobId(value.get) else entity.clearAssignedJobId
      override def get(entity: PickupDropoff): Option[String] = entity.assignedJobId
    }

  /**
   * Lists nine field definitions, one per constructor parameter, which the framework exposes for
   * this entity.
   */
  override def fields: Set[FieldDefinition] = Set(
    Namekey,
    Audit,
    PickupGoal,
    PickupPriority,
    DropoffGoal,
    DropoffPriority,
    JobId,
    Status,
    AssignedJobId,
  )

  /**
   * Exactly one handler of each kind exists per definition, each created when the object is
   * initialized.
   */
  override val crud: PickupDropoffCRUD = new PickupDropoffCRUD

  override val rest: PickupDropoffREST = new PickupDropoffREST

  override val io: PickupDropoffIO = new PickupDropoffIO

  override val mq: PickupDropoffMQ = new PickupDropoffMQ

  /**
   * The event bus accepts only reads, polls and deletes for this entity. Registration runs last in
   * the object body, so every val above, handlers included, is already set when the registry
   * receives the definition.
   */
  override val supportedCommands: Set[EventBusMessageID] = Set(
    EventBusClassifiers.READ, EventBusClassifiers.POLL, EventBusClassifiers.DELETE
  )

  // make this definition known to the entity registry
  EntityDefinition.register(this)
}

/**
 * Mixed into PickupDropoff so that each instance reaches PickupDropoffDef through definition.
 */
trait PickupDropoffEntity extends Defined[PickupDropoff] {
  override val definition:  PickupDropoffDef.type = PickupDropoffDef
}

/**
 * Plain-value shape of a create request, with audit as Audit_ and no Options. The POST endpoints
 * name it as their request-body schema.
 */
final case class PickupDropoff_ (
  val namekey: String,
  val audit: Audit_,
  val pickupGoal: String,
  val pickupPriority: Int,
  val dropoffGoal: String,
  val dropoffPriority: Int,
  val jobId: String,
  val status: String,
  val assignedJobId: String,
)

/**
 * The same shape without audit, named as the response schema for reads, deletes, polls and
 * filters.
 */
final case class PickupDropoff__ (
    val namekey: String,
    val pickupGoal: String,
    val pickupPriority: Int,
    val dropoffGoal: String,
    val dropoffPriority: Int,
    val jobId: String,
    val status: String,
    val assignedJobId: String,
)

/**
 * HTTP endpoints under /PickupDropoff. Each operation comes twice: an open form and a SECURE_ form
 * that declares basicAuth. Most overrides only delegate to REST and carry the OpenAPI annotations.
 */
@Path("/PickupDropoff")
@Tag(name = "PickupDropoff")
class PickupDropoffREST extends REST[PickupDropoffP, PickupDropoff] {

  /**
   * REST converts between this message and the public PickupDropoffP form through
   * PickupDropoffRestConverter.
   */
  override protected val entityDefinition:  PickupDropoffDef.type = PickupDropoffDef
  override protected val publicEntityCompanion: PickupDropoffP.type = PickupDropoffP
  override implicit val publicEntityTag: ClassTag[PickupDropoffP] = ClassTag(classOf[PickupDropoffP])
  override protected val entityConverter: PickupDropoffRestConverter.type = PickupDropoffRestConverter

  @jwsGET
  @Path("/ByKey/{id}")
  @Operation(summary = "Get PickupDropoff by ID", method="GET", parameters=Array(
      new Parameter(name="id", description = "PickupDropoff Id", required = true, in = ParameterIn.PATH)
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "Return PickupDropoff", content = Array(new Content(mediaType="application/json; charset=utf-8", schema = new Schema(implementation=classOf[PickupDropoff__])))),
    new ApiResponse(responseCode = "404", description = "PickupDropoff Not Found"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),
  ))
  /**
   * Looks up one entity by the key in the path and delegates unchanged to REST.
   */
  override def GET: RequestContext => Future[RouteResult] = super.GET

  @jwsGET
  @Path("/ByKey/{id}")
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get PickupDropoff by ID", method="GET", parameters=Array(
      new Parameter(name="id", description = "PickupDropoff Id", required = true, in = ParameterIn.PATH)
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "Return PickupDropoff", content = Array(new Content(mediaType="application/json; charset=utf-8", schema = new Schema(implementation=classOf[PickupDropoff__])))),
    new ApiResponse(responseCode = "404", description = "PickupDropoff Not Found"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),
  ))
  /**
   * Same lookup as GET, documented as needing basicAuth.
   */
  override def SECURE_GET: RequestContext => Future[RouteResult] = super.SECURE_GET

  @jwsDELETE
  @Path("/{id}")
  @Operation(summary = "Delete PickupDropoff by ID", method="DELETE", parameters=Array(
      new Parameter(name="id", description = "PickupDropoff Id", required = true, in = ParameterIn.PATH)
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "PickupDropoff deleted", content = Array(new Content(mediaType="application/json; charset=utf-8", schema = new Schema(implementation=classOf[PickupDropoff__])))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),
  ))
  /**
   * Deletes the entity named by the path id.
   */
  override def DELETE: RequestContext => Future[RouteResult] = super.DELETE

  @jwsDELETE
  @Path("/{id}")
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Delete PickupDropoff by ID", method="DELETE", parameters=Array(
      new Parameter(name="id", description = "PickupDropoff Id", required = true, in = ParameterIn.PATH)
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "PickupDropoff deleted", content = Array(new Content(mediaType="application/json; charset=utf-8", schema = new Schema(implementation=classOf[PickupDropoff__])))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),
  ))
  override def SECURE_DELETE: RequestContext => Future[RouteResult] = super.SECURE_DELETE

  // Creates an entity from a JSON body. The examples send pickupGoal and dropoffGoal, with jobId
  // and the two priorities as optional extras, and a 201 answer carries a RestResponse.
  @jwsPOST
  @Operation(summary = "Create PickupDropoff", method="POST", requestBody = new RequestBody(content = Array(new Content(mediaType="application/json; charset=utf-8", schema = new Schema(implementation=classOf[PickupDropoff_]), examples = Array(
      new ExampleObject(name = "Example 1", value = "{\"pickupGoal\":\"GoalA\", \"dropoffGoal\":\"GoalB\"}"),
      new ExampleObject(name = "Example 2", value = "{\"pickupGoal\":\"GoalA\", \"dropoffGoal\":\"GoalB\", \"jobId\":\"JobA_B\"}"),
      new ExampleObject(name = "Example 3", value = "{\"pickupGoal\":\"GoalA\", \"dropoffGoal\":\"GoalB\", \"jobId\":\"JobA_B\", \"pickupPriority\": 10, \"dropoffPriority\": 20}")
  )))), responses=Array(
    new ApiResponse(responseCode = "201", description = "PickupDropoff created", content = Array(new Content(mediaType="application/json; charset=utf-8", schema = new Schema(implementation=classOf[RestResponse]), examples = Array[ExampleObject]()))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),
  ))
  override def POST: Route = super.POST

  @jwsPOST
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Create PickupDropoff", method="POST", requestBody = new RequestBody(content = Array(new Content(mediaType="application/json; charset=utf-8", schema = new Schema(implementation=classOf[PickupDropoff_]), examples = Array(
      new ExampleObject(name = "Example 1", value = "{\"pickupGoal\":\"GoalA\", \"dropoffGoal\":\"GoalB\"}"),
      new ExampleObject(name = "Example 2", value = "{\"pickupGoal\":\"GoalA\", \"dropoffGoal\":\"GoalB\", \"jobId\":\"JobA_B\"}"),
      new ExampleObject(name = "Example 3", value = "{\"pickupGoal\":\"GoalA\", \"dropoffGoal\":\"GoalB\", \"jobId\":\"JobA_B\", \"pickupPriority\": 10, \"dropoffPriority\": 20}")
  )))), responses=Array(
    new ApiResponse(responseCode = "201", description = "PickupDropoff created", content = Array(new Content(mediaType="application/json; charset=utf-8", schema = new Schema(implementation=classOf[RestResponse]), examples = Array[ExampleObject]()))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),
  ))
  override def SECURE_POST: RequestContext => Future[RouteResult] = super.SECURE_POST

  // Returns the entities updated since sinceTime, a millisecond timestamp of 0 or more.
  @jwsGET
  @Path("/UpdatedSince")
  @Operation(summary = "Get a list of PickupDropoff entities updates since the given time", method="GET", parameters=Array(
      new Parameter(name="sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY, schema=new Schema(`type`="long", maximum = "infinity", minimum = "0", defaultValue = "0"))
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "Return List of PickupDropoff entities", content = Array(new Content(mediaType="application/json; charset=utf-8", array = new ArraySchema(schema=new Schema(implementation=classOf[PickupDropoff__]))))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),
  ))
  override def POLL: Route = super.POLL

  @jwsGET
  @Path("/UpdatedSince")
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of PickupDropoff entities updates since the given time", method="GET", parameters=Array(
      new Parameter(name="sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY, schema=new Schema(`type`="long", maximum = "infinity", minimum = "0", defaultValue = "0"))
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "Return List of PickupDropoff entities", content = Array(new Content(mediaType="application/json; charset=utf-8", array = new ArraySchema(schema=new Schema(implementation=classOf[PickupDropoff__]))))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),
  ))
  override def SECURE_POLL: RequestContext => Future[RouteResult] = super.SECURE_POLL

  /**
   * STREAM and SECURE_STREAM carry no OpenAPI annotations and only delegate to REST.
   */
  override def STREAM: Route = super.STREAM

  override def SECURE_STREAM: RequestContext => Future[RouteResult] = super.SECURE_STREAM

  @jwsGET
  @Path("/ByJobId/{JobId}")
  @Operation(summary = "Get a list of PickupDropoff entities filter by JobId", method="GET", parameters=Array(
      new Parameter(name="JobId", description = "JobId", required = true, in = ParameterIn.PATH, schema=new Schema(`type`="string"))
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "Return List of PickupDropoff entities", content = Array(new Content(mediaType="application/json; charset=utf-8", array = new ArraySchema(schema=new Schema(implementation=classOf[PickupDropoff__]))))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),

  ))
  /**
   * Matches GET .../ByJobId/ followed by the rest of the path, slashes included, which becomes the
   * filter value. So /ByJobId/JobA_B filters with JobA_B, and /ByJobId/a/b filters with a/b.
   */
  def FILTER_BY_JOBID = {
    (get & path(path / "ByJobId" / RemainingPath)) {
      id => _FILTER_BY(PickupDropoffEntity_JobIdFilter)(id)
    }
  }

  @jwsGET
  @Path("/ByJobId/{JobId}")
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of PickupDropoff entities filter by JobId", method="GET", parameters=Array(
      new Parameter(name="JobId", description = "JobId", required = true, in = ParameterIn.PATH, schema=new Schema(`type`="string"))
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "Return List of PickupDropoff entities", content = Array(new Content(mediaType="application/json; charset=utf-8", array = new ArraySchema(schema=new Schema(implementation=classOf[PickupDropoff__]))))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),

  ))
  /**
   * Same filter as FILTER_BY_JOBID, reached only after the authentication directive succeeds.
   */
  def SECURE_FILTER_BY_JOBID = {
    (get & authentication & path(path / "ByJobId" / RemainingPath)) {
      (user, id) => _FILTER_BY(PickupDropoffEntity_JobIdFilter)(id)
    }
  }

  @jwsGET
  @Path("/ByAssignedJobId/{AssignedJobId}")
  @Operation(summary = "Get a list of PickupDropoff entities filter by AssignedJobId", method="GET", parameters=Array(
      new Parameter(name="AssignedJobId", description = "AssignedJobId", required = true, in = ParameterIn.PATH, schema=new Schema(`type`="string"))
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "Return List of PickupDropoff entities", content = Array(new Content(mediaType="application/json; charset=utf-8", array = new ArraySchema(schema=new Schema(implementation=classOf[PickupDropoff__]))))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),

  ))
  /**
   * Same matching as FILTER_BY_JOBID, under ByAssignedJobId, with the assigned-job filter.
   */
  def FILTER_BY_ASSIGNEDJOBID = {
    (get & path(path / "ByAssignedJobId" / RemainingPath)) {
      id => _FILTER_BY(PickupDropoffEntity_AssignedJobIdFilter)(id)
    }
  }

  @jwsGET
  @Path("/ByAssignedJobId/{AssignedJobId}")
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of PickupDropoff entities filter by AssignedJobId", method="GET", parameters=Array(
      new Parameter(name="AssignedJobId", description = "AssignedJobId", required = true, in = ParameterIn.PATH, schema=new Schema(`type`="string"))
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "Return List of PickupDropoff entities", content = Array(new Content(mediaType="application/json; charset=utf-8", array = new ArraySchema(schema=new Schema(implementation=classOf[PickupDropoff__]))))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),

  ))
  /**
   * Authenticated form of FILTER_BY_ASSIGNEDJOBID.
   */
  def SECURE_FILTER_BY_ASSIGNEDJOBID = {
    (get & authentication & path(path / "ByAssignedJobId" / RemainingPath)) {
      (user, id) => _FILTER_BY(PickupDropoffEntity_AssignedJobIdFilter)(id)
    }
  }

  @jwsGET
  @Path("/ByStatus/{Status}")
  @Operation(summary = "Get a list of PickupDropoff entities filter by Status", method="GET", parameters=Array(
      new Parameter(name="Status", description = "Status", required = true, in = ParameterIn.PATH, schema=new Schema(`type`="string"))
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "Return List of PickupDropoff entities", content = Array(new Content(mediaType="application/json; charset=utf-8", array = new ArraySchema(schema=new Schema(implementation=classOf[PickupDropoff__]))))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),

  ))
  /**
   * Same matching again, under ByStatus, with the status filter; the remaining path is the status
   * value.
   */
  def FILTER_BY_STATUS = {
    (get & path(path / "ByStatus" / RemainingPath)) {
      id => _FILTER_BY(PickupDropoffEntity_StatusFilter)(id)
    }
  }

  @jwsGET
  @Path("/ByStatus/{Status}")
  @SecurityRequirement(name = "basicAuth")
  @Operation(summary = "Get a list of PickupDropoff entities filter by Status", method="GET", parameters=Array(
      new Parameter(name="Status", description = "Status", required = true, in = ParameterIn.PATH, schema=new Schema(`type`="string"))
  ), responses=Array(
    new ApiResponse(responseCode = "200", description = "Return List of PickupDropoff entities", content = Array(new Content(mediaType="application/json; charset=utf-8", array = new ArraySchema(schema=new Schema(implementation=classOf[PickupDropoff__]))))),
    new ApiResponse(responseCode = "400", description = "Bad Request"),
    new ApiResponse(responseCode = "500", description = "Internal server error"),

  ))
  /**
   * Authenticated form of FILTER_BY_STATUS.
   */
  def SECURE_FILTER_BY_STATUS = {
    (get & authentication & path(path / "ByStatus" / RemainingPath)) {
      (user, id) => _FILTER_BY(PickupDropoffEntity_StatusFilter)(id)
    }
  }

  /**
   * Each of the eight operations appears once here and once, in its SECURE_ form, in secureRoutes.
   * Both sets are lazy, so the routes are built on first use.
   */
  override lazy val routes: Set[Route] = Set(GET,POLL,STREAM,POST,DELETE, FILTER_BY_JOBID, FILTER_BY_ASSIGNEDJOBID, FILTER_BY_STATUS)
  override lazy val secureRoutes: Set[Route] = Set(SECURE_GET,SECURE_POLL,SECURE_STREAM,SECURE_POST,SECURE_DELETE, SECURE_FILTER_BY_JOBID, SECURE_FILTER_BY_ASSIGNEDJOBID, SECURE_FILTER_BY_STATUS)

}

/**
 * Binds the generic IO machinery to this entity's definition.
 */
class PickupDropoffIO extends IO[PickupDropoff] {
  override protected val entityDefinition: PickupDropoffDef.type = PickupDropoffDef
}

/**
 * Binds messaging to this entity, converting to and from PickupDropoffP with the same converter
 * the REST endpoints use.
 */
class PickupDropoffMQ extends MQ[PickupDropoffP, PickupDropoff] {
  override protected val entityDefinition: PickupDropoffDef.type = PickupDropoffDef
  override protected val publicEntityCompanion: PickupDropoffP.type = PickupDropoffP
  override protected val entityConverter: PickupDropoffRestConverter.type = PickupDropoffRestConverter
}
