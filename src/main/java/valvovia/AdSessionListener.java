/*
 * Interface that declares no members of its own and inherits everything from AdSessionHost.
 */
package valvovia;

public interface AdSessionListener extends AdSessionHost {

}
