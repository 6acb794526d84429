/*
 * Defines a stored robot-path record: a set of integer grid positions with a type, namekey,
 * optional source, date-time text, grid resolution and update timestamp. The companion's Codec
 * turns records into JSON bytes and back for Couchbase, using a hand-written jsoniter codec.
 * Writing goes serializeRobotPath, then serializeUpd and serializeDataPoints; reading goes
 * decodeValue, then deserializeUpd and deserializeDataPoints. RobotPathDef ties the type string,
 * companion and CRUD object together, and every entity reaches it through RobotPathEntity.
 */
package com.cyvovel.iqcore.computation.robotpath

import java.time.{LocalDateTime, ZoneOffset}
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

import com.couchbase.client.scala.implicits.Codec
import com.github.plokhotnyuk.jsoniter_scala.core.{JsonReader, JsonValueCodec, JsonWriter, readFromArray, writeToArray}
import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.iqcore.entities.{BaseEntity, Companion, Defined, EntityDefinition}
import com.cyvovel.iqcore.persistence.CRUD
import com.cyvovel.utils.Category

import scala.concurrent.{ExecutionContext, Future}
import scala.reflect.ClassTag
import scala.util.Try

case class RobotPath
(
	`type`: String,
	namekey: String,
	source: Option[String],
	dateTime: String,
	gridRes: Int,
	upd: Timestamp,
	dataPoints: Set[Position]
) extends RobotPathEntity with BaseEntity[RobotPath]
{
	override def withNamekey(namekey: String): RobotPath = copy(namekey = namekey)

	override def withUpd(upd: Timestamp): RobotPath = copy(upd = upd)

	def withType(__v: String): RobotPath = copy(`type` = __v)

	def withSource(__v: Option[String]): RobotPath = copy(source = __v)

	/**
	 * Stores the date-time as ISO local text, so values from here and from defaultInstance share
	 * one format.
	 */
	def withDateTime(__v: LocalDateTime): RobotPath = copy(dateTime = __v.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME))

	def withGridRes(__v: Int): RobotPath = copy(gridRes = __v)

	def withDataPoints(__v: Set[Position]): RobotPath = copy(dataPoints = __v)
}

object RobotPath extends Companion[RobotPath]
{
	val baseGridRes = 200

