/*
 * Loads a TypeSchema from a JSON file and can write one back out as JSON. fromJson parses the file
 * with Jackson into nested LinkedHashMaps and lists. deserialize then walks that tree, casting
 * each key to its expected type and filling in defaults for optional sections that are absent.
 * readAsListOfStrings is the shared helper for string arrays. toJson serializes a finished schema
 * with the Scala module registered.
 */
package com.cyvovel.mia.gen

import java.io.{FileInputStream, InputStream}
import java.util

import com.fasterxml.jackson.core.JsonParseException

import scala.collection.mutable.ArrayBuffer
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.scala.DefaultScalaModule
import java.util.Arrays

import scala.collection.mutable

/**
 * rest always holds "features"; its other keys appear only when the JSON supplies them, and mq may
 * be empty.
 */
case class TypeSchema(name: TypeName, comment: String, rest:Map[String, _], mq:Map[String, _], supportedCommands:Seq[String], fields: Seq[Field],
                      filters:Set[String], daoConverter: Option[String], dbOnlyFields:Set[String], useJdbc: Boolean)

object TypeSchema{
  def fromJson(fileName: String):TypeSchema = {
    val inputStream: InputStream = new FileInputStream(fileName)
    try {
      val mapper: ObjectMapper = new ObjectMapper

      // parse JSON file into a generic Map
      val schema:Object = mapper.readValue(inputStream, classOf[Object])
      // The cast assumes the top-level JSON value is an object, which Jackson reads into a
      // LinkedHashMap when the target is Object.
      TypeSchema.deserialize(schema.asInstanceOf[util.LinkedHashMap[String, _]])
    }
    catch {
      // Any failure in parsing or deserializing, including cast errors and NullPointerExceptions
      // from missing required keys, is rethrown with the file name and the original cause.
      case x: Throwable => throw new JsonParseException(null, "Failed to create entity schema from JSON file " + fileName, x)
    }
    finally {
      // The stream is closed on both the success and the failure path.
      inputStream.close()
    }
  }

  /**
   * Returns defaultVal when the key is absent and applies func to each element. For example,
   * ["get","post"] with toUpperCase gives List("GET","POST").
   */
  private def readAsListOfStrings(obj:util.LinkedHashMap[String, _], keyName:String, defaultVal:util.List[String] = Arrays.asList(),func: String =>String = s=>s):List[String] = {
    val list = ArrayBuffer[String]()
    val objIter = (if (obj.containsKey(keyName)) obj.get(keyName).asInstanceOf[util.List[String]] else defaultVal).iterator()
    while (objIter.hasNext) {
      list += func(objIter.next())
    }
    list.toList
  }

  private def deserialize(obj: util.LinkedHashMap[String, _]):TypeSchema = {
    // name.fullName is required here; comment may be absent and then becomes null.
    val name = TypeName(obj.get("name").asInstanceOf[util.LinkedHashMap[String, _]].get("fullName").asInstanceOf[String])
    val comment = obj.get("comment").asInstanceOf[String]

    val rest = Map.newBuilder[String, Any]

    if (obj.containsKey("rest")) {
      val restObj = obj.get("rest").asInstanceOf[util.LinkedHashMap[String, _]]

      // Without a "features" key, all six features are enabled; given values are upper-cased.
      rest += "features" -> readAsListOfStrings(restObj, "features", Arrays.asList("GET", "POST", "PUT", "DELETE", "STREAM", "POLL"), s => s.toUpperCase())

      if (restObj.containsKey("publicEntity")) rest += "publicEntity" -> restObj.get("publicEntity").asInstanceOf[String]

      if (restObj.containsKey("converter")) rest += "converter"->restObj.get("converter").asInstanceOf[String]

      if (restObj.containsKey("className")) rest += "className"-> restObj.get("className").asInstanceOf[String]

      // Looks up keys such as "GETexamples"; each example object becomes a Map whose values must
      // be strings.
      List("GET", "POST","PUT", "DELETE").foreach(m=> {
        val key = m + "examples"
        if (restObj.containsKey(key)){
          val examples = List.newBuilder[Map[String, String]]
          val it = restObj.get(key).asInstanceOf[util.List[Any]].iterator()
          while (it.hasNext){
            val newMap = Map.newBuilder[String, String]
            it.next().asInstanceOf[util.LinkedHashMap[String, Any]].forEach((k,v)=> newMap += (k->v.asInstanceOf[String]))
            examples += newMap.result()
          }
          rest += key -> examples.result()
        }
      })

    }
    else {
      // With no rest section, only the default features are set.
      rest += "features" -> List("GET", "POST","PUT", "DELETE", "STREAM", "POLL")
    }

    val mq = Map.newBuilder[String, Any]

    if (obj.containsKey("mq")){
      val mqObject = obj.get("mq").asInstanceOf[util.LinkedHashMap[String, _]]
      if (mqObject.containsKey("preprocessor")) mq += "preprocessor"->mqObject.get("preprocessor").asInstanceOf[String]
    }

    // Defaults to five commands, and any supplied names are upper-cased.
    val supportedCmds = readAsListOfStrings(obj, "supportedCommands", Arrays.asList("CREATE","UPDATE","READ","DELETE", "POLL"), s=>s.toUpperCase())

    val filters = readAsListOfStrings(obj, "filters")

    val dbOnlyFields = readAsListOfStrings(obj, "dbOnlyFields")
    val fields = new ArrayBuffer[Field]()
    // fields is required; each entry needs a name and a valueType with fullName.
    val iter = obj.get("fields").asInstanceOf[util.ArrayList[util.LinkedHashMap[String, _]]].iterator()
    while (iter.hasNext){
      val field = iter.next()

      val valueType = field.get("valueType").asInstanceOf[util.LinkedHashMap[String, _]]
      val options = mutable.Map[String, String]()
      // A valueType without options yields an empty options map.
      val optionsMap = if(valueType.containsKey("options")) valueType.get("options").asInstanceOf[util.LinkedHashMap[String, String]] else new util.HashMap[String,String]()
      val optionsIter = optionsMap.keySet().iterator()
      while (optionsIter.hasNext) {
        val opt = optionsIter.next()
        options.put(opt, optionsMap.get(opt))
      }

      val f = Field(field.get("name").asInstanceOf[String], TypeName(valueType.get("fullName").asInstanceOf[String], options.toMap))
      fields += f
    }

    val daoConverter: Option[String] = if (obj.containsKey("daoConverter")) Some(obj.get("daoConverter").asInstanceOf[String]) else Option.empty
    
    // useJdbc defaults to false when the key is absent.
    val useJdbc: Boolean = if(obj.containsKey("useJdbc")) obj.get("useJdbc").asInstanceOf[Boolean] else false
    
    TypeSchema(name, comment, rest.result(), mq.result(), supportedCmds, fields, filters.toSet,
      daoConverter, dbOnlyFields.toSet, useJdbc)
  }

  def toJson(schema:TypeSchema):String = {
    // DefaultScalaModule lets Jackson serialize the case class fields and Scala collections.
    val mapper = new ObjectMapper().registerModule(DefaultScalaModule)

    mapper.writeValueAsString(schema)
  }

}
