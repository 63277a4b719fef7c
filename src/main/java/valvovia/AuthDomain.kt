package valvovia

import com.zenrorio.walle.DomainType

/**
 * The DRM domain the device is in: its code (the user id) and type. A constant domain is an
 * authorised account; a temporary one is the anonymous domain of a new device.
 */
data class AuthDomain(val userId: String, val domainType: DomainType) {
    val isAuthorized: Boolean get() = domainType == DomainType.DT_CONST
}
