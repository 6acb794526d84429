// Stand-in for reactive-rabbit's Connection (io.scalac.amqp), which Maven Central does not serve:
// declares exchanges and queues, publishes through a reactive-streams Subscriber and consumes
// through a Publisher, handing all the work on to com.rabbitmq:amqp-client. Only the members this
// project uses.
package io.scalac.amqp

import java.util.Objects
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.{AtomicInteger, AtomicLong}

import akka.util.ByteString
import com.rabbitmq.client.{AMQP, Channel, ConnectionFactory, DefaultConsumer, Envelope, ShutdownSignalException}
import com.typesafe.config.{Config, ConfigFactory}
import org.reactivestreams.{Publisher, Subscriber, Subscription}
import org.slf4j.LoggerFactory

import scala.concurrent.duration._
import scala.concurrent.{ExecutionContext, Future, blocking}
import scala.util.control.NonFatal
import scala.util.{Failure, Success, Try}

final class Connection private (factory: ConnectionFactory) {

  // Opened on first use, so a missing broker fails the operations rather than the constructor.
  private lazy val underlying = factory.newConnection()

  // Each declaration gets a channel of its own: a refused one closes only that channel.
  private def onChannel[T](op: Channel => T): Future[T] = Future(blocking {
    val channel = underlying.createChannel()
    try op(channel) finally Try(if (channel.isOpen) channel.close())
  })(ExecutionContext.global)

  def exchangeDeclare(exchange: Exchange): Future[Exchange.DeclareOk] =
    onChannel(_.exchangeDeclare(exchange.name, exchange.`type`.amqpName, exchange.durable))

  def queueDeclare(queue: Queue): Future[Queue.DeclareOk] =
    onChannel(_.queueDeclare(queue.name, queue.durable, false, false, null))

  def queueBind(queue: String, exchange: String, routingKey: String): Future[Queue.BindOk] =
    onChannel(_.queueBind(queue, exchange, routingKey))

  /** Publishes each Routed element to the exchange under its routing key. */
  def publish(exchange: String): Subscriber[Routed] = new PublishSubscriber(() => underlying.createChannel(), exchange)

  /** Deliveries from the queue, at most `prefetch` unacknowledged; each is acknowledged once handed on. */
  def consume(queue: String, prefetch: Int = 20): Publisher[Delivery] = new Publisher[Delivery] {
    override def subscribe(s: Subscriber[_ >: Delivery]): Unit = Try(underlying.createChannel()) match {
      case Success(channel) => new QueueSubscription(channel, queue, prefetch, s).start()
      case Failure(e) =>
        s.onSubscribe(new Subscription { def request(n: Long): Unit = (); def cancel(): Unit = () })
        s.onError(e)
    }
  }
}

object Connection {
  private val defaults = ConfigFactory.parseString(
    """amqp { host = "127.0.0.1", port = 5672, username = guest, password = guest, virtual-host = "/" }""")

  /** Broker settings from the `amqp` section (host, port, username, password, virtual-host). */
  def apply(config: Config = ConfigFactory.load()): Connection = {
    val c = config.withFallback(defaults).getConfig("amqp")
    val factory = new ConnectionFactory
    factory.setHost(c.getString("host"))
    factory.setPort(c.getInt("port"))
    factory.setUsername(c.getString("username"))
    factory.setPassword(c.getString("password"))
    factory.setVirtualHost(c.getString("virtual-host"))
    new Connection(factory)
  }

  private[amqp] def properties(m: Message): AMQP.BasicProperties = {
    val b = new AMQP.BasicProperties.Builder()
    m.contentType.foreach(b.contentType)
    m.messageId.foreach(b.messageId)
    if (m.expiration.isFinite) b.expiration(m.expiration.toMillis.toString)
    b.build()
  }

  private[amqp] def message(props: AMQP.BasicProperties, body: Array[Byte]): Message =
    Message(ByteString(body), Option(props.getContentType),
      Option(props.getExpiration).fold(Duration.Inf: Duration)(_.toLong.millis), Option(props.getMessageId))
}

