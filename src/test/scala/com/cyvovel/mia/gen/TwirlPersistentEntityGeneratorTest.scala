/*
 * Runs the entity source generator from its main entry point and checks what it produces. One test
 * runs it over the shipped schema folder and compares the written files against the schema names.
 * It also checks fragments of the generated JobRequestDetail source: fields, filter object,
 * truncate target, REST path and routes. The other tests cover a parsed schema written back as
 * JSON and the two messages main fails with, one for a bad folder argument and one for a broken
 * schema file. Each run of main writes into a fresh temporary directory.
 */
package com.cyvovel.mia.gen

import java.io.File
import java.nio.file.{Files, Path}

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.Test

class TwirlPersistentEntityGeneratorTest {

  /**
   * This path is relative to the working directory, so the tests must run from the project root.
   * The same folder is both passed to main and listed for the expected names.
   */
  private val schemaDir = "src/main/resources/schemas"

  private def read(p: Path): String = new String(Files.readAllBytes(p), "UTF-8")

  @Test
  def writesOneSourcePerShippedSchema(): Unit = {
    val out = Files.createTempDirectory("gen")
    TwirlPersistentEntityGenerator.main(Array(out.toString, schemaDir))

    // Expected names are each ".json" file without its suffix, sorted. For example,
    // "JobRequestDetail.json" is expected as "JobRequestDetail.scala". Files with other endings in
    // the folder are ignored.
    val schemas = new File(schemaDir).list().filter(_.endsWith(".json")).map(_.stripSuffix(".json")).sorted
    // The generator writes into the package path under the output folder. Both arrays are sorted,
    // so the comparison ignores listing order but fails on any extra or missing source.
    val sources = out.resolve("com/cyvovel/mia/entities").toFile.list().sorted
    // The cast selects the Object[] overload of assertArrayEquals, which compares element by
    // element.
    assertArrayEquals(schemas.map(_ + ".scala").asInstanceOf[Array[AnyRef]], sources.asInstanceOf[Array[AnyRef]])

    val code = read(out.resolve("com/cyvovel/mia/entities/JobRequestDetail.scala"))
    // dbOnlyFields (jobRequest, idx) are left out of the definition's fields
    assertTrue(code.contains("override def fields = Set[FieldDefinition](Namekey, Goal, Priority, SegmentType)"))
    assertTrue(code.contains("object JobRequestDetailEntity_JobRequestFilter extends EntityFilter[JobRequestDetail]"))
    // truncateTable empties the entity's table, not one named after the DAO class
    val truncate = code.substring(code.indexOf("def truncateTable"), code.indexOf("override protected def internalRead"))
    // Only the text between "def truncateTable" and internalRead is searched, so a matching
    // schemaMeta call elsewhere in the file does not satisfy this check.
    assertTrue(truncate.contains("schemaMeta[JobRequestDetailDAO](\"job_request_detail\")"))
    assertTrue(code.contains("@Path(\"/JobRequestDetail\")"))
    // This is the filter route that goes with the JobRequestFilter object checked above.
    assertTrue(code.contains("(get & path(path / \"ByJobRequest\" / RemainingPath))"))
    assertTrue(code.contains("override lazy val routes: Set[Route] = Set(GET, POLL, STREAM, POST, FILTER_BY_JOBREQUEST)"))
  }

  @Test
  def aParsedSchemaIsWrittenAsJson(): Unit = {
    // This is a round trip: the schema is read from its JSON file, then serialized again.
    val json = TypeSchema.toJson(TypeSchema.fromJson(s"$schemaDir/JobRequestDetail.json"))
    assertTrue(json.contains("\"fullName\":\"com.cyvovel.mia.entities.JobRequestDetail\""), json)
  }

  @Test
  def badSchemaPathOrSchemaStopsWithItsOwnError(): Unit = {
    val out = Files.createTempDirectory("gen").toString
    // "pom.xml" exists but is a file, not a folder, so main must refuse it with exactly this
    // message.
    val notADir = assertThrows(classOf[RuntimeException], () => TwirlPersistentEntityGenerator.main(Array(out, "pom.xml")))
    assertEquals("Persistent entity schema folder and/or generated source folder is invalid", notADir.getMessage)

    val badSchemas = Files.createTempDirectory("schemas")
    // The schema has a name and nothing else. The failure message must name the offending file.
    Files.write(badSchemas.resolve("Broken.json"), "{\"name\": {\"fullName\": \"Broken\"}}".getBytes("UTF-8"))
    val broken = assertThrows(classOf[RuntimeException], () => TwirlPersistentEntityGenerator.main(Array(out, badSchemas.toString)))
    assertTrue(broken.getMessage.startsWith("Trouble with persistent entity generator execution"))
    assertTrue(broken.getMessage.contains("Broken.json"))
  }
}
