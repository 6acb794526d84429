/*
 * Renders, from one TypeSchema, the Scala source text for an entity's persistence, REST and
 * messaging layer, using the play-twirl text format. apply defines string helpers over the schema
 * and its field type names. It then returns one output that joins fixed source text with the
 * results of those helpers. Field kinds come only from suffixes of each value type name (_Enum,
 * _Entity, _List, _Optional), and stripping those suffixes gives the Scala type names that are
 * written out. The only shared state is the schema argument, which every helper reads. render and
 * f both go through apply, so every entry point gives the same text for the same schema.
 */
package com.cyvovel.mia.gen.templates.txt

import com.cyvovel.mia.gen.{Field, TypeSchema}

/**
 * A singleton with no mutable fields, plugged into play-twirl as a one-argument text template
 * (Template1) whose output is TxtFormat.Appendable. Every render builds its output anew from the
 * argument it is given, so nothing carries over from one schema to the next.
 */
object EntityTemplate extends play.twirl.api.BaseScalaTemplate[play.twirl.api.TxtFormat.Appendable,play.twirl.api.Format[play.twirl.api.TxtFormat.Appendable]](play.twirl.api.TxtFormat) with play.twirl.api.Template1[TypeSchema,play.twirl.api.TxtFormat.Appendable] {

