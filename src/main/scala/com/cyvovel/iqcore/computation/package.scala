package com.cyvovel.iqcore

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import scala.concurrent.duration._

package object computation {

  /**
    * docNameTimestamp creates unique document names for records persisted to a given domain.
    * The function provides the latest date and time possible with the given newRecordInterval.
    * @param newRecordInterval interval covered by one record
    * @param dateTime the date and time to truncate
    * @return the formatted timestamp, or None for an unsupported interval
    */
  def docNameTimestamp(newRecordInterval: FiniteDuration,
                       dateTime: LocalDateTime = LocalDateTime.now()): Option[String] = {

    (newRecordInterval match {
      // Durations are compared by length, so 60.seconds matches here. Any other interval, such as
      // 30.minutes, gives None. The default dateTime uses the JVM's default time zone.
      case interval if interval == 1.minute ⇒
        Some(dateTime.truncatedTo(ChronoUnit.MINUTES))
      case interval if interval == 1.hour ⇒
        Some(dateTime.truncatedTo(ChronoUnit.HOURS))
      case interval if interval == 12.hours ⇒
        Some(dateTime.truncatedTo(ChronoUnit.HALF_DAYS))
      case interval if interval == 1.day ⇒
        Some(dateTime.truncatedTo(ChronoUnit.DAYS))
      //  The above code truncates the specific date with the goal of arriving at a string representation.
      //  i.e. DAYS.truncated converts 2019-07-24T09:18:46.975 to 2019-07-24T00:00,
      //  which can be formatted as 2019-07-24T00:00:00.
      //  The zeros are actually meaningful here because what is being represented is a time interval.
      //
      //  The following intervals would produce the following String representations. Again, each represents
      //  an entire interval.
      //  1.minute => 2019-07-24T09:18:00
      //  1.hour => 2019-07-24T09:00:00
      //  12.hours => 2019-07-24T00:00:00 and 2019-07-24T12:00:00
      //  1.day => 2019-07-24T00:00:00
      case _ ⇒ None
    }).map { truncated ⇒
      // Truncation zeroes the nanoseconds, so no fraction is printed, and every time within one
      // interval maps to the same name.
      truncated.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
    }
  }
}
