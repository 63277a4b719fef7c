/*
 * Declaration whose keyword is "use", with a mutable name and four type-reference fields that
 * start out null.
 */
package valvovia;

public final class UseDeclaration extends Declaration {
    public String name;
    public TypeReference paramType;
    public TypeReference returnType;
    public TypeReference bodyType;
    public TypeReference fieldType;

    @Override
    public final String getKeyword() {
        return "use";
    }
}
