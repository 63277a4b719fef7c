/*
 * Hand-built annotation instance whose discriminator is always "ad-source"; equals ignores the
 * concrete class and matches any ClassDiscriminator carrying that same string.
 */
package valvovia;

public final class AdSourceDiscriminator implements ClassDiscriminator {
    @Override
    public final Class annotationType() {
        return ClassDiscriminator.class;
    }

    @Override // valvovia.ClassDiscriminator
    public final String discriminator() {
        return "ad-source";
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ClassDiscriminator) && "ad-source".equals(((ClassDiscriminator) obj).discriminator());
    }

    @Override
    public final int hashCode() {
        // A fixed constant, so every instance of this class hashes the same.
        return -220434847;
    }

    @Override
    public final String toString() {
        return "@kotlinx.serialization.json.JsonClassDiscriminator(discriminator=ad-source)";
    }
}
