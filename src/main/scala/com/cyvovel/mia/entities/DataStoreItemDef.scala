/*
 * Describes DataStoreItem to the generic entity framework: one field object per message field, the
 * objects that handle storage, REST, IO and messaging, and the commands the entity accepts. Each
 * field object pairs a value type and its ClassTag with the protobuf descriptor found by name on
 * the companion. It also has a setter that returns the entity from its withX method. The fields
 * set gathers these together with the inherited Namekey. The object registers itself as the last
 * step of its own initialization, which runs the first time any code touches DataStoreItemDef.
 */
package com.cyvovel.mia.entities

import com.cyvovel.mia.eventbus.EventBusClassifiers.{CREATE, POLL, READ, UPDATE}
import com.cyvovel.mia.eventbus.{EventBusEntityID, EventBusMessageID}
import com.cyvovel.mia.utils.EntityDefinition

import scala.reflect.ClassTag

/**
  * DataStoreItem Entity description.
  */
object DataStoreItemDef extends EntityDefinition[DataStoreItem] {
    /**
     * Fixes the entity type in the inherited signatures, so set, newHollowInstance and tag all
     * work on DataStoreItem.
     */
    type E=DataStoreItem
    
    /**
     * Every field object below has this shape. findFieldByName returns null for a name the message
     * lacks, so a renamed proto field must be renamed in these strings too.
     */
    val Upd = new SimpleFieldDefinition {
        type V = Timestamp
    
        val vtag = ClassTag[V](classOf[V])
    
        val descriptor = companion.javaDescriptor.findFieldByName("upd")
    
        def set(entity: E, value: V): E = entity.withUpd(value)
    }
                
    
    val ItemId = new SimpleFieldDefinition {
        type V = Int
    
        // For Int, classOf yields the primitive int class, so this tag matches the built-in Int
        // tag rather than java.lang.Integer.
        val vtag = ClassTag[V](classOf[V])
    
        val descriptor = companion.javaDescriptor.findFieldByName("itemId")
    
        def set(entity: E, value: V): E = entity.withItemId(value)
    }
                
    
    val Source = new SimpleFieldDefinition {
        type V = String
    
        val vtag = ClassTag[V](classOf[V])
    
        val descriptor = companion.javaDescriptor.findFieldByName("source")
    
        def set(entity: E, value: V): E = entity.withSource(value)
    }
                
    
    val Category = new SimpleFieldDefinition {
        type V = String
    
        val vtag = ClassTag[V](classOf[V])
    
        val descriptor = companion.javaDescriptor.findFieldByName("category")
    
        def set(entity: E, value: V): E = entity.withCategory(value)
    }
                
    
    val GroupName = new SimpleFieldDefinition {
        type V = String
    
        val vtag = ClassTag[V](classOf[V])
    
        val descriptor = companion.javaDescriptor.findFieldByName("groupName")
    
        def set(entity: E, value: V): E = entity.withGroupName(value)
    }
                
    
    val GroupDescr = new SimpleFieldDefinition {
        type V = String
    
        val vtag = ClassTag[V](classOf[V])
    
        val descriptor = companion.javaDescriptor.findFieldByName("groupDescr")
    
        def set(entity: E, value: V): E = entity.withGroupDescr(value)
    }
                
    
    val DisplayName = new SimpleFieldDefinition {
        type V = String
    
        val vtag = ClassTag[V](classOf[V])
    
        val descriptor = companion.javaDescriptor.findFieldByName("displayName")
    
        def set(entity: E, value: V): E = entity.withDisplayName(value)
    }
                
    
    val ItemName = new SimpleFieldDefinition {
        type V = String
    
        val vtag = ClassTag[V](classOf[V])
    
        val descriptor = companion.javaDescriptor.findFieldByName("itemName")
    
        def set(entity: E, value: V): E = entity.withItemName(value)
    }
                
    
    val Type = new SimpleFieldDefinition {
        type V = String
    
        val vtag = ClassTag[V](classOf[V])
    
        val descriptor = companion.javaDescriptor.findFieldByName("type")
    
        def set(entity: E, value: V): E = entity.withType(value)
    }
                
    
    val Description = new SimpleFieldDefinition {
        type V = String
    
        val vtag = ClassTag[V](classOf[V])
    
        val descriptor = companion.javaDescriptor.findFieldByName("description")
    
        def set(entity: E, value: V): E = entity.withDescription(value)
    }
                
    
    override def tag = ClassTag[E](classOf[E])
    
    override def companion = DataStoreItem
    /**
     * Identifies this entity on the event bus under the entity category with the literal name
     * DataStoreItem.
     */
    override def categoryID = EventBusEntityID(EventBusEntityID.EntityCategory, "DataStoreItem")
    
    
    /**
     * Takes the inherited empty instance for the namekey and sets upd to the current wall-clock
     * time in milliseconds.
     */
    override def newHollowInstance(namekey: String): E = {
        super.newHollowInstance(namekey).withUpd(new Timestamp(System.currentTimeMillis()))
    }
    
    
    /**
     * A def, so each call builds a new Set: the base's Namekey plus the ten fields here, eleven
     * distinct objects.
     */
    override def fields: Set[FieldDefinition] = Set[FieldDefinition](
        Namekey,
            Upd,
            ItemId,
            Source,
            Category,
            GroupName,
            GroupDescr,
            DisplayName,
            ItemName,
            Type,
            Description
    )
    
    override val crud = new DataStoreItemCRUD()
    override val rest = new DataStoreItemREST()
    override val io   = new DataStoreItemIO()
    override val mq   = new DataStoreItemMQ()
    
    /**
     * Only these four message kinds are declared for this entity.
     */
    override val supportedCommands = Set[EventBusMessageID](CREATE, READ, UPDATE, POLL)
    
    // Placed after every val, so the registry receives the object with all of its fields already
    // set.
    EntityDefinition.register(this)
}
