/*
 * Defines the License entity, a feature id with a perpetual flag and an optional expiry, and ties
 * it through LicenseEntity to LicenseDef, which supplies the class tag, the "License" category and
 * the companion holding the default instance.
 */
package com.cyvovel.iqcore.entities

import com.cyvovel.iqcore.entities.common.Timestamp
import com.cyvovel.utils.Category

import scala.reflect.ClassTag

final case class License(
    featureId: Int,
    isPerpetual: Boolean,
    exp: Option[Long]
) extends com.cyvovel.iqcore.entities.LicenseEntity with BaseEntity[License]
{
    // by definition, licenses will not have any namekey
    override val namekey = ""

    /**
     * Returns the same instance: License holds no timestamp field, so the given value is dropped.
     */
    override def withUpd(upd: Timestamp): License = this
    def withFeatureId(__v: Int): License = copy(featureId = __v)
    def withIsPerpetual(__v: Boolean): License = copy(isPerpetual = __v)
    def withExp(__v: Option[Long]): License = copy(exp = __v)

    /**
     * Ignores the argument, so namekey stays empty on every License.
     */
    override def withNamekey(namekey: String): License = this
}

object License extends Companion[License]{
    /**
     * Built lazily on first use, with featureId -1, not perpetual and no expiry.
     */
    override lazy val defaultInstance = License(-1, false, None)
}

trait LicenseEntity extends Defined[License]{
    override val definition: EntityDefinition[License] = LicenseDef
}

object LicenseDef extends EntityDefinition[License] {
    override def tag: ClassTag[License] = ClassTag(classOf[License])
    override def category = Category("License")
    override def companion: Companion[License] = License
}