/** Opens its channel when subscribed; asks for `window` elements, and for more each time half are published. */
private final class PublishSubscriber(openChannel: () => Channel, exchange: String) extends Subscriber[Routed] {
  private val window = 32L
  private var subscription: Subscription = _
  private var channel: Channel = _
  private var outstanding = 0L

  override def onSubscribe(s: Subscription): Unit = {
    Objects.requireNonNull(s)
    if (subscription != null) s.cancel()
    else Try(openChannel()) match {
      case Success(c) => channel = c; subscription = s; request(window)
      case Failure(e) => failed(s"Opening a channel to publish to $exchange failed", e); s.cancel()
    }
  }

  override def onNext(r: Routed): Unit = {
    Objects.requireNonNull(r)
    if (channel != null && channel.isOpen) try {
      channel.basicPublish(exchange, r.routingKey, Connection.properties(r.message), r.message.body.toArray)
      outstanding -= 1
      if (outstanding <= window / 2) request(window - outstanding)
    } catch {
      case NonFatal(e) => failed(s"Publishing to $exchange failed", e); subscription.cancel(); close()
    }
  }

  override def onError(t: Throwable): Unit = close()

  override def onComplete(): Unit = close()

  private def request(n: Long): Unit = { outstanding += n; subscription.request(n) }

  private def close(): Unit = Try(if (channel != null && channel.isOpen) channel.close())

  private def failed(what: String, e: Throwable): Unit =
    LoggerFactory.getLogger(getClass).error(s"$what; the stream is cancelled", e)
}

/** Buffers what the broker delivers and hands it on as the subscriber asks; all signals go through drain. */
private final class QueueSubscription(channel: Channel, queue: String, prefetch: Int, subscriber: Subscriber[_ >: Delivery])
  extends DefaultConsumer(channel) with Subscription {

  private val buffer = new ConcurrentLinkedQueue[(Long, Delivery)]
  private val demand = new AtomicLong
  private val wip = new AtomicInteger
  @volatile private var failure: Option[Throwable] = None
  @volatile private var done = false

  def start(): Unit = {
    subscriber.onSubscribe(this)
    try { channel.basicQos(prefetch); channel.basicConsume(queue, false, this) }
    catch { case NonFatal(e) => fail(e) }
  }

  override def handleDelivery(tag: String, env: Envelope, props: AMQP.BasicProperties, body: Array[Byte]): Unit = {
    buffer.add(env.getDeliveryTag -> Delivery(Connection.message(props, body), env.getExchange, env.getRoutingKey))
    drain()
  }

  override def handleShutdownSignal(tag: String, sig: ShutdownSignalException): Unit = fail(sig)

  override def handleCancel(tag: String): Unit = fail(new IllegalStateException(s"Consumer of queue $queue cancelled by the broker"))

  override def request(n: Long): Unit =
    if (n <= 0) fail(new IllegalArgumentException(s"request($n): demand must be positive"))
    else { demand.getAndAccumulate(n, (a, b) => if (a + b < 0) Long.MaxValue else a + b); drain() }

  override def cancel(): Unit = if (!done) { done = true; Try(channel.close()) }

  private def fail(e: Throwable): Unit = { if (failure.isEmpty) failure = Some(e); drain() }

  // Unacknowledged deliveries left in the buffer at a failure go back to the queue with the channel.
  private def drain(): Unit = if (wip.getAndIncrement() == 0) {
    do {
      failure.filter(_ => !done).foreach { e => done = true; Try(channel.close()); subscriber.onError(e) }
      while (!done && demand.get > 0 && !buffer.isEmpty) {
        val (tag, delivery) = buffer.poll()
        demand.decrementAndGet()
        subscriber.onNext(delivery)
        Try(channel.basicAck(tag, false))
      }
    } while (wip.decrementAndGet() != 0)
  }
}
