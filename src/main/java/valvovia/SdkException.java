/*
 * Checked exception, thrown with or without a detail message.
 */
package valvovia;

public final class SdkException extends Exception
{
    public SdkException()
    {
        // empty constructor
    }


    public SdkException(String message)
    {
        super(message);
    }
}
