// Stand-in for the message and declaration types of reactive-rabbit (io.scalac.amqp), which Maven
// Central does not serve: only the members this project uses. Connection.scala hands them to
// com.rabbitmq:amqp-client.
package io.scalac.amqp

import akka.util.ByteString
import com.rabbitmq.client.AMQP

import scala.concurrent.duration.Duration

/** The kind of an exchange, by its AMQP name. */
sealed abstract class Type(val amqpName: String)
case object Direct extends Type("direct")

final case class Exchange(name: String, `type`: Type, durable: Boolean)

object Exchange {
  type DeclareOk = AMQP.Exchange.DeclareOk
}

final case class Queue(name: String, durable: Boolean = false)

object Queue {
  type DeclareOk = AMQP.Queue.DeclareOk
  type BindOk = AMQP.Queue.BindOk
}

/** A message body with the properties the project sets; an infinite expiration means none. */
final case class Message(body: ByteString = ByteString.empty,
                         contentType: Option[String] = None,
                         expiration: Duration = Duration.Inf,
                         messageId: Option[String] = None)

/** A message to publish under a routing key. */
final case class Routed(routingKey: String, message: Message)

/** A message taken from a queue, with the exchange and routing key it was published to. */
final case class Delivery(message: Message, exchange: String, routingKey: String)
