/*
 * Implements Function0 so that invoke runs one of many unrelated computations over target, picked
 * by caseId. Each case first casts target to the type it expects. Cases 0 to 28 all return or
 * throw from inside the when. Any other caseId falls through to the parameter-type lookup at the
 * end, which treats target as a ParameterRef. Some cases only hand back the cast target; others
 * gather member names, build member lists, map annotation arguments, or resolve package scopes.
 * The object keeps no state of its own, but case 24 stores scopes in the module data's shared
 * cache and case 22 clears the holder's provider after using it.
 */
package valvovia

import android.os.Bundle
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.film.FilmFeedFragment
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.filter.result.FilterFeedResultFragment
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.homepage.subscription.HomePageSubscriptionFeedFragment
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.search.EpgGroupFeedFragment
import com.zenrorio.phoenix.ui.screen.offers.dialogs.enteremail.EnterEmailDialogFragment
import com.zenrorio.phoenix.ui.screen.profile.support.faq.FaqAnswerFragment
import com.zenrorio.phoenix.ui.screen.profile.support.faq.FaqQuestionFragment
import com.zenrorio.phoenix.ui.screen.profile.support.faq.category.FaqCategoryFragment
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

// Lazily computes one of several values, chosen by caseId.
class ProviderFunction(val target: Any?, val caseId: Int) : Function0<Any?> {
    /**
     * If target does not match the type that the chosen case casts to, invoke throws
     * ClassCastException before any work is done.
     */
    override fun invoke(): Any? {
        when (caseId)
        {
            0 -> 
            {
                // Gathers the names of the owner's functions and properties. Inherited names come
                // from each supertype's scope, and declared names come from the proto, read from
                // the name table by index.
                val helper: NotificationBuildHelper = target as NotificationBuildHelper
                // A HashSet merges a name that is both inherited and declared into one entry.
                val set: HashSet<Name> = HashSet<Name>()
                val owner: ProtoClass = helper.owner as ProtoClass
                val supertypes = owner.supertypes
                val context = owner.context
                val proto = owner.proto
                val iterator = (supertypes.value() as Collection<*>).iterator()
                while (iterator.hasNext())
                {
                    for (descriptor in ListUtils.descriptorsOf((iterator.next() as TypeBase).scope(), null, 3) as Collection<*>)
                    {
                        // Only SimpleFunction and ScreenStateNode descriptors add names; every
                        // other descriptor from a supertype scope is skipped.
                        if (descriptor is SimpleFunction || descriptor is ScreenStateNode)
                        {
                            set.add((descriptor as CallableMember).name)
                        }
                    }
                }
                for (function in proto.functions as List<*>)
                {
                    set.add(ScreenUpdater.nameOf(context.nameTable as NameTable, (function as FunctionProto).nameIndex))
                }
                for (property in proto.properties as List<*>)
                {
                    set.add(ScreenUpdater.nameOf(context.nameTable as NameTable, (property as PropertyProto).nameIndex))
                }
                return SetOps.plus(set, set)
            }
            1 -> 
            {
                val scope: NameScope = target as NameScope
                // Returns null whenever the scope has no optional names. Otherwise it returns the
                // union of the known names, the keys of the members grouped by name, and the
                // optional names.
                val names: Set<*>? = scope.optionalNames()
                return if (names != null)
                {
                    SetOps.plus(SetOps.plus(scope.knownNames(), scope.members.byName.keys), names)
                }
                else
                {
                    null
                }
            }
            2 -> 
            {
                // Walks the registry keys in insertion order, drops local paths and paths listed
                // in RequestCache.EMPTY_KEYS, and maps each remaining path to its short name.
                val keys = ((target as ClassRegistry).index.entries as LinkedHashMap<*, *>).keys
                val list: ArrayList<Any?> = ArrayList()
                for (key in keys)
                {
                    val path = key as ScopedPath
                    if (!path.isLocal() && !RequestCache.EMPTY_KEYS.contains(path))
                    {
                        list.add(key)
                    }
                }
                // The result is only used as the starting capacity of the short-name list.
                val collectionSizeOrDefault: Int = CollectionUtils2.sizeOrDefault(list, 10)
                val shortNames: ArrayList<Any?> = ArrayList(collectionSizeOrDefault)
                val iterator = list.iterator()
                while (iterator.hasNext())
                {
                    shortNames.add((iterator.next() as ScopedPath).shortName())
                }
                return shortNames
            }
            3 -> 
            {
                val annotated: AnnotatedProto = target as AnnotatedProto
                val context = annotated.context
                // The annotations come from the components' annotation loader, which resolves
                // names through the context's name table, and are copied into a List.
                return (context.components as Components).annotationLoader.load(annotated.proto, context.nameTable as NameTable).toList()
            }
            4 -> 
            {
                // Cases 4, 6, 8, 10, 11, 13 and 15 return target as it is, checked only by the
                // cast.
                return target as EnterEmailDialogFragment
            }
            5 -> 
            {
                val scope: LazyMemberScope = target as LazyMemberScope
                // A HashSet is used, so a function or property returned for more than one name
                // appears only once.
                val result: MutableCollection<Any?> = HashSet<Any?>()
                // For each name that the owner reports, it adds the functions and properties of
                // that name, looked up with the non-tracked origin.
                for (name in scope.owner.allNames.invoke() as Set<*>)
                {
                    val origin = LookupOrigin.FOR_NON_TRACKED_SCOPE
                    result.addAll(scope.functionsNamed(name as Name, origin) as Collection<Any?>)
                    result.addAll(scope.propertiesNamed(name, origin) as Collection<Any?>)
                }
                return result
            }
            6 -> 
            {
                return target as EpgGroupFeedFragment
            }
            7 -> 
            {
                val faqAnswerFragment: FaqAnswerFragment = target as FaqAnswerFragment
                // Returns the fragment's arguments bundle. When the bundle is null,
                // ClassMessageUtil.fail is called with a message built around the fragment before
                // null is returned.
                var arguments: Bundle? = faqAnswerFragment.arguments
                if (arguments == null)
                {
                    ClassMessageUtil.fail(faqAnswerFragment, "Fragment ", " has null arguments")
                    arguments = null
                }
                return arguments
            }
            8 -> 
            {
                return target as FaqCategoryFragment
            }
            9 -> 
            {
                val faqQuestionFragment: FaqQuestionFragment = target as FaqQuestionFragment
                // Works the same way as case 7, but for FaqQuestionFragment.
                var arguments2: Bundle? = faqQuestionFragment.arguments
                if (arguments2 == null)
                {
                    ClassMessageUtil.fail(faqQuestionFragment, "Fragment ", " has null arguments")
                    arguments2 = null
                }
                return arguments2
            }
            10 -> 
            {
                return target as FilmFeedFragment
            }
            11 -> 
            {
                return target as FilterFeedResultFragment
            }
            12 -> 
            {
                // Groups the items by key into a Listener map sized to the item count. A key seen
                // once maps to the item itself, and a repeated key maps to a ValueList holding its
                // items in encounter order.
                val items = (target as KeyedItems).items
                val size = items.size
                val grouped: Listener = Listener(size)
                val count = items.size
                for (i in 0 until count)
                {
                    val item = items[i] as KeyedItem
                    var value: Any = item
                    val extra = item.extra
                    val key: Int = item.key
                    // Key 7 with extra "x" becomes CompositeKey(7, "x"), while key 7 with no extra
                    // stays the Int 7, so the two land in different groups.
                    val mapKey: Any = if (extra != null)
                    {
                        CompositeKey(key, item.extra)
                    }
                    else
                    {
                        key
                    }
                    // A negative result means the key is absent, and its bitwise complement is the
                    // slot to insert at. For example, -4 gives slot 3.
                    val index: Int = grouped.indexFor(mapKey)
                    val absent = index < 0
                    val existing: Any? = if (absent) null else grouped.values[index]
                    if (existing != null)
                    {
                        if (existing is ValueList)
                        {
                            existing.add(value)
                            // An existing ValueList is extended in place, so the same list is
                            // written back to its slot.
                            value = existing
                        }
                        else
                        {
                            // On a key's second occurrence, the stored item and the new one are
                            // wrapped in a new two-element ValueList. Later occurrences append to
                            // that list.
                            val list = ValueList(2)
                            list.add(existing)
                            list.add(value)
                            value = list
                        }
                    }
                    if (absent)
                    {
                        val slot: Int = index.inv()
                        grouped.keys[slot] = mapKey
                        grouped.values[slot] = value
                    }
                    else
                    {
                        grouped.values[index] = value
                    }
                }
                return GroupedEntries(grouped)
            }
            13 -> 
            {
                return target as CachedValue
            }
            14 -> 
            {
                val scope: MemberListScope = target as MemberListScope
                // The result is the declared members followed by the overrides generated from the
                // members of every supertype.
                val declared: List<*> = scope.declaredMembers()
                val collection = declared as Collection<Any?>
                val overrides: ArrayList<Any?> = ArrayList(3)
                val owner = scope.owner
                val supertypes = owner.typeConstructor().supertypes()
                val descriptors: ArrayList<Any?> = ArrayList()
                for (supertype in supertypes as Iterable<*>)
                {
                    // Collects the descriptors from each supertype's scope, with the same filter
                    // arguments as case 0.
                    ListOps.addAll(ListUtils.descriptorsOf((supertype as TypeBase).scope(), null, 3) as Iterable<*>, descriptors)
                }
                val members: ArrayList<Any?> = ArrayList()
                for (descriptor in descriptors)
                {
                    if (descriptor is CallableMember)
                    {
                        members.add(descriptor)
                    }
                }
                // LinkedHashMap groups the callable members by name and keeps each name in the
                // order it was first seen.
                val byName: LinkedHashMap<Name, MutableList<Any?>> = LinkedHashMap()
                for (member in members)
                {
                    val memberName: Name = (member as CallableMember).name
                    var group: MutableList<Any?>? = byName[memberName]
                    if (group == null)
                    {
                        group = ArrayList()
                        byName.put(memberName, group)
                    }
                    group.add(member)
                }
                for (entry in byName.entries)
                {
                    val name: Name = entry.key
                    val group: List<Any?> = entry.value
                    // Within one name, members are split by whether they are DeclaredFunction, and
                    // each kind goes to the resolver in a separate call.
                    val byKind: LinkedHashMap<Boolean, MutableList<Any?>> = LinkedHashMap()
                    for (member in group)
                    {
                        val isDeclared: Boolean = member is DeclaredFunction
                        var sameKind: MutableList<Any?>? = byKind[isDeclared]
                        if (sameKind == null)
                        {
                            sameKind = ArrayList()
                            byKind.put(isDeclared, sameKind)
                        }
                        sameKind.add(member)
                    }
                    for (kindEntry in byKind.entries)
                    {
                        val booleanValue: Boolean = kindEntry.key
                        val value: List<Any?> = kindEntry.value
                        val resolver = OverrideResolver.instance
                        // Only the DeclaredFunction group is matched against the declared members
                        // of the same name. The other group is resolved against an empty list.
                        val fromCurrent: Collection<Any?> = if (booleanValue)
                        {
                            val destination: ArrayList<Any?> = ArrayList()
                            // Every declared member is cast to DeclaredFunction here, so
                            // declaredMembers must hold only that type or this cast throws.
                            for (item in declared)
                            {
                                if ((item as DeclaredFunction).name == name)
                                {
                                    destination.add(item)
                                }
                            }
                            destination
                        }
                        else 
                        {
                            EmptyListHolder.LIST as Collection<Any?>
                        }
                        // The sink is given the overrides list, which is trimmed and appended to
                        // the result.
                        resolver.generateOverrides(name, value, fromCurrent, owner, OverrideSink(overrides, scope))
                    }
                }
                // Declared members come first, followed by the trimmed overrides.
                return collection + (ListTrimmer.trim(overrides) as Iterable<Any?>)
            }
            15 -> 
            {
                return target as HomePageSubscriptionFeedFragment
            }
            16 -> 
            {
                val type: Type = (target as MethodMember).method.genericReturnType
                val empty = EmptyMapHolder.MAP
                // The method's generic return type is mapped with an empty substitution map and
                // NOT_NULL nullability.
                return TypeMapper.map(type, empty, Nullability.NOT_NULL, true, false, null, 24)
            }
            17 -> 
            {
                return AnnotationList(target as AnnotationSource)
            }
            18 -> 
            {
                return TypeMapper.describe(target as TypeSource, true)
            }
            19 -> 
            {
                // A single enum argument whose entry name is found in kindsByName becomes a
                // one-entry map from valueName to an EnumValueRef. A non-enum argument or an
                // unknown name gives the empty map.
                val annotation: AnnotationWithArgument = target as SingleValueAnnotation
                val argument = annotation.argument
                val enumValue: EnumValue? = if (argument is EnumValue) argument else null
                var kind: EnumKind? = null
                if (enumValue != null)
                {
                    kind = AnnotationValueMapper.kindsByName.get(Name.of(enumValue.entry.name).asText()) as EnumKind?
                }
                var reference: EnumValueRef? = null
                if (kind != null)
                {
                    // The reference points to the kind's constant in the enum at kindEnumPath,
                    // whose path is rebuilt from its parent and short name.
                    val enumPath = BuiltinNames.kindEnumPath
                    val parent = enumPath.parent()
                    val shortName = enumPath.raw.shortName()
                    reference = EnumValueRef(ScopedPath(parent, shortName), Name.of(kind.name))
                }
                var result: Any? = null
                if (reference != null)
                {
                    result = SingletonMaps.of(Pair(AnnotationArgNames.valueName, reference))
                }
                if (result == null)
                {
                    result = EmptyMapHolder.MAP
                }
                return result
            }
            20 -> 
            {
                val argument = (target as MultiValueAnnotation).argument
                // An array argument maps all of its elements, and a lone enum is treated as a
                // one-element array. Any other argument leaves values null.
                val values: ValueArray? = if (argument is ArrayAnnotationValue)
                {
                    AnnotationValueMapper.toValueArray(argument.elements())
                }
                else if (argument is EnumValue)
                {
                    AnnotationValueMapper.toValueArray(listOf(argument))
                }
                else
                {
                    null
                }
                var result: Any? = null
                // A targets entry exists only when values was built; otherwise the empty map is
                // returned.
                if (values != null)
                {
                    result = SingletonMaps.of(Pair(AnnotationArgNames.targetsName, values))
                }
                if (result == null)
                {
                    result = EmptyMapHolder.MAP
                }
                return result
            }
            21 -> 
            {
                val settings: MigrationSettings = target as MigrationSettings
                // Builds tags: the global label, then "under-migration:<label>" if set, then
                // "@<package>:<label>" for each package. For example, global G plus package p at W
                // gives [G, "@p:W"]. buildSet drops duplicates and keeps insertion order.
                return buildSet
                {
                    add(settings.globalLevel.label)
                    val migrationLevel = settings.migrationLevel
                    if (migrationLevel != null)
                    {
                        add("under-migration:" + migrationLevel.label)
                    }
                    for (entry in settings.packageLevels.entries)
                    {
                        add("@" + entry.key + ":" + (entry.value as ReportLevel).label)
                    }
                }.toTypedArray()
            }
            22 -> 
            {
                val holder: BuiltinsHolder = target as BuiltinsHolder
                // The provider runs once and is then set to null, so a later call on the same
                // holder throws IllegalArgumentException.
                val provider: SettingsProvider? = holder.settingsProvider
                return if (provider != null)
                {
                    val settings = provider.invoke() as BuiltinsSettings
                    holder.settingsProvider = null
                    settings
                }
                else 
                {
                    throw IllegalArgumentException("JvmBuiltins instance has not been initialized properly")
                    null
                }
            }
            23 -> 
            {
                val scopes: PartScopes = target as PartScopes
                val part: PackagePart = scopes.part
                // Reads the lazily loaded map of the part's binary classes through the delegate at
                // PROPERTIES[0]. It builds a scope for each class, skips nulls, and keeps what
                // filterValid returns, as an array.
                val values = (MetadataBase.getValue(
                    part.partsLazy,
                    PackagePart.PROPERTIES[0]
                ) as Map<*, *>).values
                val found: ArrayList<Any?> = ArrayList()
                val iterator = values.iterator()
                while (iterator.hasNext())
                {
                    val scope: PartScope? = ((scopes.components.deserialization as Deserialization).scopeBuilder as ScopeBuilder)
                        .createScope(part, iterator.next() as BinaryClass)
                    if (scope != null)
                    {
                        found.add(scope)
                    }
                }
                return (AppUtils3.filterValid(found) as Collection<ScopeView>).toTypedArray()
            }
            24 -> 
            {
                // Returns the combined scope of the facade's package class, built once per class
                // path and shared through the module's ConcurrentHashMap. When there is no binary
                // class, it returns the empty scope.
                val facade: PackageFacade = target as PackageFacade
                val binaryClass: BinaryClass? = facade.binaryClassRef.invoke() as BinaryClass?
                val scope: ScopeView
                if (binaryClass != null)
                {
                    val klass = binaryClass.klass
                    val data = (facade.moduleRef.invoke() as RuntimeModule).data
                    val builder = data.scopeBuilder as ScopeBuilder
                    val cache = data.scopeCache as ConcurrentHashMap<Any?, Any?>
                    val classPath: ScopedPath = ClassPaths.of(klass)
                    // A cache hit skips the whole build and returns the scope already stored for
                    // this class path.
                    var cached: Any? = cache.get(classPath)
                    if (cached == null)
                    {
                        val packagePath = ClassPaths.of(klass).packagePath
                        val header = binaryClass.header
                        val kind = header.kind as HeaderKind?
                        val parts: List<Any?>
                        // A multifile facade contributes each part class named in its header that
                        // the class finder can locate. Any other header kind contributes only the
                        // facade class itself.
                        if (kind == HeaderKind.MULTIFILE_CLASS)
                        {
                            var partNames = header.partNames as Array<String>?
                            if (kind != HeaderKind.MULTIFILE_CLASS)
                            {
                                partNames = null
                            }
                            val nameList: List<String>? = partNames?.asList()
                            val names: Iterable<*> = nameList ?: (EmptyListHolder.LIST as Iterable<*>)
                            val multifileParts: ArrayList<Any?> = ArrayList()
                            parts = multifileParts
                            for (partName in names)
                            {
                                val internalName = InternalName.parse(partName as String)
                                // Slashes become dots, so "a/b/FooKt" gives parent "a.b" and short
                                // name "FooKt".
                                val path = QualifiedName(internalName.text.replace('/', '.'))
                                val parent = path.parent()
                                val shortName = path.raw.shortName()
                                val raw = QualifiedNames.topLevel(shortName).raw
                                raw.isRoot()
                                val finder = data.classFinder as ClassFinder
                                // Dots inside the class name become '$' for the finder. The name
                                // is prefixed with the package unless that package is the root, so
                                // parent a.b and FooKt give "a.b.FooKt".
                                var className: String = raw.text.replace('.', '$')
                                if (!parent.raw.isRoot())
                                {
                                    className = "$parent.$className"
                                }
                                val result: FindResult? = finder.find(className)
                                // Parts the finder cannot resolve are silently left out of the
                                // list.
                                val part = if (result != null) result.binaryClass as BinaryClass? else null
                                if (part != null)
                                {
                                    multifileParts.add(part)
                                }
                            }
                        }
                        else
                        {
                            parts = listOf(binaryClass)
                        }
                        val module = builder.components().module
                        val stub = PackageStub(module, packagePath, 0)
                        val partScopes: ArrayList<Any?> = ArrayList()
                        for (part in parts)
                        {
                            // Each part gets its scope inside a stub package descriptor. Parts
                            // that yield no scope are dropped.
                            val partScope: PartScope? = builder.createScope(stub, part as BinaryClass)
                            if (partScope != null)
                            {
                                partScopes.add(partScope)
                            }
                        }
                        val scopeList = partScopes.toList()
                        val description = "package $packagePath ($binaryClass)"
                        val combined = DepthComparator.combine(scopeList, description)
                        // If two threads race, putIfAbsent keeps the first stored scope. The
                        // losing thread discards its own combined scope and returns the stored
                        // one.
                        cached = cache.putIfAbsent(classPath, combined)
                        if (cached == null)
                        {
                            cached = combined
                        }
                    }
                    scope = cached as ScopeView
                }
                else
                {
                    scope = EmptyScope.EMPTY
                }
                return scope
            }
            25 -> 
            {
                // Cases 25 to 27 wrap the property in a new accessor object on every call.
                return ZeroArgAccessor(target as ZeroArgProperty)
            }
            26 -> 
            {
                return OneArgAccessor(target as OneArgProperty)
            }
            27 -> 
            {
                return TwoArgAccessor(target as TwoArgProperty)
            }
            28 -> 
            {
                val callable: ReflectCallable = target as PropertyCallable
                // Uses the resolved type when MapUtils finds one, and otherwise the caller's
                // declared return type.
                val type: Type? = MapUtils.resolvedType(callable)
                return type ?: callable.caller().returnType
            }
        }
        // This is the default for any caseId outside 0 to 28: target is a parameter reference, and
        // the result is the Java type at that parameter's index.
        val parameter: ParameterRef = target as ParameterRef
        val callable: ReflectFunction = parameter.callable
        // Callables that are neither in a ClassContainer nor top-level are reported through
        // ErrorReports.fail and yield null.
        if (callable.container() !is ClassContainer && !CallableChecks.isTopLevel(callable))
        {
            ErrorReports.fail(
                StringBuilder("Only constructors and top-level callables are supported for now: ").append(callable.container()),
                callable.name,
                parameter.detail
            )
            return null
        }
        // The index must lie within the caller's parameter types, or the array access throws.
        return callable.caller().parameterTypes()[parameter.index] as Type
    }
}
