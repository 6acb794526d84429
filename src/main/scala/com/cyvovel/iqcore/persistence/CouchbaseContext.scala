/*
 * Marker trait with no members, implemented by IqCouchbaseContext.
 */
package com.cyvovel.iqcore.persistence

trait CouchbaseContext {
}