	override def defaultInstance: RobotPath =
		// The date-time is epoch second zero at a zero offset, formatted like withDateTime.
		RobotPath(RobotPathDef.`type`, "", None, LocalDateTime.ofEpochSecond(0, 0, ZoneOffset.ofHoursMinutes(0, 0)).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME), baseGridRes, Timestamp.defaultInstance, Set.empty)

	implicit val codec: Codec[RobotPath] = new Codec[RobotPath]
	{

		private implicit val jsonIterCodec: JsonValueCodec[RobotPath] = new JsonValueCodec[RobotPath]
		{
			// Starts each decode and is what an absent or empty dataPoints array leaves in place.
			private[this] val emptyDataPoints: Set[Position] = Set.empty

			override def nullValue: RobotPath = null

			override def decodeValue(in: JsonReader, default: RobotPath): RobotPath =
				if (in.isNextToken('{')) {
					var _type: String = null
					var _namekey: String = null
					var _source: Option[String] = None
					var _dateTime: String = null
					var _gridRes = 0
					var _upd: Timestamp = null
					var _dataPoints = emptyDataPoints
					// Bit mask with one bit per field, bits 0 to 6 in key order (127 sets all
					// seven). A key clears its bit the first time it is seen; seeing it again
					// finds the bit cleared and raises a duplicate-key error.
					var _chars = 127
					if (!in.isNextToken('}')) {
						in.rollbackToken()
						var l = -1
						// The l < 0 test lets the first key be read without a leading comma.
						while (l < 0 || in.isNextToken(',')) {
							l = in.readKeyAsCharBuf()
							if (in.isCharBufEqualsTo(l, "type")) {
								if ((_chars & 1) != 0) _chars ^= 1 else in.duplicatedKeyError(l)
								_type = in.readString(_type)
							} else if (in.isCharBufEqualsTo(l, "namekey")) {
								if ((_chars & 2) != 0) _chars ^= 2 else in.duplicatedKeyError(l)
								_namekey = in.readString(_namekey)
							} else if (in.isCharBufEqualsTo(l, "source")) {
								if ((_chars & 4) != 0) _chars ^= 4 else in.duplicatedKeyError(l)
								_source = {
									// A JSON null returns the current _source, which is still None
									// because a repeated key already failed.
									if (in.isNextToken('n')) in.readNullOrError(_source, "expected value or null")
									else {
										in.rollbackToken()
										Some(in.readString(null))
									}
								}
							} else if (in.isCharBufEqualsTo(l, "dateTime")) {
								if ((_chars & 8) != 0) _chars ^= 8 else in.duplicatedKeyError(l)
								_dateTime = in.readString(_dateTime)
							} else if (in.isCharBufEqualsTo(l, "gridRes")) {
								if ((_chars & 16) != 0) _chars ^= 16 else in.duplicatedKeyError(l)
								_gridRes = in.readInt()
							} else if (in.isCharBufEqualsTo(l, "upd")) {
								if ((_chars & 32) != 0) _chars ^= 32 else in.duplicatedKeyError(l)
								_upd = deserializeUpd(in, _upd)
							} else if (in.isCharBufEqualsTo(l, "dataPoints")) {
								if ((_chars & 64) != 0) _chars ^= 64 else in.duplicatedKeyError(l)
								_dataPoints = deserializeDataPoints(in, _dataPoints)
							} else in.skip()
						}
						// Keys not listed above were skipped, so only a missing closing brace or
						// comma fails here.
						if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
					}
					// "source" and "dataPoints" are optional, all other fields are required
					if ((_chars & 0x3b) != 0)
						// 0x3b keeps bits 0, 1, 3, 4 and 5, the required fields. The lowest set
						// bit names the first one missing; if only upd is absent, the masked value
						// is 32, trailing zeros give 5, and the error names "upd".
						in.requiredFieldError(java.lang.Integer.numberOfTrailingZeros(_chars & 0x3b) match {
							case 0 => "type"
							case 1 => "namekey"
							case 2 => "source"
							case 3 => "dateTime"
							case 4 => "gridRes"
							case 5 => "upd"
							case 6 => "dataPoints"
						})
					new RobotPath(_type, _namekey, _source, _dateTime, _gridRes, _upd, _dataPoints)
				} else in.readNullOrTokenError(default, '{')

			override def encodeValue(x: RobotPath, out: JsonWriter): Unit =
				serializeRobotPath(x, out)

		}

		// Try turns any jsoniter read or write error into a Failure instead of throwing.
		override def serialize(input: RobotPath): Try[Array[Byte]] = Try(writeToArray[RobotPath](input))

		override def deserialize(input: Array[Byte]): Try[RobotPath] = Try(readFromArray[RobotPath](input))

	}

	@inline
	private def deserializeDataPoints(in: JsonReader, default: Set[Position]): Set[Position] =
		// A JSON null also returns default. The counter caps the array at 100000 entries, and
		// repeated positions still count toward it.
		if (in.isNextToken('[')) {
			// An empty array returns the passed default, which is the empty set emptyDataPoints.
			if (in.isNextToken(']')) default
			else {
				in.rollbackToken()
				val x = Set.newBuilder[Position]
				var i = 0
				do {
					x += deserializeDataPoints_item(in, null)
					i += 1
					if (i > 100000) in.decodeError("too many set inserts")
				} while (in.isNextToken(','))
				if (in.isCurrentToken(']')) x.result()
				else in.arrayEndOrCommaError()
			}
		} else in.readNullOrTokenError(default, '[')

	@inline
	private def deserializeDataPoints_item(in: JsonReader, default: Position): Position =
		// Each position is a two-number array, e.g. [3,7] becomes Position(3, 7); any other length
		// fails.
		if (in.isNextToken('[')) {
			val _1 = in.readInt()
			if (!in.isNextToken(',')) in.commaError()
			val _2 = in.readInt()
			if (!in.isNextToken(']')) in.arrayEndError()
			new Position(_1, _2)
		} else in.readNullOrTokenError(default, '[')

	@inline
	private def deserializeUpd(in: JsonReader, default: Timestamp): Timestamp =
		if (in.isNextToken('{')) {
			var _millis = 0L
			// -1 means millis not yet read; 0 means read once, so a second millis key fails.
			var _chars = -1
			if (!in.isNextToken('}')) {
				in.rollbackToken()
				var l = -1
				while (l < 0 || in.isNextToken(',')) {
					l = in.readKeyAsCharBuf()
					if (in.isCharBufEqualsTo(l, "millis")) {
						if (_chars != -1) in.duplicatedKeyError(l)
						_chars = 0
						_millis = in.readLong()
					} else in.skip()
				}
				if (!in.isCurrentToken('}')) in.objectEndOrCommaError()
			}
			// Other keys inside upd are skipped, but millis itself is required.
			if (_chars != 0) in.requiredFieldError("millis")
			new Timestamp(_millis)
		} else in.readNullOrTokenError(default, '{')

	@inline
	private def serializeRobotPath(x: RobotPath, out: JsonWriter): Unit = {
		out.writeObjectStart()
		out.writeNonEscapedAsciiKey("type")
		out.writeVal(x.`type`)
		out.writeNonEscapedAsciiKey("namekey")
		out.writeVal(x.namekey)
		// None writes no key at all, which the decoder reads back as None.
		x.source match
		{
			case Some(v) =>
				out.writeNonEscapedAsciiKey("source")
				out.writeVal(v)
			case None =>
		}
		out.writeNonEscapedAsciiKey("dateTime")
		out.writeVal(x.dateTime)
		out.writeNonEscapedAsciiKey("gridRes")
		out.writeVal(x.gridRes)
		out.writeNonEscapedAsciiKey("upd")
		serializeUpd(x.upd, out)
		val dataPoints = x.dataPoints
		// An empty set is left out, and the decoder restores it as the empty set.
		if (!dataPoints.isEmpty) {
			out.writeNonEscapedAsciiKey("dataPoints")
			serializeDataPoints(x.dataPoints, out)
		}
		out.writeObjectEnd()
	}

	@inline
	private def serializeDataPoints(x: Set[Position], out: JsonWriter): Unit = {
		out.writeArrayStart()
		// Entries follow the set's iteration order, so the array order may vary between runs.
		x.foreach(serializeDataPoints_item(_, out))
		out.writeArrayEnd()
	}

	@inline
	private def serializeDataPoints_item(x: Position, out: JsonWriter): Unit = {
		out.writeArrayStart()
		out.writeVal(x._1)
		out.writeVal(x._2)
		out.writeArrayEnd()
	}

	@inline
	private def serializeUpd(x: Timestamp, out: JsonWriter): Unit = {
		out.writeObjectStart()
		out.writeNonEscapedAsciiKey("millis")
		out.writeVal(x.millis)
		out.writeObjectEnd()
	}
}

