/*
 * Implements DivViewConfig without declaring any members of its own.
 */
package valvovia;

import com.yandex.div.core.DivViewConfig;

public final class DefaultDivViewConfig implements DivViewConfig {
}
