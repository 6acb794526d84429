package com.cyvovel.mia.utils

import java.util.Date

import com.cyvovel.mia.entities.Timestamp
import com.typesafe.config.Config
import io.getquill.{MappedEncoding, PostgresAsyncContext, PostgresJdbcContext, SnakeCase}

/**
  * MIA's entity Timestamps are stored as SQL timestamps.
  */
trait TimestampEncoding {
  implicit val timestampToDate: MappedEncoding[Timestamp, Date] = MappedEncoding[Timestamp, Date](t => new Date(t.millis))
  implicit val dateToTimestamp: MappedEncoding[Date, Timestamp] = MappedEncoding[Date, Timestamp](d => Timestamp(d.getTime))
}

/**
  * Quill's asynchronous PostgreSQL context; tables and columns are the snake_case names of the
  * entities and their fields.
  */
class MiaPostgreSQLContext(config: Config) extends PostgresAsyncContext(SnakeCase, config) with TimestampEncoding {

  /** `t between (a, b)`: a < t <= b. */
  implicit class TimestampBetween(t: Timestamp) {
    def between(a: Timestamp, b: Timestamp) = quote(infix"$t > $a AND $t <= $b".as[Boolean])
  }
}

/**
  * The JDBC twin of MiaPostgreSQLContext, for the CRUDs that write through JDBC.
  */
class MiaPostgreSQLJdbcContext(config: Config) extends PostgresJdbcContext(SnakeCase, config) with TimestampEncoding {

  implicit class TimestampBetween(t: Timestamp) {
    def between(a: Timestamp, b: Timestamp) = quote(infix"$t > $a AND $t <= $b".as[Boolean])
  }
}
