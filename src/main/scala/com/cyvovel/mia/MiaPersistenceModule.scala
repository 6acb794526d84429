/*
 * Keeps a set of time-partitioned child tables in a PostgreSQL database, each child inheriting a
 * parent table, with one child per hour, day, week, month or year. createPartitionData computes
 * each partition's table name and its half-open time range. updatePartitions reads a config block,
 * lists the tables that already exist, creates the missing ones, then adds their indexes. It then
 * rewrites a plpgsql insert trigger function that sends each row to its partition by the upd
 * column. start reruns this every 24 hours for up to three history config sections.
 */
package com.cyvovel.mia

import java.text.SimpleDateFormat
import java.util.{Calendar, Date}

import com.github.mauricio.async.db.RowData
import com.cyvovel.mia.utils.{ActorModuleImpl, ConfigurationModule, PersistenceModuleImpl}
import com.typesafe.config.Config
import com.typesafe.scalalogging.LazyLogging

import scala.concurrent.duration._
import scala.concurrent.{Await, ExecutionContext, Future}
import scala.util.{Failure, Success, Try}

class MiaPersistenceModule(configurationModule: ConfigurationModule with ActorModuleImpl) extends PersistenceModuleImpl(configurationModule) with LazyLogging {

  /**
   * Offsets run from -(count-1) to 1, giving count+1 entries: for count=3 they are -2,-1,0,1,
   * which is two past periods, the current one and the next. For count=0 only the next period
   * (offset 1) is returned.
   */
  def createPartitionData(tableNamePrefix: String, fromDate: Date, interval: Int, count: Int): List[(String, (Date, Date))] = {

    List.range(-(count - 1), 2).map(u => {

      val calendar = Calendar.getInstance()

      calendar.setTime(fromDate)
      // Minutes, seconds and milliseconds are zeroed so every range starts on an hour boundary,
      // even for hourly partitions.
      calendar.set(Calendar.MINUTE, 0)
      calendar.set(Calendar.SECOND, 0)
      calendar.set(Calendar.MILLISECOND, 0)

      // set to the start of interval (start of the day, first day of month/year/week)
      if(interval != Calendar.HOUR_OF_DAY) {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        interval match {
          case Calendar.YEAR => calendar.set(Calendar.DAY_OF_YEAR, 1)
          case Calendar.MONTH => calendar.set(Calendar.DAY_OF_MONTH, 1)
          // The value 1 is Calendar.SUNDAY.
          case Calendar.WEEK_OF_YEAR => calendar.set(Calendar.DAY_OF_WEEK, 1)
          // Daily partitions only need the hour reset to midnight.
          case _ =>
        }
      }

      calendar.add(interval, u)

      val _fromDate = calendar.getTime

      // The interval must be one of these five keys, or the lookup throws. Weekly names use the
      // week-based year YYYY together with ww, so a week that spans the new year keeps one name.
      val tableNameFormat: Map[Int, String] = Map(
        Calendar.HOUR_OF_DAY -> "yyyyMMdd_HH",
        Calendar.DAY_OF_YEAR -> "yyyyMMdd",
        Calendar.MONTH -> "yyyyMM",
        Calendar.WEEK_OF_YEAR -> "YYYYww",
        Calendar.YEAR -> "yyyy"
      )

      val tableName: String = tableNamePrefix + new SimpleDateFormat(tableNameFormat(interval)).format(calendar.getTime)

      // The end is one interval after the start and is exclusive, matching the >= and < checks in
      // the SQL.
      calendar.add(interval, 1)

      val toDate: Date = calendar.getTime

      tableName -> (_fromDate, toDate)
    })
  }