  /**
   * The helpers are nested inside apply so that they close over schema. Most helpers also take a
   * schema parameter, but updateFields and updateFieldsForUpsert read the outer one directly, so
   * they only make sense inside a render call. Nothing is cached between calls.
   */
  def apply(schema: TypeSchema):play.twirl.api.TxtFormat.Appendable = {
    // The block's value is its last expression. The local defs before it only build strings or
    // flags. The single _display_ call after them joins literal source text with their results in
    // order, which produces the whole output file.
    _display_ {

/**
 * Name of the emitted EntityDefinition object; shortName "order" gives "OrderDef". The CRUD, REST,
 * IO and MQ classes all point their entityDefinition at this object. Repeatable and nested field
 * definitions reach a sub-entity's object by appending Def to its stripped type name, so the two
 * naming rules must agree.
 */
def definition(schema: TypeSchema) = {{
    // capitalize only upper-cases the first character, so "orderLine" becomes "OrderLineDef" and a
    // name that is already capitalized is kept as it is.
    _display_(Seq[Any](_display_(schema.name.shortName.capitalize),format.raw("""Def""")))
}};
/**
 * Name of the emitted class that extends CRUD, such as "OrderCRUD". The Def object creates one
 * instance of it as its crud member.
 */
def crud(schema: TypeSchema) = {{
    _display_(Seq[Any](_display_(schema.name.shortName.capitalize),format.raw("""CRUD""")))
}};
/**
 * Name of the emitted REST resource class, such as "OrderREST". The class is emitted, and
 * instantiated by the Def object, only when schema.rest has no "className" entry. Otherwise the
 * Def object instantiates the named class instead, and no resource class is written.
 */
def rest(schema: TypeSchema) = {{
    _display_(Seq[Any](_display_(schema.name.shortName.capitalize),format.raw("""REST""")))
}};
/**
 * Name of the emitted class that extends IO, such as "OrderIO". That class only points back at the
 * Def object.
 */
def io(schema: TypeSchema) = {{
    _display_(Seq[Any](_display_(schema.name.shortName.capitalize),format.raw("""IO""")))
}};
/**
 * Name of the emitted class that extends MQ, such as "OrderMQ"; protoOrPEntity decides which
 * public type it is parameterised with.
 */
def mq(schema: TypeSchema) = {{
    _display_(Seq[Any](_display_(schema.name.shortName.capitalize),format.raw("""MQ""")))
}};
/**
 * Prefix for the emitted filter objects and for the trait that binds the definition. "OrderEntity"
 * gives OrderEntity_NamekeyFilter and, for a filter named "status", OrderEntity_StatusFilter. The
 * emitted internalRead matches its filter argument against these objects: each known filter
 * compares the column's string form with keyValue, and any other filter fails with
 * UnsupportedOperationException. internalDelete accepts only the namekey filter and expects
 * exactly one deleted row.
 */
def entity(schema: TypeSchema) = {{
    _display_(Seq[Any](_display_(schema.name.shortName.capitalize),format.raw("""Entity""")))
}};
def proto(schema: TypeSchema) = {{
    _display_(Seq[Any](_display_(schema.name.shortName.capitalize)))
}};
/**
 * The type that the emitted queries run against. With a daoConverter this is "OrderDAO", the flat
 * case class emitted when useDAOConverter holds, and rows pass through the converter. Without a
 * converter it equals proto, so the entity type itself is read and written.
 */
def dao(schema: TypeSchema) = {{
    _display_(Seq[Any](_display_(if(useDAOConverter(schema)) {_display_(Seq[Any](_display_(proto(schema)),format.raw("""DAO""")))} else {_display_(proto(schema))})))
}};
/**
 * Emits one implicit decoder per enum, repeatable or entity field, named like Order_StatusDecoder,
 * for the async context used by reads and polls. Enum columns are read as strings and looked up
 * with the Def object's getEnumValue; its .get throws when the stored string is not a known value.
 * Entity columns become the Key case of the field's wrapper. Audit fields also accept UUID
 * columns, which are turned into a key through toString, and they are declared as SqlTypes.UUID
 * instead of VARCHAR.
 */
def decoders(schema: TypeSchema) = {{
    // The branches are tried in the order enum, repeatable, entity. Plain and _Optional fields
    // fall through and emit only whitespace, so they rely on decoders that the context already
    // provides.
    _display_(Seq[Any](format.raw("""
    """),_display_(for((field, _) <- schema.fields.zipWithIndex) yield {_display_(Seq[Any](format.raw("""
    """),_display_(if(isEnum(field)) {_display_(Seq[Any](format.raw("""
         """),format.raw("""implicit lazy val """),_display_(proto(schema)),format.raw("""_"""),_display_(name(field)),format.raw("""Decoder : Decoder["""),_display_(stripSuffix(field)),format.raw("""] =
           decoder["""),_display_(stripSuffix(field)),format.raw("""] ("""),format.raw("""{"""),format.raw("""case s: String =>  """),_display_(definition(schema)),format.raw("""."""),_display_(name(field)),format.raw(""".getEnumValue(s).get"""),format.raw("""}"""),format.raw(""", SqlTypes.VARCHAR)
        """)))} else if(isRepeatable(field)) {_display_(Seq[Any](format.raw("""
         """),format.raw("""implicit lazy val """),_display_(proto(schema)),format.raw("""_"""),_display_(name(field)),format.raw("""Decoder : Decoder[Seq["""),_display_(stripSuffix(field)),format.raw("""]] =
           decoder[Seq["""),_display_(stripSuffix(field)),format.raw("""]] ("""),format.raw("""{"""),format.raw("""case _ => Seq.empty"""),format.raw("""}"""),format.raw(""", SqlTypes.VARCHAR)
        """)))} else if(isEntity(field)) {_display_(Seq[Any](format.raw("""
         """),format.raw("""implicit lazy val """),_display_(proto(schema)),format.raw("""_"""),_display_(name(field)),format.raw("""Decoder : Decoder["""),_display_(proto(schema)),format.raw("""."""),_display_(name(field)),format.raw("""] =
           decoder["""),_display_(proto(schema)),format.raw("""."""),_display_(name(field)),format.raw("""] ("""),format.raw("""{"""),_display_(if(isAudit(field)) {_display_(Seq[Any](format.raw("""
            case s: UUID if s != null => """),_display_(proto(schema)),format.raw("""."""),_display_(name(field)),format.raw("""."""),_display_(name(field)),format.raw("""Key(s.toString)
            case s: UUID if s == null => """),_display_(proto(schema)),format.raw("""."""),_display_(name(field)),format.raw(""".Empty
         """)))}),format.raw("""
            case s: String if s != null => """),_display_(proto(schema)),format.raw("""."""),_display_(name(field)),format.raw("""."""),_display_(name(field)),format.raw("""Key(s)
            case s: String if s == null => """),_display_(proto(schema)),format.raw("""."""),_display_(name(field)),format.raw(""".Empty
           """),format.raw("""}"""),format.raw(""", """),_display_(if(isAudit(field)) {_display_(Seq[Any](format.raw("""SqlTypes.UUID""")))} else {_display_(Seq[Any](format.raw("""SqlTypes.VARCHAR""")))}),format.raw(""")
""")))}),format.raw(""" """)))}),format.raw(""" """)))
}};
/**
 * Async counterpart of decoders, chosen over jdbcEncoders when useJdbc is false. Enums are written
 * as their name. Entity fields are written as the stored key, or as the namekey of an embedded
 * entity. Any other wrapper value, such as an empty one, is written as null.
 */
def encoders(schema: TypeSchema) = {{
    // For a field "owner" of type User_Entity on Order this writes implicit lazy val
    // Order_OwnerEncoder: Encoder[Order.Owner]. The encoder is typed on the per-field wrapper
    // Order.Owner, the same type the decoders produce, and not on User.
    _display_(Seq[Any](format.raw("""
    """),_display_(for((field, _) <- schema.fields.zipWithIndex) yield {_display_(Seq[Any](_display_(if(isEnum(field)) {_display_(Seq[Any](format.raw("""
         """),format.raw("""implicit lazy val """),_display_(proto(schema)),format.raw("""_"""),_display_(name(field)),format.raw("""Encoder: Encoder["""),_display_(stripSuffix(field)),format.raw("""] =
           encoder["""),_display_(stripSuffix(field)),format.raw("""]("""),format.raw("""{"""),format.raw("""x: """),_display_(stripSuffix(field)),format.raw(""" """),format.raw("""=> x.name"""),format.raw("""}"""),format.raw(""", SqlTypes.VARCHAR)
       """)))} else if(isRepeatable(field)) {_display_(Seq[Any](format.raw("""
         """),format.raw("""implicit lazy val """),_display_(proto(schema)),format.raw("""_"""),_display_(name(field)),format.raw("""Encoder: Encoder[Seq["""),_display_(stripSuffix(field)),format.raw("""]] =
           encoder[Seq["""),_display_(stripSuffix(field)),format.raw("""]]("""),format.raw("""{"""),format.raw("""x: Seq["""),_display_(stripSuffix(field)),format.raw("""] => """""),format.raw("""}"""),format.raw(""", SqlTypes.VARCHAR)
       """)))} else if(isEntity(field)) {_display_(Seq[Any](format.raw("""
         """),format.raw("""implicit lazy val """),_display_(proto(schema)),format.raw("""_"""),_display_(name(field)),format.raw("""Encoder: Encoder["""),_display_(proto(schema)),format.raw("""."""),_display_(name(field)),format.raw("""] =
           encoder["""),_display_(proto(schema)),format.raw("""."""),_display_(name(field)),format.raw("""] ("""),format.raw("""{"""),format.raw("""x: """),_display_(proto(schema)),format.raw("""."""),_display_(name(field)),format.raw(""" """),format.raw("""=> x match """),format.raw("""{"""),format.raw("""
             case """),_display_(proto(schema)),format.raw("""."""),_display_(name(field)),format.raw("""."""),_display_(name(field)),format.raw("""Key(s) => s
             case """),_display_(proto(schema)),format.raw("""."""),_display_(name(field)),format.raw("""."""),_display_(name(field)),format.raw("""Entity(a) => a.namekey
             case _ => null
           """),format.raw("""}"""),format.raw("""}"""),format.raw(""", SqlTypes.VARCHAR)
""")))}),format.raw(""" """)))}),format.raw(""" """)))
}};
/**
 * Applies the same mapping as encoders, in the JDBC shape. Each encoder takes the statement index,
 * the value and the PrepareRow, then calls setString. An entity wrapper that is neither a Key nor
 * an Entity gets setNull with VARCHAR. This variant is chosen when schema.useJdbc is set, together
 * with jdbcContext.
 */
def jdbcEncoders(schema: TypeSchema) = {{
    _display_(Seq[Any](format.raw("""
    """),_display_(for((field, _) <- schema.fields.zipWithIndex) yield {_display_(Seq[Any](format.raw("""
    """),_display_(if(isEnum(field)) {_display_(Seq[Any](format.raw("""
         """),format.raw("""implicit lazy val """),_display_(proto(schema)),format.raw("""_"""),_display_(name(field)),format.raw("""Encoder: Encoder["""),_display_(stripSuffix(field)),format.raw("""] =
           encoder["""),_display_(stripSuffix(field)),format.raw("""](java.sql.Types.VARCHAR, (index: Index, value:"""),_display_(stripSuffix(field)),format.raw(""", row: PrepareRow) =>
             row.setString(index, value.name))
       """)))} else if(isRepeatable(field)) {_display_(Seq[Any](format.raw("""
         """),format.raw("""implicit lazy val """),_display_(proto(schema)),format.raw("""_"""),_display_(name(field)),format.raw("""Encoder: Encoder[Seq["""),_display_(stripSuffix(field)),format.raw("""]] =
           encoder[Seq["""),_display_(stripSuffix(field)),format.raw("""]](java.sql.Types.VARCHAR, (index: Index, value: Seq["""),_display_(stripSuffix(field)),format.raw("""], row: PrepareRow) =>
             row.setString(index, "")) """),format.raw("""
       """)))} else if(isEntity(field)) {_display_(Seq[Any](format.raw("""
         """),format.raw("""implicit lazy val """),_display_(proto(schema)),format.raw("""_"""),_display_(name(field)),format.raw("""Encoder: Encoder["""),_display_(proto(schema)),format.raw("""."""),_display_(name(field)),format.raw("""] =
           encoder["""),_display_(proto(schema)),format.raw("""."""),_display_(name(field)),format.raw("""](java.sql.Types.VARCHAR, (index: Index , value: """),_display_(proto(schema)),format.raw("""."""),_display_(name(field)),format.raw(""", row: PrepareRow) => value match """),format.raw("""{"""),format.raw("""
             case """),_display_(proto(schema)),format.raw("""."""),_display_(name(field)),format.raw("""."""),_display_(name(field)),format.raw("""Key(s) => row.setString(index, s)
             case """),_display_(proto(schema)),format.raw("""."""),_display_(name(field)),format.raw("""."""),_display_(name(field)),format.raw("""Entity(a) => row.setString(index, a.namekey)
             case _ => row.setNull(index, java.sql.Types.VARCHAR)
           """),format.raw("""}"""),format.raw(""")
""")))}),format.raw(""" """)))}),format.raw(""" """)))
}};
/**
 * Emitted only for schemas with a _List field. It writes an implicit insertMeta whose lambdas name
 * the list columns, which Quill then leaves out of the inserts it builds. Without a list field it
 * yields a single space, and the emitted method body is otherwise unchanged.
 */
def insertSchemaMeta(schema: TypeSchema) = {{
    // Fields items: Item_List and tags: Tag_List give insertMeta[Order](f => f.items, f =>
    // f.tags). The raw lname is used, so these names must be valid Scala identifiers as they
    // stand.
    _display_(Seq[Any](format.raw(""" """),_display_(if(hasListField(schema)) {_display_(Seq[Any](format.raw("""
    """),format.raw("""implicit val insertSchemaMeta = insertMeta["""),_display_(proto(schema)),format.raw("""]("""),_display_(schema.fields.filter(isRepeatable(_)).map(lname(_)).map(f => "f => f."+ f).mkString(", ")),format.raw(""")""")))}),format.raw(""" """)))
}};
/**
 * Same as insertSchemaMeta but for updates: the list columns named in updateMeta are left out of
 * the update statements that Quill builds.
 */
def updateSchemaMeta(schema: TypeSchema) = {{
    _display_(Seq[Any](format.raw(""" """),_display_(if(hasListField(schema)) {_display_(Seq[Any](format.raw("""
    """),format.raw("""implicit val updateSchemaMeta = updateMeta["""),_display_(proto(schema)),format.raw("""]("""),_display_(schema.fields.filter(isRepeatable(_)).map(lname(_)).map(f => "f => f."+ f).mkString(", ")),format.raw(""")""")))}),format.raw(""" """)))
}};
/**
 * Chooses one of three table mappings. With list fields, it maps the type (the DAO or the entity)
 * to the underscore table name and maps each list property to the namekey column. Without list
 * fields but with a DAO converter, it only maps OrderDAO to the table name. Otherwise it emits
 * nothing, and Quill's default naming applies.
 */
def schemaMeta(schema: TypeSchema) = {{
    // For Order with a converter and a field items: Item_List this emits implicit val
    // schemaMetaOrder = schemaMeta[OrderDAO]("order", _.items -> "namekey"). The val name carries
    // proto, so each entity gets a distinct name.
    _display_(Seq[Any](format.raw(""" """),_display_(if(hasListField(schema)) {_display_(Seq[Any](format.raw("""
    """),format.raw("""implicit val schemaMeta"""),_display_(proto(schema)),format.raw(""" """),format.raw("""= schemaMeta["""),_display_(if(useDAOConverter(schema)) {_display_(dao(schema))} else {_display_(proto(schema))}),format.raw("""](""""),_display_(camel2Underscore(proto(schema))),format.raw("""",
            """),_display_(schema.fields.filter(isRepeatable(_)).map(lname(_)).map(f => "_."+f +" -> \"namekey\"").mkString(", ")),format.raw(""" """),format.raw(""")""")))} else {_display_(Seq[Any](format.raw("""
             """),_display_(if(useDAOConverter(schema)) {_display_(Seq[Any](format.raw("""
    """),format.raw("""implicit val schemaMeta"""),_display_(proto(schema)),format.raw(""" """),format.raw("""= schemaMeta["""),_display_(dao(schema)),format.raw("""](""""),_display_(camel2Underscore(proto(schema))),format.raw("""")
             """)))}),format.raw(""" """)))}),format.raw(""" """)))
}};
/**
 * Maps the OrderHistory type to the order_history_view relation. It is emitted only inside
 * internalHistory of the REST class, and that class exists only when the features list contains
 * HISTORY.
 */
def historySchemaMeta(schema: TypeSchema) = {{
    // The route that feeds internalHistory parses sinceTime, offset and limit as Long, with
    // defaults 0, 0 and 10000. A non-numeric value, a sinceTime after now, a limit outside 1 to
    // 10000 or a negative offset gives 400. With limit 50 and offset 100 the route returns rows
    // 101 to 150 ordered by upd. The route always passes Some(since), so the case where neither
    // namekey nor since is given is not reached from it.
    _display_(Seq[Any](format.raw("""implicit val schemaMeta"""),_display_(proto(schema)),format.raw(""" """),format.raw("""= schemaMeta["""),_display_(proto(schema)),format.raw("""History](""""),_display_(camel2Underscore(proto(schema))),format.raw("""_history_view")""")))
}};
/**
 * Only for schemas with list fields. It builds a queryMeta that selects just the non-list columns
 * as a tuple, then rebuilds the entity with every list field set to Seq.empty.
 */
def querySchemaMeta(schema: TypeSchema) = {{
    // For fields namekey, qty and items: Item_List it emits q.map(p => (p.namekey, p.qty)) and
    // case (namekey, qty) => Order(namekey = namekey, qty = qty, items = Seq.empty). The list
    // assignments follow the scalar ones after a comma.
    _display_(Seq[Any](_display_(if(hasListField(schema)) {_display_(Seq[Any](format.raw("""implicit val querySchemaMeta =
    queryMeta(
        (q: Query["""),_display_(proto(schema)),format.raw("""]) =>
            q.map(p => ("""),_display_(schema.fields.filterNot(isRepeatable(_)).map(field => ("p."+lname(field))).mkString(", ")),format.raw("""))
    ) """),format.raw("""{"""),format.raw("""
        case ("""),_display_(schema.fields.filterNot(isRepeatable(_)).map(field => (lname(field))).mkString(", ")),format.raw(""") =>
            """),_display_(proto(schema)),format.raw("""("""),_display_(schema.fields.filterNot(isRepeatable(_)).map(field => (lname(field))).map(f => f +" = "+f).mkString(", ")),format.raw(""",
                     """),_display_(schema.fields.filter(isRepeatable(_)).map(field => (lname(field))).map(f => f +" = Seq.empty").mkString(", ")),format.raw(""")
    """),format.raw("""}"""),format.raw(""" """)))}),format.raw(""" """)))
}};
/**
 * Writes a flat case class for REST payloads, named proto + "_" + suffix. The output calls it
 * twice. The first call passes suffix "" and every non-DB-only field, giving Order_
 * (schemaInClass, the POST and PUT body schema). The second passes suffix "_" and drops
 * Audit_Entity and Timestamp fields, giving Order__ (schemaOutClass, the response schema for GET,
 * DELETE, POLL and the filters).
 */
def restClass(fields:Seq[Field], suffix:String, schema: TypeSchema) = {{
    // Consider an enum option written as "A", "B". It is split on commas, trimmed and stripped of
    // its quotes, giving A and B, then rejoined. The field is then written as
    // @Schema(allowableValues=Array("A", "B")) status: String. Parameters are joined with a comma
    // and a newline, so each one sits on its own line.
    _display_(Seq[Any](format.raw("""
"""),format.raw("""final case class """),_display_(proto(schema)),format.raw("""_"""),_display_(suffix),format.raw("""("""),_display_(fields.map(field=> {
        // Raw field name, used as the parameter name in the case class.
        val s = lname(field)
        val s2 = if(s == "type") "`type`" else s // "type" is reserved in scala
        // Stripped type name, such as "Audit" from Audit_Entity or "Timestamp" from Timestamp.
        val s3 = stripSuffix(field)
        // Traced for suffix "_": a list field of Item_List gets "Item__" and is wrapped as
        // List[Item__]. An enum becomes String. Audit and Timestamp become Audit_ and Timestamp_,
        // pointing at their own payload classes. Anything else keeps its stripped name, so an
        // entity field of Customer_Entity becomes Customer.
        val fType = if (s3 != "Audit" && s3 != "Timestamp") {if (isRepeatable(field)) stripSuffix(field)+"_"+suffix
            else if (isEnum(field)) "String" else stripSuffix(field)} else s3 + "_"
        (s2, if (isRepeatable(field)) "List["+fType+"]" else fType,
            if (field.valueType.options.contains("enum")) field.valueType.options("enum").split(",").map( x => x.trim().stripPrefix("\"").stripSuffix("\"")).mkString("\", \"") else "")
    }).map(f =>{ if (f._3.isEmpty) s"${f._1}: ${f._2}" else {val schm = "@Schema(allowableValues=Array(\"" + f._3 +"\"))"; s"$schm ${f._1}: ${f._2}"}}).mkString(",\n")),format.raw(""")
""")))
}};
/**
 * Builds the examples = Array(...) argument of a Swagger Content annotation from
 * schema.rest(method + "examples"). That entry is treated as a list of maps keyed "request" and
 * "response". When the key is absent the result is examples = Array(). Only the POST blocks call
 * this.
 */
def contentExamples(method: String, requestOrResponse: String, schema: TypeSchema) = {{
    // Maps that lack the requested key, and empty strings, are dropped before numbering. Take
    // entries [{request: a}, {response: b}, {request: c}] with "request": the output is new
    // ExampleObject(name = "Example 1", value = """a"""), new ExampleObject(name = "Example 2",
    // value = """c"""). Values sit inside triple quotes, so they may contain ordinary double
    // quotes.
    _display_(Seq[Any](format.raw("""examples = Array("""),_display_(if(schema.rest.contains(method + "examples")) {_display_(_display_(schema.rest(method + "examples").asInstanceOf[List[Map[String,String]]].map(_.get(requestOrResponse)).filter(_.nonEmpty).map(_.get).filter(_.nonEmpty).zipWithIndex.map{ case(ex, index) => val quotes = "\""*3; s"new ExampleObject(name = " + "\"Example " + (index+1) + "\"" + ", value = " + s"$quotes$ex$quotes" + ")"}.mkString(", ")))}),format.raw(""")""")))
}};
/**
 * When set, the create and update code switches to jdbcContext with jdbcEncoders and wraps the run
 * result in Future(f), because Quill's JDBC contexts return results directly. Reads, polls and
 * deletes always use the async context. In the JDBC upsert paths the fallback insert runs inside
 * recover, so it executes synchronously.
 */
def useJdbc(schema: TypeSchema) = {{schema.useJdbc}};
/**
 * Separator for the DAO case class parameters. With 3 fields, indices 0 and 1 get ", " and index 2
 * gets nothing, so no trailing comma is written.
 */
def addComma(index: Int, schema: TypeSchema) = {{ if(index < schema.fields.size -1) ", " else "" }};
/**
 * Field kinds depend only on the suffix of the full value type name. A name that carries none of
 * the four suffixes is treated as a plain field.
 */
def isEnum(field: Field) = {{ field.valueType.fullName.endsWith("_Enum") }};
/**
 * An _Entity field holds either a key string or an embedded entity. The emitted code handles it
 * through the Key, Entity and Empty cases of a wrapper named after the field. The nested
 * definition's get throws IllegalStateException when the field is empty.
 */
def isEntity(field: Field) = {{ field.valueType.fullName.endsWith("_Entity") }};
/**
 * A _List field holds sub-entities. Its presence switches on the insert, update, query and list
 * schema metas. It also chains createOrUpdateMultiple on the sub-entity's CRUD after a single
 * insert, passing the parent entity.
 */
def isRepeatable(field: Field) = {{ field.valueType.fullName.endsWith("_List") }};
/**
 * An _Optional field gets an OptionalSimpleFieldDefinition whose set clears the field on None. In
 * the DAO case class it becomes an Option[...] parameter.
 */
def isOptional(field: Field) = {{ field.valueType.fullName.endsWith("_Optional") }};
/**
 * Matched on the raw field name against schema.dbOnlyFields. Such fields are left out of the Def
 * object, the fields set, the REST case classes and the update lists. They still appear in the DAO
 * case class, and they still get decoders and encoders.
 */
def isDBOnlyField(field: Field, schema: TypeSchema) = {{ schema.dbOnlyFields.contains(lname(field)) }};
/**
 * An entity field whose type name starts with Audit after capitalizing, so audit_Entity and
 * Audit_Entity both count.
 */
def isAudit(field: Field) = {{ isEntity(field) && field.valueType.fullName.capitalize.startsWith("Audit") }};
/**
 * Exact match after capitalizing: namekey and Namekey count, NameKey does not. Only the
 * simple-field branch of the Def object skips this field.
 */
def isNamekey(field: Field) = {{ field.name.capitalize.equals("Namekey") }};
/**
 * True when at least one audit field exists. Auditable entities are read by joining the Audit
 * table, with the audit column's string form equal to the audit namekey. Rows are hydrated with
 * setHydrated and sorted by the audit's upd. The ack poll picks audits whose ack is empty and
 * marks them through innerUpdateAck before returning them.
 */
def isAuditable(schema: TypeSchema) = {{ schema.fields.filter(isAudit(_)).headOption.isDefined }};
/**
 * Case-insensitive name test, used with "upd". On a non-auditable entity an upd field has four
 * effects. The Def object stamps new hollow instances with the current time. Reads and polls sort
 * by upd. Polls keep rows with upd between since and by. Single creates become inserts that update
 * on a namekey conflict.
 */
def hasField(fieldName: String, schema: TypeSchema) = {{ schema.fields.filter(_.name.equalsIgnoreCase(fieldName)).headOption.isDefined }};
/**
 * The field name exactly as declared, used for property, column and parameter names.
 */
def lname(field: Field) = {{ field.name }};
/**
 * Capitalized name, used for the Def object's field vals and for the withX, clearX and isXKey
 * accessors that the emitted code calls.
 */
def name(field: Field) = {{ field.name.capitalize }};
/**
 * Each stripSuffix removes only a trailing match, tried in this order. Status_Enum gives Status,
 * and Item_List gives Item. A type with two suffixes, such as X_List_Optional, loses only the last
 * one and gives X_List.
 */
def stripSuffix(field: Field) = {{ field.valueType.fullName.stripSuffix("_Enum").stripSuffix("_Entity").stripSuffix("_List").stripSuffix("_Optional")}};
/**
 * True when any field is a _List. It gates the insert, update and query metas and the list branch
 * of schemaMeta.
 */
def hasListField(schema: TypeSchema) = {{schema.fields.filter(isRepeatable).headOption.isDefined}};
/**
 * Reads the foreignKey option with Map.apply, so a _List field without that option makes rendering
 * throw NoSuchElementException. The value is capitalized into the sub-entity's filter name:
 * "order" on Item_List gives ItemEntity_OrderFilter.
 */
def foreignKey(field: Field) = {{field.valueType.options("foreignKey").capitalize}};
/**
 * Turns a CamelCase name into snake_case for table and view names. String.valueOf lets any value
 * be passed, including the display result of proto.
 */
def camel2Underscore(ttext: Any) = {{val text = String.valueOf(ttext);
  // The first character seeds the accumulator in lower case, or the empty string for empty input.
  // The fold then walks the remaining characters.
  text.drop(1).foldLeft(text.headOption.map(_.toLower + "").getOrElse("")) {
    // Each upper-case character adds an underscore plus its lower-case form. OrderLine gives
    // order_line. Consecutive capitals are split apart, so ABCItem gives a_b_c_item.
    case (acc_last_was_upper, c) if c.isUpper => acc_last_was_upper + "_" + c.toLower
    // Every other character, digits and underscores included, is appended as it is.
    case (acc, c) => acc + c
  }}};
/**
 * The features list from schema.rest; Map.apply throws if it is missing. Each name is used three
 * ways: it gates the matching block of the REST class, it appears as-is in routes, and it appears
 * with a SECURE_ prefix in secureRoutes. So every listed name must have a method of that name. A
 * filter route is emitted only when the list holds FILTER_BY_ plus the upper-cased filter name,
 * such as FILTER_BY_STATUS.
 */
def restFeatures(schema: TypeSchema) = {{
  schema.rest("features").asInstanceOf[List[String]]
}};
/**
 * True when the schema has a converter expression. That text is emitted verbatim as the CRUD
 * class's private daoConverter. Non-auditable read paths pass rows through fromDao, and write
 * paths pass entities through toDao. The single write takes the head of toDao's result.
 */
def useDAOConverter(schema: TypeSchema) = {{
  schema.daoConverter.isDefined
}};

/**
 * Builds the assignment list for the emitted update calls. In the single update branch, any result
 * other than 1L makes Future.collect fail with NoSuchElementException. The upsert branch uses that
 * failure to fall back to an insert, so Left(Done) means a row was updated and Right(Done) means
 * one was inserted. Batch branches require the affected-row counts to sum to the batch size. The
 * batch upsert inserts only the rows whose count was 0.
 */
def updateFields(useLift: Boolean = false, entityName: String = "entity") = {{
  // Namekey and audit are matched case-insensitively and removed, together with list and DB-only
  // fields, and a field named type is backquoted. Namekey is the row selector of every update, so
  // it is never reassigned.
  val f = schema.fields.filterNot(_.name.equalsIgnoreCase("namekey")).filterNot(_.name.equalsIgnoreCase("audit")).filter( f => !isRepeatable(f) && !isDBOnlyField(f, schema)).map(lname(_)).map(f => if(f == "type") "`type`" else f)
  if (f.nonEmpty) {
    f.map(f => {
      // With useLift and entityName "dao", fields price and type give _.price -> lift(dao.price),
      // _.`type` -> lift(dao.`type`). Without lift, as in the batch paths, the names refer to the
      // liftQuery lambda parameter entity.
      if(useLift)  s"_.$f -> lift($entityName.$f)" else s"_.$f -> $entityName.$f"
    }).mkString(", ")
  } else {
    // With no field left to assign, the whole value is passed, such as lift(dao), so the update
    // sets every column from it.
    if(useLift) s"lift($entityName)" else entityName
  }
}};

/**
 * Builds the assignments for onConflictUpdate on namekey. These are emitted only in the single
 * create branch of a non-auditable entity that has an upd field. There, creating an existing
 * namekey overwrites its columns instead of failing.
 */
def updateFieldsForUpsert(entityName: String = "e", fromEntityName: String = "t") = {{
  // Same field selection as updateFields: namekey, audit, list and DB-only fields are excluded.
  val f = schema.fields.filterNot(_.name.equalsIgnoreCase("namekey")).filterNot(_.name.equalsIgnoreCase("audit")).filter( f => !isRepeatable(f) && !isDBOnlyField(f, schema)).map(lname(_)).map(f => if(f == "type") "`type`" else f)
  if (f.nonEmpty) {
    f.map(f => {
      // With the defaults t and e and a field price this gives (t, e) => t.price -> e.price. In
      // Quill's conflict update, t is the existing row and e is the incoming row.
      s"($fromEntityName, $entityName) => $fromEntityName.$f -> $entityName.$f"
    }).mkString(", ")
  } else {
    entityName
  }
}};

/**
 * Request-body schema class for POST and PUT: Order gives Order_, the output of the first
 * restClass call.
 */
def schemaInClass(schema: TypeSchema) = {{
  proto(schema) + "_"
}};

/**
 * Response schema class: Order gives Order__, the output of the second restClass call, which
 * leaves out audit and timestamp fields.
 */
def schemaOutClass(schema: TypeSchema) = {{
  proto(schema) + "__"
}};

/**
 * Public type for the REST and MQ classes: schema.rest("publicEntity"), written verbatim, when
 * present, and proto otherwise. Both classes then take an optional converter from
 * schema.rest("converter"). The MQ class also takes an optional preprocessor from schema.mq, which
 * is called with ().
 */
def protoOrPEntity(schema: TypeSchema) = {{
  if (schema.rest.get("publicEntity").isDefined) schema.rest("publicEntity") else proto(schema)
}};

// What follows is the emitted file, in order. First come the package and imports. Then the Def
// object, with one definition per non-DB-only field under the first matching kind: enum,
// repeatable, nested, optional or simple, where simple skips namekey. The Def object also holds
// the fields set, the crud, rest, io and mq instances, the supported commands and a register call.
// Next come the namekey filter plus one object per schema filter, the Entity trait, the DAO case
// class, and the CRUD class with a meter and timer per operation. Last come the REST case classes,
// the REST resource, IO and MQ.
_display_(Seq[Any](format.raw(""" """),format.raw("""

"""),format.raw("""

"""),format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),format.raw("""

"""),format.raw("""

"""),format.raw("""

"""),format.raw("""

"""),format.raw("""

"""),format.raw("""

"""),format.raw("""

"""),format.raw("""

"""),format.raw("""

"""),format.raw("""

"""),format.raw("""

"""),format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""
"""),format.raw("""

"""),format.raw("""
"""),format.raw("""

"""),format.raw("""

"""),format.raw("""

"""),format.raw("""
"""),format.raw("""

"""),format.raw("""

"""),format.raw("""

"""),format.raw("""

"""),format.raw("""

"""),format.raw("""

"""),format.raw("""


"""),format.raw("""package com.cyvovel.mia.entities

import scala.reflect.ClassTag
import com.cyvovel.mia.utils._
import scala.concurrent."""),format.raw("""{"""),format.raw("""ExecutionContext, Future"""),format.raw("""}"""),format.raw("""
"""),format.raw("""import akka.Done
import com.cyvovel.mia.persistence.CRUD
import com.cyvovel.mia.eventbus.EventBusEntityID
import com.cyvovel.mia.ApplicationService
import io.swagger.v3.oas.annotations._
import io.swagger.v3.oas.annotations.enums."""),format.raw("""{"""),format.raw("""ParameterIn, SecuritySchemeType"""),format.raw("""}"""),format.raw("""
"""),format.raw("""import io.swagger.v3.oas.annotations.media."""),format.raw("""{"""),format.raw("""ArraySchema, Content, Schema, ExampleObject"""),format.raw("""}"""),format.raw("""
"""),format.raw("""import io.swagger.v3.oas.annotations.parameters.RequestBody
import io.swagger.v3.oas.annotations.responses."""),format.raw("""{"""),format.raw("""ApiResponse"""),format.raw("""}"""),format.raw("""
"""),format.raw("""import io.swagger.v3.oas.annotations.security."""),format.raw("""{"""),format.raw("""SecurityRequirement, SecurityScheme"""),format.raw("""}"""),format.raw("""
"""),format.raw("""import io.swagger.v3.oas.annotations.tags.Tag
import javax.ws.rs.Path
import com.cyvovel.mia.rest."""),format.raw("""{"""),format.raw("""REST, RESTGenericReply, RestEntityConverter"""),format.raw("""}"""),format.raw("""
"""),format.raw("""import com.cyvovel.mia.networking.IO
import com.cyvovel.mia.messaging.MQ
import java.util.UUID

/**
 * """),_display_(schema.comment),format.raw("""
 """),format.raw("""*/

object """),_display_(definition(schema)),format.raw(""" """),format.raw("""extends EntityDefinition["""),_display_(proto(schema)),format.raw("""]"""),format.raw("""{"""),format.raw("""

  """),format.raw("""override def tag = ClassTag(classOf["""),_display_(proto(schema)),format.raw("""])
  override def companion = """),_display_(proto(schema)),format.raw("""
  """),format.raw("""override def categoryID = EventBusEntityID(EventBusEntityID.EntityCategory, """"),_display_(proto(schema)),format.raw("""")
  """),_display_(if(!isAuditable(schema) && hasField("upd", schema)) {_display_(Seq[Any](format.raw("""
  """),format.raw("""override def newHollowInstance(namekey: String): """),_display_(proto(schema)),format.raw(""" """),format.raw("""= """),format.raw("""{"""),format.raw("""
    """),format.raw("""super.newHollowInstance(namekey).withUpd(Timestamp(System.currentTimeMillis))
  """),format.raw("""}""")))}),format.raw("""

  """),_display_(for((field, _) <- schema.fields.zipWithIndex) yield {_display_(Seq[Any](_display_(if(isEnum(field) && !isDBOnlyField(field, schema)) {_display_(Seq[Any](format.raw("""
        """),format.raw("""val """),_display_(name(field)),format.raw("""  """),format.raw("""= new EnumFieldDefinition """),format.raw("""{"""),format.raw("""
            """),format.raw("""override type V = """),_display_(stripSuffix(field)),format.raw("""
            """),format.raw("""override def set(entity: """),_display_(proto(schema)),format.raw(""", value: V): """),_display_(proto(schema)),format.raw("""= """),format.raw("""{"""),format.raw("""
                """),format.raw("""entity.with"""),_display_(name(field)),format.raw("""(value)
            """),format.raw("""}"""),format.raw("""
            """),format.raw("""override def get(entity: """),_display_(proto(schema)),format.raw("""): V = """),format.raw("""{"""),format.raw("""
                """),format.raw("""entity."""),_display_(lname(field)),format.raw("""
            """),format.raw("""}"""),format.raw("""
            """),format.raw("""override val descriptor = companion.javaDescriptor.findFieldByName(""""),_display_(lname(field)),format.raw("""")
            override val vtag = ClassTag["""),_display_(stripSuffix(field)),format.raw("""](classOf["""),_display_(stripSuffix(field)),format.raw("""])
        """),format.raw("""}"""),format.raw("""
     """)))} else if(isRepeatable(field) && !isDBOnlyField(field, schema)) {_display_(Seq[Any](format.raw("""
        """),format.raw("""val """),_display_(name(field)),format.raw(""" """),format.raw("""= new RepeatableFieldDefinition """),format.raw("""{"""),format.raw("""
            """),format.raw("""override type Sub = """),_display_(stripSuffix(field)),format.raw("""
            """),format.raw("""override val subentityDefinition = """),_display_(stripSuffix(field)),format.raw("""Def
            override val foreignKeyFilter: EntityFilter["""),_display_(stripSuffix(field)),format.raw("""] = """),_display_(stripSuffix(field)),format.raw("""Entity_"""),_display_(foreignKey(field)),format.raw("""Filter
            override def set(entity: """),_display_(proto(schema)),format.raw(""", value: V): """),_display_(proto(schema)),format.raw(""" """),format.raw("""= entity.with"""),_display_(name(field)),format.raw("""(value)
            override def get(entity: """),_display_(proto(schema)),format.raw("""): V = entity."""),_display_(lname(field)),format.raw("""
            """),format.raw("""override val descriptor = companion.javaDescriptor.findFieldByName(""""),_display_(lname(field)),format.raw("""")
        """),format.raw("""}"""),format.raw("""
     """)))} else if(isEntity(field) && !isDBOnlyField(field, schema)) {_display_(Seq[Any](format.raw("""
        """),format.raw("""val """),_display_(name(field)),format.raw(""" """),format.raw("""= new NestedFieldDefinition """),format.raw("""{"""),format.raw("""
            """),format.raw("""override type Sub = """),_display_(stripSuffix(field)),format.raw("""
            """),format.raw("""override val subentityDefinition = """),_display_(stripSuffix(field)),format.raw("""Def

            override def set(entity: """),_display_(proto(schema)),format.raw(""", value: OneOf[Sub]): """),_display_(proto(schema)),format.raw(""" """),format.raw("""= value match """),format.raw("""{"""),format.raw("""
                case KeyOneOf(key) => entity.with"""),_display_(name(field)),format.raw("""Key(key)
                case EntityOneOf(ent) => entity.with"""),_display_(name(field)),format.raw("""Entity(ent)
            """),format.raw("""}"""),format.raw("""

            """),format.raw("""override def get(entity: """),_display_(proto(schema)),format.raw("""): OneOf[Sub] = """),format.raw("""{"""),format.raw("""
                """),format.raw("""val v = entity."""),_display_(lname(field)),format.raw("""
                """),format.raw("""if (!v.isDefined) throw new IllegalStateException(s"Required sub-entity """),_display_(name(field)),format.raw(""" """),format.raw("""is empty")
                if (v.is"""),_display_(name(field)),format.raw("""Key) KeyOneOf(v."""),_display_(lname(field)),format.raw("""Key.get)("""),_display_(stripSuffix(field)),format.raw("""Def.tag)
                else EntityOneOf(v."""),_display_(lname(field)),format.raw("""Entity.get)
            """),format.raw("""}"""),format.raw("""

            """),format.raw("""override val descriptor = companion.javaDescriptor.findFieldByName(""""),_display_(lname(field)),format.raw("""")
        """),format.raw("""}"""),format.raw("""
     """)))} else if(isOptional(field) && !isDBOnlyField(field, schema)) {_display_(Seq[Any](format.raw("""
        """),format.raw("""val """),_display_(name(field)),format.raw(""" """),format.raw("""= new OptionalSimpleFieldDefinition"""),format.raw("""{"""),format.raw("""
            """),format.raw("""override type Value = """),_display_(stripSuffix(field)),format.raw("""
            """),format.raw("""override val descriptor = companion.javaDescriptor.findFieldByName(""""),_display_(lname(field)),format.raw("""")
            override def set(entity: """),_display_(proto(schema)),format.raw(""", value: V): """),_display_(proto(schema)),format.raw(""" """),format.raw("""=
                if (value.isDefined) entity.with"""),_display_(name(field)),format.raw("""(value.get)
                else entity.clear"""),_display_(name(field)),format.raw("""
            """),format.raw("""override def get(entity: """),_display_(proto(schema)),format.raw("""): V = entity."""),_display_(lname(field)),format.raw("""
        """),format.raw("""}"""),format.raw("""
     """)))} else if(!isNamekey(field) && !isDBOnlyField(field, schema)) {_display_(Seq[Any](format.raw("""
        """),format.raw("""val """),_display_(name(field)),format.raw(""" """),format.raw("""= new SimpleFieldDefinition"""),format.raw("""{"""),format.raw("""
            """),format.raw("""override type V = """),_display_(stripSuffix(field)),format.raw("""
            """),format.raw("""override val vtag = ClassTag[V](classOf[V])
            override val descriptor = companion.javaDescriptor.findFieldByName(""""),_display_(lname(field)),format.raw("""")
            override def set(entity: """),_display_(proto(schema)),format.raw(""", value: V): """),_display_(proto(schema)),format.raw(""" """),format.raw("""= entity.with"""),_display_(name(field)),format.raw("""(value)
        """),format.raw("""}"""),format.raw("""
     """)))}),format.raw("""
  """)))}),format.raw("""
  """),format.raw("""override def fields = Set[FieldDefinition]("""),_display_(schema.fields.filterNot(f => isDBOnlyField(f, schema)).map(f => name(f)).mkString(", ")),format.raw(""")

   override val crud = new """),_display_(crud(schema)),format.raw("""
   """),format.raw("""override val rest = new """),_display_(if(schema.rest.contains("className")) {_display_(schema.rest("className"))} else {_display_(rest(schema))}),format.raw("""
   """),format.raw("""override val io = new """),_display_(io(schema)),format.raw("""
   """),format.raw("""override val mq = new """),_display_(mq(schema)),format.raw("""
   """),format.raw("""override val supportedCommands = Set("""),_display_(schema.supportedCommands.map(s => "com.cyvovel.mia.eventbus.EventBusClassifiers." + s).mkString(",\n")),format.raw(""")

   EntityDefinition.register["""),_display_(proto(schema)),format.raw("""](this)
"""),format.raw("""}"""),format.raw("""

"""),format.raw("""
"""),format.raw("""object """),_display_(entity(schema)),format.raw("""_NamekeyFilter extends EntityFilter["""),_display_(proto(schema)),format.raw("""]
"""),_display_(for(field <- schema.filters) yield {_display_(Seq[Any](format.raw("""
"""),format.raw("""object """),_display_(entity(schema)),format.raw("""_"""),_display_(field.capitalize),format.raw("""Filter extends EntityFilter["""),_display_(proto(schema)),format.raw("""]
""")))}),format.raw("""

"""),format.raw("""trait """),_display_(entity(schema)),format.raw(""" """),format.raw("""extends Defined["""),_display_(proto(schema)),format.raw("""] """),format.raw("""{"""),format.raw("""
  """),format.raw("""override val definition = """),_display_(definition(schema)),format.raw("""
"""),format.raw("""}"""),format.raw("""

"""),_display_(if(useDAOConverter(schema)) {_display_(Seq[Any](format.raw("""
"""),format.raw("""final case class """),_display_(proto(schema)),format.raw("""DAO("""),_display_(for((field, index) <- schema.fields.zipWithIndex) yield {_display_(Seq[Any](format.raw("""
    """),_display_(lname(field)),format.raw(""": """),_display_(if(isOptional(field)) {_display_(Seq[Any](format.raw("""Option[""")))}),format.raw(""" """),_display_(if(isEntity(field)) {_display_(Seq[Any](_display_(proto(schema)),format.raw(""".""")))}),_display_(stripSuffix(field)),_display_(if(isOptional(field)) {_display_(Seq[Any](format.raw("""]""")))}),format.raw(""" """),_display_(addComma(index, schema))))}),format.raw(""")
""")))}),format.raw("""

"""),format.raw("""class """),_display_(crud(schema)),format.raw(""" """),format.raw("""extends CRUD["""),_display_(proto(schema)),format.raw("""] with nl.grons.metrics4.scala.DefaultInstrumented """),format.raw("""{"""),format.raw("""
  """),format.raw("""import io.getquill.context.async.SqlTypes
  """),_display_(if(useDAOConverter(schema)) {_display_(Seq[Any](format.raw("""private val daoConverter = """),_display_(schema.daoConverter)))}),format.raw("""

  """),format.raw("""override val entityDefinition = """),_display_(definition(schema)),format.raw("""

  """),format.raw("""private val readMeter = metrics.meter("read-meter")
  private val createMeter = metrics.meter("create-meter")
  private val updateMeter = metrics.meter("update-meter")
  private val upsertMeter = metrics.meter("upsert-meter")
  private val updateMultiMeter = metrics.meter("updateMulti-meter")
  private val upsertMultiMeter = metrics.meter("upsertMulti-meter")
  private val createMultiMeter = metrics.meter("createMulti-meter")
  private val deleteMeter = metrics.meter("delete-meter")

  private val readTimer = metrics.timer("read-timer")
  private val createTimer = metrics.timer("create-timer")
  private val updateTimer = metrics.timer("update-timer")
  private val upsertTimer = metrics.timer("upsert-timer")
  private val updateMultiTimer = metrics.timer("updateMulti-timer")
  private val upsertMultiTimer = metrics.timer("upsertMulti-timer")
  private val createMultiTimer = metrics.timer("createMulti-timer")
  private val deleteTimer = metrics.timer("delete-timer")

  def truncateTable(implicit ec: ExecutionContext): Future[Done] =
    try """),format.raw("""{"""),format.raw("""
      """),format.raw("""lazy val ctx = context
      import ctx._
      """),_display_(schemaMeta(schema)),format.raw("""
      deleteMeter.mark()
      val f : Future[Done] = ctx.run(query["""),_display_(dao(schema)),format.raw("""]
          .filter(s => true).delete)
          .collect[Done] """),format.raw("""{"""),format.raw(""" case _ => Done """),format.raw("""}"""),format.raw("""(ec)

      deleteTimer.timeFuture(f)
    """),format.raw("""}"""),format.raw(""" """),format.raw("""catch """),format.raw("""{"""),format.raw("""
      case exc: Throwable => Future.failed(exc)
    """),format.raw("""}"""),format.raw("""

  """),format.raw("""override protected def internalRead(namekey: String)(implicit ec: ExecutionContext) : Future[Option["""),_display_(proto(schema)),format.raw("""]] =
    internalRead("""),_display_(entity(schema)),format.raw("""_NamekeyFilter, namekey).map(_.headOption)(ec)

  override protected def internalRead(key: EntityFilter["""),_display_(proto(schema)),format.raw("""], keyValue: String)(implicit ec: ExecutionContext) : Future[List["""),_display_(proto(schema)),format.raw("""]] =
    try """),format.raw("""{"""),format.raw("""
        """),format.raw("""lazy val ctx = context
        import ctx._
        """),_display_(decoders(schema)),format.raw("""
        """),_display_(schemaMeta(schema)),format.raw("""
        """),format.raw("""readMeter.mark()
        val f : Future[List["""),_display_(proto(schema)),format.raw("""]] = key match """),format.raw("""{"""),format.raw("""
                case """),_display_(entity(schema)),format.raw("""_NamekeyFilter => """),_display_(if(isAuditable(schema)) {_display_(Seq[Any](format.raw("""ctx.run(query["""),_display_(dao(schema)),format.raw("""]
                    .join(query[Audit]).on((s,a) => s"$"""),format.raw("""{"""),format.raw("""s.audit"""),format.raw("""}"""),format.raw("""" == a.namekey)
                    .filter(_._1.namekey == lift(keyValue)))
                .map(_.map(x => x._1.definition.Audit.setHydrated(x._1, x._2)))(ec)""")))} else {_display_(Seq[Any](format.raw("""ctx.run(query["""),_display_(dao(schema)),format.raw("""]
                    .filter(s => s.namekey == lift(keyValue))) """),_display_(if(useDAOConverter(schema)) {_display_(Seq[Any](format.raw("""
                    """),format.raw(""".map(e => daoConverter.fromDao(Option.empty[("""),_display_(proto(schema)),format.raw(""")], e:_*).toList)""")))}),format.raw(""" """)))}),format.raw("""
            """),_display_(for(field <- schema.filters) yield {_display_(Seq[Any](format.raw("""
                case """),_display_(entity(schema)),format.raw("""_"""),_display_(field.capitalize),format.raw("""Filter =>
                    """),_display_(if(isAuditable(schema)) {_display_(Seq[Any](format.raw("""ctx.run(query["""),_display_(dao(schema)),format.raw("""]
                            .join(query[Audit]).on((s,a) => s"$"""),format.raw("""{"""),format.raw("""s.audit"""),format.raw("""}"""),format.raw("""" == a.namekey)
                            .filter(e => s"$"""),format.raw("""{"""),format.raw("""e._1.`"""),_display_(field),format.raw("""`"""),format.raw("""}"""),format.raw("""" == lift(keyValue))
                            .sortBy(_._2.upd))
                        .map(_.map(x => x._1.definition.Audit.setHydrated(x._1, x._2)))(ec)""")))} else {_display_(Seq[Any](format.raw("""ctx.run(query["""),_display_(dao(schema)),format.raw("""]
                            .filter(s => s"$"""),format.raw("""{"""),format.raw("""s.`"""),_display_(field),format.raw("""`"""),format.raw("""}"""),format.raw("""" == lift(keyValue)) """),_display_(if(hasField("upd", schema)) {_display_(Seq[Any](format.raw("""
                            """),format.raw(""".sortBy(_.upd)""")))}),format.raw(""") """),_display_(if(useDAOConverter(schema)) {_display_(Seq[Any](format.raw("""
                            """),format.raw(""".map(e => daoConverter.fromDao(Option.empty[("""),_display_(proto(schema)),format.raw(""")], e:_*).toList)""")))}),format.raw(""" """)))}),format.raw("""
            """)))}),format.raw("""
                case _ => Future.failed(new UnsupportedOperationException(s"Read($key, $keyValue) is not supported by """),_display_(proto(schema)),format.raw(""" """),format.raw("""entity"))
            """),format.raw("""}"""),format.raw("""
        """),format.raw("""readTimer.timeFuture(f)
    """),format.raw("""}"""),format.raw(""" """),format.raw("""catch """),format.raw("""{"""),format.raw("""
        case exc: Throwable => Future.failed(exc)
    """),format.raw("""}"""),format.raw("""

  """),format.raw("""override protected def internalReadAll()(implicit ec: ExecutionContext): Future[List["""),_display_(proto(schema)),format.raw("""]] =
    try """),format.raw("""{"""),format.raw("""
        """),format.raw("""lazy val ctx = context
        import ctx._
        """),_display_(decoders(schema)),format.raw("""
        """),_display_(schemaMeta(schema)),format.raw("""
        """),_display_(if(isAuditable(schema)) {_display_(Seq[Any](format.raw("""ctx.run(query["""),_display_(dao(schema)),format.raw("""]
                .join(query[Audit]).on((s,a) => s"$"""),format.raw("""{"""),format.raw("""s.audit"""),format.raw("""}"""),format.raw("""" == a.namekey)
                .sortBy(_._2.upd)
                ).map(_.map(x => x._1.definition.Audit.setHydrated(x._1, x._2))) """),_display_(if(useDAOConverter(schema)) {_display_(Seq[Any](format.raw("""
                """),format.raw(""".map(e => daoConverter.fromDao(Option.empty[("""),_display_(proto(schema)),format.raw(""")], e:_*).toList)""")))}),format.raw("""
       """)))} else {_display_(Seq[Any](format.raw("""ctx.run(query["""),_display_(dao(schema)),format.raw("""] """),_display_(if(hasField("upd", schema)) {_display_(Seq[Any](format.raw("""
                  """),format.raw(""".sortBy(_.upd)""")))}),format.raw(""") """),_display_(if(useDAOConverter(schema)) {_display_(Seq[Any](format.raw("""
        """),format.raw(""".map(e => daoConverter.fromDao(Option.empty[("""),_display_(proto(schema)),format.raw(""")], e:_*).toList) """)))}),format.raw(""" """)))}),format.raw("""
    """),format.raw("""}"""),format.raw(""" """),format.raw("""catch """),format.raw("""{"""),format.raw("""
        case exc: Throwable => Future.failed(exc)
    """),format.raw("""}"""),format.raw("""

  """),format.raw("""override protected def internalPoll(since: Timestamp, by: Timestamp)(implicit ec: ExecutionContext): Future[List["""),_display_(proto(schema)),format.raw("""]] =
    try """),format.raw("""{"""),format.raw("""
      """),format.raw("""lazy val ctx = context
      import ctx._
      """),_display_(decoders(schema)),format.raw("""
      """),_display_(schemaMeta(schema)),format.raw("""
      """),_display_(if(isAuditable(schema)) {_display_(Seq[Any](format.raw("""ctx.run(query["""),_display_(dao(schema)),format.raw("""]
                .join(query[Audit]).on((s,a) => s"$"""),format.raw("""{"""),format.raw("""s.audit"""),format.raw("""}"""),format.raw("""" == a.namekey)
                .filter(_._2.upd between(lift(since), lift(by)))
                .sortBy(_._2.upd)
                ).map(_.map(x => x._1.definition.Audit.setHydrated(x._1, x._2))) """),_display_(if(useDAOConverter(schema)) {_display_(Seq[Any](format.raw("""
                """),format.raw(""".map(e => daoConverter.fromDao(Option.empty[("""),_display_(proto(schema)),format.raw(""")], e:_*).toList) """)))}),format.raw("""
      """)))} else {_display_(Seq[Any](format.raw("""ctx.run(query["""),_display_(dao(schema)),format.raw("""] """),_display_(if(hasField("upd", schema)) {_display_(Seq[Any](format.raw("""
                 """),format.raw(""".filter(_.upd between(lift(since), lift(by)))
                 .sortBy(_.upd)""")))}),format.raw(""") """),_display_(if(useDAOConverter(schema)) {_display_(Seq[Any](format.raw("""
            """),format.raw(""".map(e => daoConverter.fromDao(Option.empty[("""),_display_(proto(schema)),format.raw(""")], e:_*).toList) """)))}),format.raw(""" """)))}),format.raw("""
    """),format.raw("""}"""),format.raw(""" """),format.raw("""catch """),format.raw("""{"""),format.raw("""
      case exc: Throwable => Future.failed(exc)
    """),format.raw("""}"""),format.raw("""

  """),format.raw("""override protected def internalAckPoll(implicit ec: ExecutionContext): Future[List["""),_display_(proto(schema)),format.raw("""]] =
    try """),format.raw("""{"""),format.raw("""
      """),format.raw("""lazy val ctx = context
      import ctx._
      """),_display_(decoders(schema)),format.raw("""
      """),_display_(schemaMeta(schema)),format.raw("""
      """),_display_(if(isAuditable(schema)) {_display_(Seq[Any](format.raw("""ctx.run(query["""),_display_(dao(schema)),format.raw("""]
                .join(query[Audit]).on((s,a) => s"$"""),format.raw("""{"""),format.raw("""s.audit"""),format.raw("""}"""),format.raw("""" == a.namekey)
                .filter(_._2.ack.isEmpty)
                .sortBy(_._2.upd)
              ).flatMap(r => innerUpdateAck(r.map(_._2), Some(true))
                    .collect"""),format.raw("""{"""),format.raw("""
                        case Right(Done) =>
                            r.map(x => x._1.definition.Audit.setHydrated(x._1, x._2))
                    """),format.raw("""}"""),format.raw("""
              """),format.raw(""") """),_display_(if(useDAOConverter(schema)) {_display_(Seq[Any](format.raw("""
              """),format.raw(""".map(e => daoConverter.fromDao(Option.empty[("""),_display_(proto(schema)),format.raw(""")], e:_*).toList) """)))}),format.raw("""
      """)))} else {_display_(Seq[Any](format.raw("""ctx.run(query["""),_display_(dao(schema)),format.raw("""] """),_display_(if(hasField("upd", schema)) {_display_(Seq[Any](format.raw("""
                    """),format.raw(""".sortBy(_.upd)""")))}),format.raw(""") """),_display_(if(useDAOConverter(schema)) {_display_(Seq[Any](format.raw("""
                """),format.raw(""".map(e => daoConverter.fromDao(Option.empty[("""),_display_(proto(schema)),format.raw(""")], e:_*).toList)""")))}),format.raw(""" """)))}),format.raw("""
    """),format.raw("""}"""),format.raw(""" """),format.raw("""catch """),format.raw("""{"""),format.raw("""
      case exc: Throwable => Future.failed(exc)
    """),format.raw("""}"""),format.raw("""

  """),format.raw("""override protected def internalCreateOrUpdate(entity: """),_display_(proto(schema)),format.raw(""", enforceCreate: Boolean, enforceUpdate: Boolean)(implicit ec: ExecutionContext): Future[Either[Done,Done]] =
     try """),format.raw("""{"""),format.raw("""
          """),format.raw("""lazy val ctx = """),_display_(if(useJdbc(schema)) {_display_(Seq[Any](format.raw("""jdbcContext""")))} else {_display_(Seq[Any](format.raw("""context""")))}),format.raw("""
          """),format.raw("""import ctx._
          """),_display_(if(useJdbc(schema)) {_display_(jdbcEncoders(schema))} else {_display_(encoders(schema))}),format.raw("""
          """),_display_(insertSchemaMeta(schema)),format.raw("""
          """),_display_(updateSchemaMeta(schema)),format.raw("""
          """),_display_(schemaMeta(schema)),format.raw("""
          """),format.raw("""val dao = """),_display_(if(useDAOConverter(schema)) {_display_(Seq[Any](format.raw("""daoConverter.toDao(None, entity).head""")))} else {_display_(Seq[Any](format.raw("""entity""")))}),format.raw("""
          """),format.raw("""(enforceCreate, enforceUpdate) match """),format.raw("""{"""),format.raw("""
              case (true, false) =>
                createMeter.mark()
                val f = ctx.run(query["""),_display_(dao(schema)),format.raw("""].insert(lift(dao))
                        """),_display_(if(!isAuditable(schema) && hasField("upd", schema)) {_display_(Seq[Any](format.raw(""".onConflictUpdate(_.namekey)("""),_display_(updateFieldsForUpsert()),format.raw(""")""")))}),format.raw(""")
                createTimer.timeFuture"""),format.raw("""{"""),format.raw("""
                    """),_display_(if(useJdbc(schema)) {_display_(Seq[Any](format.raw("""Future(f)""")))} else {_display_(Seq[Any](format.raw("""f""")))}),format.raw(""" """),_display_(if(hasListField(schema)) {_display_(Seq[Any](format.raw(""" """),_display_(for((field, index) <- schema.fields.filter(isRepeatable(_)).zipWithIndex) yield {_display_(Seq[Any](format.raw("""
                      """),format.raw(""".flatMap"""),format.raw("""{"""),format.raw(""" """),_display_(if(index == 0) {_display_(Seq[Any](format.raw("""
                       case 1L => """)))} else {_display_(Seq[Any](format.raw("""
                       case Right(Done) => """)))}),format.raw("""
                            """),_display_(definition(schema)),format.raw("""."""),_display_(name(field)),format.raw(""".subentityDefinition.crud
                                .createOrUpdateMultiple(dao."""),_display_(lname(field)),format.raw(""".toList, enforceCreate = true, enforceUpdate = false, Some(entity))(ec)
                      """),format.raw("""}"""),format.raw("""
                    """)))}),format.raw(""" """)))} else {_display_(Seq[Any](format.raw(""".collect[Either[Done,Done]]"""),format.raw("""{"""),format.raw("""
                            case 1L => Right(Done)
                            """),format.raw("""}"""),format.raw("""(ec)
                    """)))}),format.raw("""}"""),format.raw("""
              case (false, true) =>
                updateMeter.mark()
                val f = ctx.run(query["""),_display_(dao(schema)),format.raw("""]
                    .filter(s => s.namekey == lift(dao.namekey))
                    .update("""),_display_(updateFields(true, "dao")),format.raw("""))
                updateTimer.timeFuture"""),format.raw("""{"""),format.raw("""
                        """),_display_(if(useJdbc(schema)) {_display_(Seq[Any](format.raw("""Future(f)""")))} else {_display_(Seq[Any](format.raw("""f""")))}),format.raw("""
                        """),format.raw(""".collect[Either[Done,Done]]"""),format.raw("""{"""),format.raw("""
                            case 1L => Left(Done)
                            """),format.raw("""}"""),format.raw("""(ec)
                        """),format.raw("""}"""),format.raw("""
                        """),_display_(if(hasListField(schema)) {_display_(Seq[Any](format.raw("""  """),format.raw("""
                        """)))}),format.raw("""
              case _ =>
                upsertMeter.mark()
                val f = ctx.run(query["""),_display_(dao(schema)),format.raw("""]
                    .filter(s => s.namekey == lift(dao.namekey))
                    .update("""),_display_(updateFields(true, "dao")),format.raw("""))
                upsertTimer.timeFuture"""),format.raw("""{"""),format.raw("""
                """),_display_(if(useJdbc(schema)) {_display_(Seq[Any](format.raw("""Future(f)""")))} else {_display_(Seq[Any](format.raw("""f""")))}),format.raw("""
                    """),format.raw(""".collect[Either[Done,Done]]"""),format.raw("""{"""),format.raw("""case 1L => Left(Done)"""),format.raw("""}"""),format.raw("""(ec)
                    """),_display_(if(useJdbc(schema)) {_display_(Seq[Any](format.raw("""
                    """),format.raw(""".recover"""),format.raw("""{"""),format.raw("""case x: Throwable =>
                        ctx.run(query["""),_display_(dao(schema)),format.raw("""].insert(lift(dao))) match """),format.raw("""{"""),format.raw("""case 1L => Right(Done)"""),format.raw("""}"""),format.raw("""
                        """),format.raw("""}"""),format.raw("""(ec)
                    """)))} else {_display_(Seq[Any](format.raw("""
                    """),format.raw(""".recoverWith"""),format.raw("""{"""),format.raw("""case x: Throwable =>
                        ctx.run(query["""),_display_(dao(schema)),format.raw("""].insert(lift(dao)))
                            .collect[Either[Done,Done]]"""),format.raw("""{"""),format.raw("""case 1L => Right(Done)"""),format.raw("""}"""),format.raw("""(ec)
                    """),format.raw("""}"""),format.raw("""(ec)
                    """)))}),format.raw("""
                """),format.raw("""}"""),format.raw("""
          """),format.raw("""}"""),format.raw("""
     """),format.raw("""}"""),format.raw(""" """),format.raw("""catch """),format.raw("""{"""),format.raw("""
        case exc: Throwable => Future.failed(exc)
     """),format.raw("""}"""),format.raw("""

  """),format.raw("""override protected def internalCreateOrUpdateMultiple(entities: List["""),_display_(proto(schema)),format.raw("""], enforceCreate: Boolean, enforceUpdate: Boolean, parentEntity: Option[_ <: BaseEntity[_]] = None)(implicit ec: ExecutionContext): Future[Either[Done, Done]] =
    try """),format.raw("""{"""),format.raw("""
        """),format.raw("""lazy val ctx = """),_display_(if(useJdbc(schema)) {_display_(Seq[Any](format.raw("""jdbcContext""")))} else {_display_(Seq[Any](format.raw("""context""")))}),format.raw("""
        """),format.raw("""import ctx._
        """),_display_(if(useJdbc(schema)) {_display_(jdbcEncoders(schema))} else {_display_(encoders(schema))}),format.raw("""
        """),_display_(insertSchemaMeta(schema)),format.raw("""
        """),_display_(updateSchemaMeta(schema)),format.raw("""
        """),_display_(schemaMeta(schema)),format.raw("""
        """),format.raw("""val daos = """),_display_(if(useDAOConverter(schema)) {_display_(Seq[Any](format.raw("""daoConverter.toDao(parentEntity, entities:_*)""")))} else {_display_(Seq[Any](format.raw("""entities""")))}),format.raw("""
        """),format.raw("""(enforceCreate, enforceUpdate) match """),format.raw("""{"""),format.raw("""
          case (true, false) =>
            createMultiMeter.mark(entities.size)
            val f = ctx.run(liftQuery(daos).foreach(entity => query["""),_display_(dao(schema)),format.raw("""].insert(entity)))
            createMultiTimer.timeFuture"""),format.raw("""{"""),format.raw("""
                """),_display_(if(useJdbc(schema)) {_display_(Seq[Any](format.raw("""Future(f)""")))} else {_display_(Seq[Any](format.raw("""f""")))}),format.raw("""
                """),format.raw(""".collect[Either[Done, Done]] """),format.raw("""{"""),format.raw("""
                    case seq if seq.sum == seq.size => Right(Done)
                    """),format.raw("""}"""),format.raw("""(ec)
            """),format.raw("""}"""),format.raw("""
          case (false, true) =>
            updateMultiMeter.mark(entities.size)
            val f = ctx.run(
                    liftQuery(daos).foreach(entity => query["""),_display_(dao(schema)),format.raw("""]
                            .filter(s => s.namekey == entity.namekey)
                            .update("""),_display_(updateFields()),format.raw("""))
                    )
            updateMultiTimer.timeFuture"""),format.raw("""{"""),format.raw("""
                """),_display_(if(useJdbc(schema)) {_display_(Seq[Any](format.raw("""Future(f)""")))} else {_display_(Seq[Any](format.raw("""f""")))}),format.raw("""
                """),format.raw(""".collect[Either[Done, Done]] """),format.raw("""{"""),format.raw("""
                    case seq if seq.sum == seq.size => Left(Done)
                """),format.raw("""}"""),format.raw("""(ec)
            """),format.raw("""}"""),format.raw("""
          case _ =>
            upsertMultiMeter.mark(entities.size)
            val f = ctx.run(liftQuery(daos).foreach(entity => query["""),_display_(dao(schema)),format.raw("""].filter(s => s.namekey == entity.namekey)
                        .update("""),_display_(updateFields()),format.raw(""")))
            upsertMultiTimer.timeFuture"""),format.raw("""{"""),_display_(if(useJdbc(schema)) {_display_(Seq[Any](format.raw("""Future(f)""")))} else {_display_(Seq[Any](format.raw("""f""")))}),format.raw(""" """),format.raw(""".collect[Either[Done, Done]] """),format.raw("""{"""),format.raw("""
                case seq if seq.sum == seq.size => Left(Done)
                """),format.raw("""}"""),format.raw("""(ec)
              """),_display_(if(useJdbc(schema)) {_display_(Seq[Any](format.raw("""
              """),format.raw(""".recover"""),format.raw("""{"""),format.raw(""" case x: Throwable =>
                val missing = daos.zip(f).collect """),format.raw("""{"""),format.raw(""" case (d, 0L) => d """),format.raw("""}"""),format.raw("""
                ctx.run(liftQuery(missing).foreach(entity => query["""),_display_(dao(schema)),format.raw("""].insert(entity))) match """),format.raw("""{"""),format.raw("""
                    case seq if seq.sum == seq.size => Right(Done)
                """),format.raw("""}"""),format.raw("""}"""),format.raw("""(ec)
              """)))} else {_display_(Seq[Any](format.raw("""
              """),format.raw(""".recoverWith """),format.raw("""{"""),format.raw(""" case x: Throwable => f.flatMap """),format.raw("""{"""),format.raw(""" counts =>
                val missing = daos.zip(counts).collect """),format.raw("""{"""),format.raw(""" case (d, 0L) => d """),format.raw("""}"""),format.raw("""
                ctx.run(liftQuery(missing).foreach(entity => query["""),_display_(dao(schema)),format.raw("""].insert(entity)))
                    .collect[Either[Done, Done]] """),format.raw("""{"""),format.raw("""
                        case seq if seq.sum == seq.size => Right(Done)
                    """),format.raw("""}"""),format.raw("""(ec)"""),format.raw("""}"""),format.raw("""(ec)"""),format.raw("""}"""),format.raw("""(ec)
              """)))}),format.raw("""
            """),format.raw("""}"""),format.raw("""
        """),format.raw("""}"""),format.raw("""
    """),format.raw("""}"""),format.raw(""" """),format.raw("""catch """),format.raw("""{"""),format.raw("""
    case exc: Throwable => Future.failed(exc)
    """),format.raw("""}"""),format.raw("""

  """),format.raw("""override protected def internalDelete(namekey: String)(implicit ec: ExecutionContext): Future[Done] =
    internalDelete("""),_display_(entity(schema)),format.raw("""_NamekeyFilter, namekey)(ec)

  override protected def internalDelete(key: EntityFilter["""),_display_(proto(schema)),format.raw("""], keyValue: String)(implicit ec: ExecutionContext): Future[Done] =
    try """),format.raw("""{"""),format.raw("""
        """),format.raw("""lazy val ctx = context
        import ctx._
        deleteMeter.mark()
        """),_display_(schemaMeta(schema)),format.raw("""
        """),format.raw("""val f : Future[Done] = key match """),format.raw("""{"""),format.raw("""
                case """),_display_(entity(schema)),format.raw("""_NamekeyFilter => ctx.run(query["""),_display_(dao(schema)),format.raw("""]
                    .filter(s => s.namekey == lift(keyValue)).delete)
                    .collect[Done] """),format.raw("""{"""),format.raw(""" case 1L => Done """),format.raw("""}"""),format.raw("""(ec)
                """),format.raw("""
                case _ => Future.failed(new UnsupportedOperationException(s"Delete($key, $keyValue) is not supported by """),_display_(proto(schema)),format.raw(""" """),format.raw("""entity"))
            """),format.raw("""}"""),format.raw("""
        """),format.raw("""deleteTimer.timeFuture(f)
    """),format.raw("""}"""),format.raw(""" """),format.raw("""catch """),format.raw("""{"""),format.raw("""
      case exc: Throwable => Future.failed(exc)
    """),format.raw("""}"""),format.raw("""
"""),format.raw("""}"""),format.raw("""

"""),format.raw("""

"""),format.raw("""

"""),_display_(restClass(schema.fields.filterNot(isDBOnlyField(_, schema)),"", schema)),format.raw("""
"""),_display_(restClass(schema.fields.filterNot(isDBOnlyField(_, schema)).filterNot(_.valueType.shortName.equalsIgnoreCase("Audit_Entity")).filterNot(_.valueType.shortName.equalsIgnoreCase("Timestamp")),"_", schema)),format.raw("""

"""),format.raw("""
"""),format.raw("""

"""),format.raw("""

"""),_display_(if(!schema.rest.contains("className")) {_display_(Seq[Any](format.raw("""
"""),format.raw("""@Path("/"""),_display_(proto(schema)),format.raw("""")
@Tag(name = """"),_display_(proto(schema)),format.raw("""")
class """),_display_(rest(schema)),format.raw(""" """),format.raw("""extends REST["""),_display_(protoOrPEntity(schema)),format.raw(""", """),_display_(proto(schema)),format.raw("""] """),format.raw("""{"""),format.raw("""

  """),format.raw("""override protected val entityDefinition = """),_display_(definition(schema)),format.raw("""
  """),format.raw("""override protected val publicEntityCompanion = """),_display_(protoOrPEntity(schema)),format.raw("""
  """),format.raw("""override implicit val publicEntityTag = ClassTag["""),_display_(protoOrPEntity(schema)),format.raw("""](classOf["""),_display_(protoOrPEntity(schema)),format.raw("""])
  """),_display_(if(schema.rest.get("converter").isDefined) {_display_(Seq[Any](format.raw("""
  """),format.raw("""override protected val entityConverter = """),_display_(schema.rest("converter")),format.raw("""
  """)))}),format.raw("""

  """),_display_(if(restFeatures(schema).contains("GET")) {_display_(Seq[Any](format.raw("""
    """),format.raw("""@Path("/ByKey/"""),format.raw("""{"""),format.raw("""id"""),format.raw("""}"""),format.raw("""")
    @javax.ws.rs.GET
    @Operation(summary = "Get """),_display_(proto(schema)),format.raw(""" """),format.raw("""by ID", method = "GET",
      parameters = Array(new Parameter(name = "id", description = """"),_display_(proto(schema)),format.raw(""" """),format.raw("""Id", required = true, in = ParameterIn.PATH)),
      responses = Array(
        new ApiResponse(responseCode = "200", description = "Return """),_display_(proto(schema)),format.raw("""",
          content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf["""),_display_(schemaOutClass(schema)),format.raw("""])))),
          new ApiResponse(responseCode = "404", description = """"),_display_(proto(schema)),format.raw(""" """),format.raw("""Not Found"),
          new ApiResponse(responseCode = "500", description = "Internal server error")
        )
    )
  override def GET = super.GET

    @Path("/ByKey/"""),format.raw("""{"""),format.raw("""id"""),format.raw("""}"""),format.raw("""")
    @javax.ws.rs.GET
    @SecurityRequirement(name = "basicAuth")
    @Operation(summary = "Get """),_display_(proto(schema)),format.raw(""" """),format.raw("""by ID", method = "GET",
      parameters = Array(new Parameter(name = "id", description = """"),_display_(proto(schema)),format.raw(""" """),format.raw("""Id", required = true, in = ParameterIn.PATH)),
      responses = Array(
        new ApiResponse(responseCode = "200", description = "Return """),_display_(proto(schema)),format.raw("""",
          content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf["""),_display_(schemaOutClass(schema)),format.raw("""])))),
          new ApiResponse(responseCode = "404", description = """"),_display_(proto(schema)),format.raw(""" """),format.raw("""Not Found"),
          new ApiResponse(responseCode = "500", description = "Internal server error")
        )
    )
  override def SECURE_GET = super.SECURE_GET """)))}),format.raw("""

  """),_display_(if(restFeatures(schema).contains("DELETE")) {_display_(Seq[Any](format.raw("""
  """),format.raw("""@Path("/"""),format.raw("""{"""),format.raw("""id"""),format.raw("""}"""),format.raw("""")
    @javax.ws.rs.DELETE
    @Operation(summary = "Delete """),_display_(proto(schema)),format.raw(""" """),format.raw("""by ID", method = "DELETE",
      parameters = Array(new Parameter(name = "id", description = """"),_display_(proto(schema)),format.raw(""" """),format.raw("""Id", required = true, in = ParameterIn.PATH)),
      responses = Array(
        new ApiResponse(responseCode = "200", description = """"),_display_(proto(schema)),format.raw(""" """),format.raw("""deleted",
          content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf["""),_display_(schemaOutClass(schema)),format.raw("""])))),
          new ApiResponse(responseCode = "400", description = "Bad Request"),
          new ApiResponse(responseCode = "500", description = "Internal server error")
        )
    )
  override def DELETE = super.DELETE

  @Path("/"""),format.raw("""{"""),format.raw("""id"""),format.raw("""}"""),format.raw("""")
    @javax.ws.rs.DELETE
    @SecurityRequirement(name = "basicAuth")
    @Operation(summary = "Delete """),_display_(proto(schema)),format.raw(""" """),format.raw("""by ID", method = "DELETE",
      parameters = Array(new Parameter(name = "id", description = """"),_display_(proto(schema)),format.raw(""" """),format.raw("""Id", required = true, in = ParameterIn.PATH)),
      responses = Array(
        new ApiResponse(responseCode = "200", description = """"),_display_(proto(schema)),format.raw(""" """),format.raw("""deleted",
          content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf["""),_display_(schemaOutClass(schema)),format.raw("""])))),
          new ApiResponse(responseCode = "400", description = "Bad Request"),
          new ApiResponse(responseCode = "500", description = "Internal server error")
        )
    )
  override def SECURE_DELETE = super.SECURE_DELETE """)))}),format.raw("""

  """),_display_(if(restFeatures(schema).contains("POST")) {_display_(Seq[Any](format.raw("""
    """),format.raw("""@javax.ws.rs.POST
    @Operation(summary = "Create """),_display_(proto(schema)),format.raw("""", method = "POST",
      requestBody = new RequestBody(content = Array(new Content(mediaType = "application/json; charset=utf-8",
        schema = new Schema(implementation = classOf["""),_display_(schemaInClass(schema)),format.raw("""]),
            """),_display_(contentExamples("POST", "request", schema)),format.raw("""))),
      responses = Array(
        new ApiResponse(responseCode = "201", description = """"),_display_(proto(schema)),format.raw(""" """),format.raw("""created",
          content = Array(new Content(mediaType = "application/json; charset=utf-8",
                    schema = new Schema(implementation = classOf[RestResponse]),
                    """),_display_(contentExamples("POST", "response", schema)),format.raw("""))),
          new ApiResponse(responseCode = "400", description = "Bad Request"),
          new ApiResponse(responseCode = "500", description = "Internal server error")
        )
    )
  override def POST = super.POST

    @javax.ws.rs.POST
    @SecurityRequirement(name = "basicAuth")
    @Operation(summary = "Create """),_display_(proto(schema)),format.raw("""", method = "POST",
      requestBody = new RequestBody(content = Array(new Content(mediaType = "application/json; charset=utf-8",
        schema = new Schema(implementation = classOf["""),_display_(schemaInClass(schema)),format.raw("""]), """),_display_(contentExamples("POST", "request", schema)),format.raw("""))),
      responses = Array(
        new ApiResponse(responseCode = "201", description = """"),_display_(proto(schema)),format.raw(""" """),format.raw("""created",
          content = Array(new Content(mediaType = "application/json; charset=utf-8",
                schema = new Schema(implementation = classOf[RestResponse]),
                """),_display_(contentExamples("POST", "response", schema)),format.raw("""))),
          new ApiResponse(responseCode = "400", description = "Bad Request"),
          new ApiResponse(responseCode = "500", description = "Internal server error")
        )
    )
  override def SECURE_POST = super.SECURE_POST """)))}),format.raw("""

  """),_display_(if(restFeatures(schema).contains("PUT")) {_display_(Seq[Any](format.raw("""
    """),format.raw("""@javax.ws.rs.PUT
    @Operation(summary = "Update """),_display_(proto(schema)),format.raw("""", method = "PUT",
      requestBody = new RequestBody(content = Array(new Content(mediaType = "application/json; charset=utf-8",
        schema = new Schema(implementation = classOf["""),_display_(schemaInClass(schema)),format.raw("""])))),
      responses = Array(
        new ApiResponse(responseCode = "200", description = """"),_display_(proto(schema)),format.raw(""" """),format.raw("""updated",
          content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RestResponse])))),
          new ApiResponse(responseCode = "400", description = "Bad Request"),
          new ApiResponse(responseCode = "500", description = "Internal server error")
        )
    )
  override def PUT = super.PUT

    @javax.ws.rs.PUT
    @SecurityRequirement(name = "basicAuth")
    @Operation(summary = "Update """),_display_(proto(schema)),format.raw("""", method = "PUT",
      requestBody = new RequestBody(content = Array(new Content(mediaType = "application/json; charset=utf-8",
        schema = new Schema(implementation = classOf["""),_display_(schemaInClass(schema)),format.raw("""])))),
      responses = Array(
        new ApiResponse(responseCode = "200", description = """"),_display_(proto(schema)),format.raw(""" """),format.raw("""updated",
          content = Array(new Content(mediaType = "application/json; charset=utf-8", schema = new Schema(implementation = classOf[RestResponse])))),
          new ApiResponse(responseCode = "400", description = "Bad Request"),
          new ApiResponse(responseCode = "500", description = "Internal server error")
        )
    )
  override def SECURE_PUT = super.SECURE_PUT """)))}),format.raw("""

  """),_display_(if(restFeatures(schema).contains("POLL")) {_display_(Seq[Any](format.raw("""
    """),format.raw("""@Path("/UpdatedSince")
    @javax.ws.rs.GET
    @Operation(summary = "Get a list of """),_display_(proto(schema)),format.raw(""" """),format.raw("""entities updates since the given time", method = "GET",
        parameters = Array(new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY,
          schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))),
        responses = Array(
          new ApiResponse(responseCode = "200", description = "Return List of """),_display_(proto(schema)),format.raw(""" """),format.raw("""entities",
            content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf["""),_display_(schemaOutClass(schema)),format.raw("""]))))),
            new ApiResponse(responseCode = "400", description = "Bad Request"),
            new ApiResponse(responseCode = "500", description = "Internal server error")
          )
    )
    override def POLL = super.POLL

    @Path("/UpdatedSince")
    @javax.ws.rs.GET
    @SecurityRequirement(name = "basicAuth")
    @Operation(summary = "Get a list of """),_display_(proto(schema)),format.raw(""" """),format.raw("""entities updates since the given time", method = "GET",
        parameters = Array(new Parameter(name = "sinceTime", description = "Timestamp millis", required = true, in = ParameterIn.QUERY,
          schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))),
        responses = Array(
          new ApiResponse(responseCode = "200", description = "Return List of """),_display_(proto(schema)),format.raw(""" """),format.raw("""entities",
            content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf["""),_display_(schemaOutClass(schema)),format.raw("""]))))),
            new ApiResponse(responseCode = "400", description = "Bad Request"),
            new ApiResponse(responseCode = "500", description = "Internal server error")
          )
    )
    override def SECURE_POLL = super.SECURE_POLL """)))}),format.raw("""

  """),_display_(if(restFeatures(schema).contains("STREAM")) {_display_(Seq[Any](format.raw("""
    """),format.raw("""override def STREAM = super.STREAM
    override def SECURE_STREAM = super.SECURE_STREAM
  """)))}),format.raw("""

  """),_display_(if(restFeatures(schema).contains("HISTORY")) {_display_(Seq[Any](format.raw("""
    """),format.raw("""import akka.http.scaladsl.common."""),format.raw("""{"""),format.raw("""EntityStreamingSupport, JsonEntityStreamingSupport"""),format.raw("""}"""),format.raw("""
    """),format.raw("""import akka.http.scaladsl.model.StatusCodes."""),format.raw("""{"""),format.raw("""BadRequest, InternalServerError"""),format.raw("""}"""),format.raw("""
    """),format.raw("""import akka.http.scaladsl.server."""),format.raw("""{"""),format.raw("""Directives, RequestContext, Route"""),format.raw("""}"""),format.raw("""
    """),format.raw("""import akka.stream.scaladsl.Source
    import com.cyvovel.mia.entities.Timestamp
    import com.cyvovel.mia.utils."""),format.raw("""{"""),format.raw("""MiaPostgreSQLContext, NameKeyID, PersistenceModule"""),format.raw("""}"""),format.raw("""
    """),format.raw("""import com.cyvovel.mia.rest.ProtoJsonSupport
    import io.getquill.context.async.TransactionalExecutionContext

    import scala.concurrent."""),format.raw("""{"""),format.raw("""ExecutionContext, Future"""),format.raw("""}"""),format.raw("""
    """),format.raw("""import scala.util."""),format.raw("""{"""),format.raw("""Failure, Success, Try"""),format.raw("""}"""),format.raw("""

    """),format.raw("""protected def context: MiaPostgreSQLContext = ApplicationService[PersistenceModule].context

    def _HISTORY = extractRequestContext """),format.raw("""{"""),format.raw(""" """),format.raw("""ctx: RequestContext => extractActorSystem """),format.raw("""{"""),format.raw(""" """),format.raw("""system =>
       onComplete """),format.raw("""{"""),format.raw("""
         """),format.raw("""import ctx.materializer
         ctx.request.discardEntityBytes().future
       """),format.raw("""}"""),format.raw(""" """),format.raw("""{"""),format.raw(""" case _ =>
         parameterMultiMap """),format.raw("""{"""),format.raw(""" """),format.raw("""fieldMap => """),format.raw("""{"""),format.raw("""
           """),format.raw("""logger.debug(""""),_display_(proto(schema)),format.raw(""": Request for history """),format.raw("""{"""),format.raw("""}"""),format.raw("\", fieldMap)\n\t\t   val MAX_ROWS = 10000L\n           val now = System.currentTimeMillis()\n           val par_long = List(fieldMap.getOrElse(\"sinceTime\", List(\"0\")).head, fieldMap.getOrElse(\"offset\", List(\"0\")).head,\n                fieldMap.getOrElse(\"limit\", List(MAX_ROWS.toString)).head)\n                .map(v => Try"),format.raw("""{"""),format.raw("""v.toLong"""),format.raw("""}"""),format.raw(""")
           par_long match """),format.raw("""{"""),format.raw("""
              case List(Success(sinceMillis: Long), Success(offset: Long), Success(max_rows_return: Long)) if (sinceMillis <= now && max_rows_return <= MAX_ROWS && max_rows_return >= 1 && offset >= 0) =>
                onComplete """),format.raw("""{"""),format.raw("""
                  """),format.raw("""context.transaction """),format.raw("""{"""),format.raw(""" """),format.raw("""tc: TransactionalExecutionContext =>
                    internalHistory(fieldMap.get("namekey"), Some(Timestamp(sinceMillis)), Timestamp(now), offset.toInt, max_rows_return.toInt)(tc)
                 """),format.raw("""}"""),format.raw("""(system.dispatchers.lookup("db-operations-dispatcher"))
               """),format.raw("""}"""),format.raw(""" """),format.raw("""{"""),format.raw("""
                 case Success(result) =>
                   import akka.http.scaladsl.marshalling."""),format.raw("""{"""),format.raw("""ToResponseMarshaller, ToResponseMarshallable"""),format.raw("""}"""),format.raw("""
                   """),format.raw("""implicit lazy val toJsonTransformer = ProtoJsonSupport.toJsonStringTransformer["""),_display_(proto(schema)),format.raw("""History]
                   implicit lazy val entityJsonMarshaller = ProtoJsonSupport.jsonProtoMarshaller["""),_display_(proto(schema)),format.raw("""History]
                   implicit lazy val jsonStreamingSupport: JsonEntityStreamingSupport = EntityStreamingSupport.json()

                   logger.debug(""""),_display_(proto(schema)),format.raw(""": Responding with history: """),format.raw("""{"""),format.raw("""}"""),format.raw(""" """),format.raw("""entities", result.size)
                   complete(ToResponseMarshallable(Source(result)))
                 case Failure(ex) => ctx.log.error(ex, "Error while retrieving """),_display_(proto(schema)),format.raw(""" """),format.raw("""history")
                   complete(InternalServerError, RESTGenericReply.InternalServerError(s"An error occurred: $"""),format.raw("""{"""),format.raw("""ex.getMessage"""),format.raw("""}"""),format.raw(""""))
               """),format.raw("""}"""),format.raw("""
             case _ => complete(BadRequest, RESTGenericReply.BadRequest(s"Invalid parameter value(s) found: from the request query params $fieldMap"))
           """),format.raw("""}"""),format.raw("""
         """),format.raw("""}"""),format.raw("""
         """),format.raw("""}"""),format.raw("""
       """),format.raw("""}"""),format.raw("""
       """),format.raw("""}"""),format.raw("""
     """),format.raw("""}"""),format.raw("""

    """),format.raw("""@Path("/History")
    @javax.ws.rs.GET
    @Operation(summary = "Get a list of """),_display_(proto(schema)),format.raw("""History entities", method = "GET",
        parameters = Array(
            new Parameter(name = "sinceTime", description = "Timestamp millis", required = false, in = ParameterIn.QUERY,
                schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0")),
            new Parameter(name = "namekey", description = "Namekey of an Entity", required = false, in = ParameterIn.QUERY,
                schema = new Schema(`type` = "string")),
            new Parameter(name = "limit", description = "the max number of entities returned", required = false, in = ParameterIn.QUERY,
                schema = new Schema(`type` = "long", maximum = "10000", minimum = "1", defaultValue = "10000")),
            new Parameter(name = "offset", description = "the number of entities to skip", required = false, in = ParameterIn.QUERY,
                schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))
            ),
        responses = Array(
          new ApiResponse(responseCode = "200", description = "Return List of """),_display_(proto(schema)),format.raw("""History entities",
            content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf["""),_display_(proto(schema)),format.raw("""History_]))))),
            new ApiResponse(responseCode = "400", description = "Bad Request"),
            new ApiResponse(responseCode = "500", description = "Internal server error")
          )
    )
    def HISTORY = (get & path(path / "History")) """),format.raw("""{"""),format.raw(""" """),format.raw("""_HISTORY """),format.raw("""}"""),format.raw("""

    """),format.raw("""@Path("/History")
    @javax.ws.rs.GET
    @SecurityRequirement(name = "basicAuth")
    @Operation(summary = "Get a list of """),_display_(proto(schema)),format.raw("""History entities", method = "GET",
        parameters = Array(
            new Parameter(name = "sinceTime", description = "Timestamp millis", required = false, in = ParameterIn.QUERY,
                schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0")),
            new Parameter(name = "namekey", description = "Namekey of an Entity", required = false, in = ParameterIn.QUERY,
                schema = new Schema(`type` = "string")),
            new Parameter(name = "limit", description = "the max number of entities returned", required = false, in = ParameterIn.QUERY,
                schema = new Schema(`type` = "long", maximum = "10000", minimum = "1", defaultValue = "10000")),
            new Parameter(name = "offset", description = "the number of entities to skip", required = false, in = ParameterIn.QUERY,
                schema = new Schema(`type` = "long", maximum = "infinity", minimum = "0", defaultValue = "0"))
            ),
        responses = Array(
          new ApiResponse(responseCode = "200", description = "Return List of """),_display_(proto(schema)),format.raw("""History entities",
            content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf["""),_display_(proto(schema)),format.raw("""History_]))))),
            new ApiResponse(responseCode = "400", description = "Bad Request"),
            new ApiResponse(responseCode = "500", description = "Internal server error")
          )
    )
    def SECURE_HISTORY = (get & path(path / "History") & authentication) """),format.raw("""{"""),format.raw(""" """),format.raw("""user => _HISTORY """),format.raw("""}"""),format.raw("""

    """),format.raw("""protected def internalHistory(namekey: Option[List[String]], since: Option[Timestamp], by: Timestamp, offset: Int = 0, limit: Int = 10000)(implicit ec: ExecutionContext): Future[List["""),_display_(proto(schema)),format.raw("""History]]=
      try"""),format.raw("""{"""),format.raw("""
        """),format.raw("""lazy val ctx = context
        import ctx._
        import io.getquill.context.async.SqlTypes

        """),_display_(historySchemaMeta(schema)),format.raw("""

        """),format.raw("""(namekey, since) match """),format.raw("""{"""),format.raw("""
          case (Some(names), Some(timeSince)) =>
            ctx.run(query["""),_display_(proto(schema)),format.raw("""History]
              .filter(_.upd between(lift(timeSince), lift(by)))
              .filter(e => liftQuery(names).contains(e.namekey))
              .sortBy(_.upd)
              .drop(lift(offset)).take(lift(limit)))
          case (Some(names), None) =>
            ctx.run(query["""),_display_(proto(schema)),format.raw("""History]
              .filter(e => liftQuery(names).contains(e.namekey))
              .sortBy(_.upd)
              .drop(lift(offset)).take(lift(limit)))
          case (None, Some(timeSince)) =>
            ctx.run(query["""),_display_(proto(schema)),format.raw("""History]
              .filter(_.upd between(lift(timeSince), lift(by)))
              .sortBy(_.upd)
              .drop(lift(offset)).take(lift(limit)))
          case _ =>
            Future.failed(new IllegalArgumentException("Either namekey or sinceTime should be specified"))
        """),format.raw("""}"""),format.raw("""

      """),format.raw("""}"""),format.raw(""" """),format.raw("""catch """),format.raw("""{"""),format.raw("""
        case exc: Throwable => Future.failed(exc)
      """),format.raw("""}"""),format.raw("""
  """)))}),format.raw("""

"""),format.raw("""
"""),_display_(for(field <- schema.filters) yield {_display_(Seq[Any](format.raw("""
  """),_display_(if(restFeatures(schema).contains("FILTER_BY_"+field.toUpperCase)) {_display_(Seq[Any](format.raw("""
    """),format.raw("""@Path("/By"""),_display_(field.capitalize),format.raw("""/"""),format.raw("""{"""),_display_(field.capitalize),format.raw("""}"""),format.raw("""")
    @javax.ws.rs.GET
    @Operation(summary = "Get a list of """),_display_(proto(schema)),format.raw(""" """),format.raw("""entities filter by """),_display_(field.capitalize),format.raw("""", method = "GET",
        parameters = Array(
            new Parameter(name = """"),_display_(field.capitalize),format.raw("""", description = """"),_display_(field.capitalize),format.raw("""", required = true, in = ParameterIn.PATH,
                schema = new Schema(`type` = "string" """),_display_(if(schema.fields.find(f => f.name == field).get.valueType.options.contains("enum")) {_display_(Seq[Any](format.raw(""",
                allowableValues = Array("""),_display_(schema.fields.find(f => f.name == field).get.valueType.options.get("enum")),format.raw(""")""")))}),format.raw(""" """),format.raw("""))
            ),
        responses = Array(
          new ApiResponse(responseCode = "200", description = "Return List of """),_display_(proto(schema)),format.raw(""" """),format.raw("""entities",
            content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf["""),_display_(proto(schema)),format.raw("""__]))))),
            new ApiResponse(responseCode = "400", description = "Bad Request"),
            new ApiResponse(responseCode = "500", description = "Internal server error")
          )
    )
  def FILTER_BY_"""),_display_(field.toUpperCase()),format.raw(""" """),format.raw("""=
    (get & path(path / "By"""),_display_(field.capitalize),format.raw("""" / RemainingPath)) """),format.raw("""{"""),format.raw("""
        """),format.raw("""(id) => _FILTER_BY("""),_display_(entity(schema)),format.raw("""_"""),_display_(field.capitalize),format.raw("""Filter)(id)
    """),format.raw("""}"""),format.raw("""

    """),format.raw("""@Path("/By"""),_display_(field.capitalize),format.raw("""/"""),format.raw("""{"""),_display_(field.capitalize),format.raw("""}"""),format.raw("""")
    @javax.ws.rs.GET
    @SecurityRequirement(name = "basicAuth")
    @Operation(summary = "Get a list of """),_display_(proto(schema)),format.raw(""" """),format.raw("""entities filter by """),_display_(field.capitalize),format.raw("""", method = "GET",
        parameters = Array(
            new Parameter(name = """"),_display_(field.capitalize),format.raw("""", description = """"),_display_(field.capitalize),format.raw("""", required = true, in = ParameterIn.PATH,
                schema = new Schema(`type` = "string" """),_display_(if(schema.fields.find(f => f.name == field).get.valueType.options.contains("enum")) {_display_(Seq[Any](format.raw(""",
                allowableValues = Array("""),_display_(schema.fields.find(f => f.name == field).get.valueType.options.get("enum")),format.raw(""")""")))}),format.raw(""" """),format.raw("""))
            ),
        responses = Array(
          new ApiResponse(responseCode = "200", description = "Return List of """),_display_(proto(schema)),format.raw(""" """),format.raw("""entities",
            content = Array(new Content(mediaType = "application/json; charset=utf-8", array = new ArraySchema(schema = new Schema(implementation = classOf["""),_display_(proto(schema)),format.raw("""__]))))),
            new ApiResponse(responseCode = "400", description = "Bad Request"),
            new ApiResponse(responseCode = "500", description = "Internal server error")
          )
    )
  def SECURE_FILTER_BY_"""),_display_(field.toUpperCase()),format.raw(""" """),format.raw("""=
    (get & authentication & path(path / "By"""),_display_(field.capitalize),format.raw("""" / RemainingPath)) """),format.raw("""{"""),format.raw("""
        """),format.raw("""(user, id) => _FILTER_BY("""),_display_(entity(schema)),format.raw("""_"""),_display_(field.capitalize),format.raw("""Filter)(id)
    """),format.raw("""}"""),format.raw("""
  """)))}),format.raw("""
""")))}),format.raw("""

  """),format.raw("""import akka.http.scaladsl.server.Route
  override lazy val routes: Set[Route] = """),_display_(restFeatures(schema).mkString("Set(", ", ", ")")),format.raw("""
  """),format.raw("""override lazy val secureRoutes: Set[Route] = """),_display_(restFeatures(schema).map ( f=> "SECURE_" + f).mkString("Set(", ", ", ")")),format.raw("""
"""),format.raw("""}"""),format.raw("""
""")))}),format.raw("""

"""),format.raw("""class """),_display_(io(schema)),format.raw(""" """),format.raw("""extends IO["""),_display_(proto(schema)),format.raw("""] """),format.raw("""{"""),format.raw("""
  """),format.raw("""override protected val entityDefinition  = """),_display_(definition(schema)),format.raw("""
"""),format.raw("""}"""),format.raw("""

"""),format.raw("""class """),_display_(mq(schema)),format.raw(""" """),format.raw("""extends MQ["""),_display_(protoOrPEntity(schema)),format.raw(""", """),_display_(proto(schema)),format.raw("""] """),format.raw("""{"""),format.raw("""
  """),format.raw("""override protected val entityDefinition  = """),_display_(definition(schema)),format.raw("""
  """),format.raw("""override protected val publicEntityCompanion = """),_display_(protoOrPEntity(schema)),format.raw("""
  """),_display_(if(schema.rest.get("converter").isDefined) {_display_(Seq[Any](format.raw("""
  """),format.raw("""override protected val entityConverter = """),_display_(schema.rest("converter")),format.raw("""
  """)))}),format.raw("""
  """),_display_(if(schema.mq.get("preprocessor").isDefined) {_display_(Seq[Any](format.raw("""
  """),format.raw("""override protected val preprocessor = """),_display_(schema.mq("preprocessor")),format.raw("""()
  """)))}),format.raw("""
"""),format.raw("""}"""),format.raw("""


""")))}
    }
    
    // Standard entry point for callers that hold the template object; it gives the same result as
    // apply.
    def render(schema:TypeSchema): play.twirl.api.TxtFormat.Appendable = apply(schema)
    
    // The template as a plain function value, for code that expects TypeSchema => Appendable; it
    // calls apply.
    def f:((TypeSchema) => play.twirl.api.TxtFormat.Appendable) = (schema) => apply(schema)
    
    // Returns the object itself, typed as its own singleton type.
    def ref: this.type = this

}
