/*
 * Wraps one AdResult as an ad request and gives it value semantics: equality, hash code and text
 * form all come from the wrapped result alone.
 */
package valvovia;

public final class AdRequestData implements AdRequestBase
{
    public final AdResult adData;


    public AdRequestData(AdResult adData)
    {
        this.adData = adData;
    }


    @Override
    public final boolean equals(Object obj)
    {
        // The same reference is equal at once; otherwise only another AdRequestData with an equal
        // adData matches, so null or any other type is unequal.
        if (this != obj)
        {
            return obj instanceof AdRequestData && this.adData.equals(((AdRequestData) obj).adData);
        }
        return true;
    }


    @Override
    public final int hashCode()
    {
        return this.adData.hashCode();
    }


    @Override
    public final String toString()
    {
        return "AdRequest(adData=" + this.adData + ")";
    }
}