trait RobotPathEntity extends Defined[RobotPath]
{
	/**
	 * Every RobotPath thus reports RobotPathDef as its definition.
	 */
	override val definition: EntityDefinition[RobotPath] = RobotPathDef
}

class RobotPathCRUD extends CRUD[RobotPath]
{
	override val entityDefinition: EntityDefinition[RobotPath] = RobotPathDef

	override def readAll()(implicit ec: ExecutionContext): Future[List[RobotPath]] =
		// Reads only documents whose type matches RobotPathDef's type string.
		readAllWithType(RobotPathDef.`type`)
}

object RobotPathDef extends EntityDefinition[RobotPath]
{
	val defInterval: ChronoUnit = ChronoUnit.DAYS

	/**
	 * Truncation to days sets the time to midnight, e.g. 14:35:10 becomes 00:00:00 on the same
	 * day.
	 */
	override def newHollowInstance(namekey: String = ""): RobotPath =
		super.newHollowInstance(namekey)
			.withDateTime(LocalDateTime.now().truncatedTo(defInterval))

	override def tag: ClassTag[RobotPath] = scala.reflect.ClassTag(classOf[RobotPath])

	/**
	 * Built lazily, so the reflection cost is paid only on first use.
	 */
	lazy val tt: scala.reflect.runtime.universe.TypeTag[RobotPath] = scala.reflect.runtime.universe.typeTag[RobotPath]

	val `type` = "RobotPath"

	override def category: Category = Category(`type`)

	override def companion: Companion[RobotPath] = RobotPath

	/**
	 * One shared CRUD object serves all callers that go through this definition.
	 */
	val crud = new RobotPathCRUD
}
