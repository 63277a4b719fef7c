/*
 * Serializable container holding one VodData value in its data property.
 */
package valvovia

import kotlinx.serialization.Serializable

@Serializable data class VodMetaData(val data: VodData) {

  companion object {}
}