  def updatePartitions(config: Config)(implicit ec: ExecutionContext): Future[List[List[_]]] = {

    // A missing "partition" path makes getConfig throw, and the code returns an empty successful
    // future instead.
    Try(config.getConfig("partition")) match {
      case Success(pConfig) =>
        // Only the false entry is used. The pattern is 12-hour with an AM/PM marker, so 13:00 is
        // written as 01:00:00PM.
        val timestamp = Map(
          false -> ("TIMESTAMP", "yyyy-MM-dd hh:00:00a"),
          true -> ("TIMESTAMP WITH TIME ZONE", "yyyy-MM-dd hh:00:00a X")
        )

        val parentTableName: String = pConfig.getString("parentTableName")
        val partitionTablePrefix: String = pConfig.getString("partitionTablePrefix")
        val intervalMap = Map("daily" -> Calendar.DAY_OF_YEAR, "hourly" -> Calendar.HOUR_OF_DAY, "weekly" -> Calendar.WEEK_OF_YEAR, "monthly" -> Calendar.MONTH, "yearly" -> Calendar.YEAR)

        val intervalInConfig = pConfig.getString("interval").toLowerCase
        // This throws IllegalArgumentException straight from the call, not as a failed future.
        require(intervalMap.contains(intervalInConfig), "Unable to configure partition. " + intervalInConfig + " is not supported. Use one of the following: " + intervalMap.keySet)

        // The "keep" value becomes the count of past-and-current partitions passed to
        // createPartitionData.
        val interval: (Int, Int) = intervalMap(intervalInConfig) -> pConfig.getInt("keep")
        val curDate = new java.util.Date()
        val partitionData = createPartitionData(partitionTablePrefix, curDate, interval._1, interval._2)
        val timeColumnQuoted = "upd"

        val ctx = context

        // The first column of each row is turned into a String so it can be compared with the
        // generated table names.
        val allTables = ctx.executeQuery(s"""select table_name from information_schema.tables where table_schema = 'public' and table_name like '$partitionTablePrefix%'""", extractor = { row: RowData => String.valueOf(row(0)) })
        allTables.failed.foreach(exp => logger.error("Error listing the " + partitionTablePrefix + " partitions", exp))
        // Nothing is awaited here. The table listing, table creation and the trigger update all
        // stay in the returned future.
        allTables.map(l => partitionData.filterNot(e => l.contains(e._1))).flatMap(p => {

          // Future.sequence fails if any CREATE TABLE fails, and then the trigger function is not
          // rewritten.
          Future.sequence({ p.map({ e =>
            val tsFormats = timestamp(false)

            val tsDateFormat = new SimpleDateFormat(tsFormats._2)

            val tsCheck = (tsDateFormat.format(e._2._1), tsDateFormat.format(e._2._2))

            logger.debug("Creating {} table", e._1)

            // IF NOT EXISTS lets the create succeed if another run made the table after the
            // listing.
            val x = ctx.executeQuery(s"""CREATE TABLE IF NOT EXISTS ${e._1} ( check (${timeColumnQuoted} >= ${tsFormats._1} '${tsCheck._1}' and ${timeColumnQuoted} < ${tsFormats._1} '${tsCheck._2}') ) INHERITS ($parentTableName);""")

            // Indexes are created only after their table succeeds, and their results are not part
            // of the returned future; a failed index is logged.
            x.andThen({
              case Success(xx) =>

                val upd_idx = s"""CREATE INDEX ${e._1}_upd_idx on ${e._1}($timeColumnQuoted desc);"""
                logger.debug("Creating {}_upd_idx index: {}", e._1, upd_idx)
                ctx.executeQuery(upd_idx).failed.foreach(exp => logger.error("Error creating " + e._1 + "_upd_idx index", exp))

                val namekey_idx = s"""CREATE INDEX ${e._1}_namekey_idx on ${e._1}(namekey, $timeColumnQuoted desc);"""
                logger.debug("Creating {}_namekey_idx index: {}", e._1, namekey_idx)
                ctx.executeQuery(namekey_idx).failed.foreach(exp => logger.error("Error creating " + e._1 + "_namekey_idx index", exp))
            })
          })
          }).andThen({ case Success(x) =>

            val millis = curDate.getTime
            // the partition holding the current date comes first, the rest follow in reverse
            val p2 = partitionData.partition(e => millis >= e._2._1.getTime && millis < e._2._2.getTime)
            // The branches build an IF/ELSIF chain over all count+1 partitions, even when no table
            // was created. The final ELSE raises an exception for a timestamp outside every range.
            val condition = (p2._1 ++ p2._2.reverse).map(e => {
              val tsFormats = timestamp(false)

              val tsDateFormat = new SimpleDateFormat(tsFormats._2)

              val tsCheck = (tsDateFormat.format(e._2._1), tsDateFormat.format(e._2._2))

              s"""(NEW.${timeColumnQuoted} >= ${tsFormats._1} '${tsCheck._1}' AND NEW.$timeColumnQuoted < ${tsFormats._1} '${tsCheck._2}') THEN \n\t INSERT INTO ${e._1} VALUES (NEW.*);"""

            }).mkString("IF ", "\n\tELSIF ", s"""\n ELSE\n\tRAISE EXCEPTION 'Date out of range. (%s, %s, %s) Fix the ${partitionTablePrefix}insert_trigger_func() function!', NEW.namekey, NEW.value, NEW.${timeColumnQuoted};\n    END IF; \n""")


            // $$$$ inside the s-interpolator produces $$, the plpgsql dollar quote around the
            // body.
            val query = s"""CREATE OR REPLACE FUNCTION ${partitionTablePrefix}insert_trigger_func()\n RETURNS TRIGGER AS $$$$ \nBEGIN\n    $condition\n    RETURN NULL;\nEND;$$$$\nLANGUAGE plpgsql;"""

            logger.debug(query)

            val execute = ctx.executeQuery(query)

            execute.onComplete({
              case Success(xq) =>
                logger.debug("Updated {}insert_trigger_func().", partitionTablePrefix)
              case Failure(exp) => logger.error("Error updating " + partitionTablePrefix + "insert_trigger_func(). Older partitions were not deleted", exp)
            })

          // If any table creation failed, the stack trace is printed and the trigger function is
          // left unchanged.
          case Failure(exp) => exp.printStackTrace
          })
        })
      case _ => Future.successful(List.empty)
    }
  }

  override def start: Boolean = {
    if (super.start) {
      import scala.concurrent.ExecutionContext.Implicits.global
      // The first run starts immediately, then repeats every 24 hours. The returned futures are
      // discarded, so failures are seen only through logging.
      configurationModule.system.scheduler.schedule(0.hours, 24.hours) {
        // The dataStoreHistory section is updated only when persistHistory is true, while the two
        // job sections are updated on every run.
        if(configurationModule.config.getBoolean("dataStoreHistory.persistHistory")) {
          updatePartitions(configurationModule.config.getConfig("dataStoreHistory"))
        }
        updatePartitions(configurationModule.config getConfig "job.history")
        updatePartitions(configurationModule.config getConfig "jobSegment.history")
      }
      true
    }
    else
      false
  }
}
