/*
 * Declares an empty abstract base class with no fields or methods.
 */
package valvovia;

public abstract class BaseModel {
}
