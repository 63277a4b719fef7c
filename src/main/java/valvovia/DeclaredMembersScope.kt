/*
 * Member scope that serves functions and properties from two lazy lists kept in the given storage,
 * built by MemberListFactory with index 0 for functions and 1 for properties. Lookups by name
 * filter these lists by exact name. Classifier lookup always returns null.
 */
package valvovia

class DeclaredMembersScope(storage: ValueStorage, val jPackage: ContainingClass, val isStatic: Boolean) : EmptyMemberScope() {
    init {
        // The enum constant is read but its value is not used.
        DeclarationKind.CLASS
    }

    private val functions: List<FunctionMember> by StoredLazyValue(storage, MemberListFactory(this, 0))

    private val properties: List<ScreenStateNode> by StoredLazyValue(storage, MemberListFactory(this, 1))

    override fun getContributedFunctions(name: Name, location: Location): Collection<FunctionMember> = functions.filterTo(CompactList()) { it.getName() == name }

    override fun getContributedVariables(name: Name, location: Location): Collection<ScreenStateNode> = properties.filterTo(CompactList()) { it.getName() == name }

    override fun getContributedClassifier(name: Name, location: Location): ResolvedMember? {
        return null
    }

    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: (Name) -> Boolean
    ): Collection<*> {
        // Both filters are ignored: every function is listed, followed by every property.
        return functions.plus(properties)
    }
}
