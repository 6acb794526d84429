/*
 * Turns each JSON schema file in a folder into a Scala source file. The arguments are an output
 * base and the schema folder, and both folders must exist or be creatable. Each .json file is
 * parsed with TypeSchema.fromJson, rendered through EntityTemplate and written as <name>.scala
 * under the entities package path. Any failure ends the run through sys.error.
 */
package com.cyvovel.mia.gen

import com.cyvovel.mia.gen.templates.txt._
import java.io._

/**
 * Twirl-based entity generator
 */
object TwirlPersistentEntityGenerator {

  /**
   * Returns false when the path exists but is not a directory, because mkdirs then fails.
   */
  private def validateDir(dir: File): Boolean = (dir.exists() && dir.isDirectory) || dir.mkdirs()

  def main(args: Array[String]): Unit = {

    if (args.length == 2) {
      val rootResourceBase = args(0)
      // For example, "target/gen" gives "target/gen/com/cyvovel/mia/entities".
      val rootSource = s"$rootResourceBase/com/cyvovel/mia/entities"
      val schemaPath = args(1)

      try {
        val rootResourceDir = new File(schemaPath)
        val rootSourceDir = new File(rootSource)

        if (!validateDir(rootResourceDir) || !validateDir(rootSourceDir)) {
          sys.error("Persistent entity schema folder and/or generated source folder is invalid")
        }

        //for each file in a root schema folder
        rootResourceDir.listFiles().foreach { file =>
          if (file.isFile) {
            val name = file.getName
            // For "user.json", dotIndex is 4, giving shortName "user" and extName "json"; with no
            // dot, dotIndex is -1, so shortName is empty and extName is the whole name.
            val dotIndex = name.lastIndexOf('.')
            val shortName = name.take(dotIndex)
            val extName = name.substring(dotIndex + 1)
            if (extName == "json") {
              val sourceName = s"$rootSource/$shortName.scala"
              val writer = new PrintWriter(new File(sourceName))
              try {
                //load JSON schema to an internal entity schema model
                val schema = TypeSchema.fromJson(file.getAbsolutePath)
                //evaluate persistent entity template to have a code
                val code = EntityTemplate(schema).toString()
                //write the code into a corresponding file
                writer.write(code)
                println(sourceName)
              } catch {
                // The first schema that fails stops all the remaining files, while finally still
                // closes the writer.
                case x: Throwable => x.printStackTrace(); sys.error("Trouble with persistent entity generator execution: " + x)
              } finally {
                writer.close()
              }
            }
          }
        }
      } catch {
        case x : SecurityException => sys.error("Trouble with persistent entity schema and/or generated source folders access permissions: " + x)
      }
    } else {
      sys.error("Trouble with persistent entity generator input: " + args)
    }
  }
}
