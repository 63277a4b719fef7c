/*
 * Packs thirty small one-argument functions into one Function1 class; each public constant is an
 * instance with a fixed kind from 0 to 29. invoke casts its argument to the type that kind
 * expects, so a wrong argument type throws ClassCastException, and most branches null-check it
 * with getClass() before use. The branches cover text for map entries and member lines, reflection
 * helpers over classes, type variables and parameterized types, membership tests against
 * KnownFqNames, character tests, and branches that just return Unit.
 */
package valvovia;

import com.zenrorio.mobilecmlib.public_.CmLibConfig;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

// One Function1 implementation; the behaviour of invoke is chosen by kind.
public final class SwitchFunction implements Function1 {
    public static final SwitchFunction unitSink = new SwitchFunction(0);
    public static final SwitchFunction mapEntryText = new SwitchFunction(1);
    public static final SwitchFunction memberNamesOfClass = new SwitchFunction(2);
    public static final SwitchFunction isSyntheticMember = new SwitchFunction(3);
    public static final SwitchFunction vrClassFactory = new SwitchFunction(4);
    public static final SwitchFunction vsClassFactory = new SwitchFunction(5);
    public static final SwitchFunction cachedVrType = new SwitchFunction(6);
    public static final SwitchFunction cachedVsType = new SwitchFunction(7);
    public static final SwitchFunction newConcurrentMap = new SwitchFunction(8);
    public static final SwitchFunction declaringClassOfMember = new SwitchFunction(9);
    public static final SwitchFunction typeParameterIterable = new SwitchFunction(10);
    public static final SwitchFunction isParameterizedField = new SwitchFunction(11);
    public static final SwitchFunction nullOwnerFirst = new SwitchFunction(12);
    public static final SwitchFunction nullOwnerSecond = new SwitchFunction(13);
    public static final SwitchFunction nullOwnerThird = new SwitchFunction(14);
    public static final SwitchFunction reflectiveMemberList = new SwitchFunction(15);
    public static final SwitchFunction wrappedConcurrentCache = new SwitchFunction(16);
    public static final SwitchFunction unitErrorSink = new SwitchFunction(17);
    public static final SwitchFunction methodDescription = new SwitchFunction(18);
    public static final SwitchFunction typeVariableBound = new SwitchFunction(19);
    public static final SwitchFunction nonStaticDeclaringClass = new SwitchFunction(20);
    public static final SwitchFunction classTypeParameters = new SwitchFunction(21);
    public static final SwitchFunction parameterizedOwner = new SwitchFunction(22);
    public static final SwitchFunction parameterizedArguments = new SwitchFunction(23);
    public static final SwitchFunction methodDescriptionAlt = new SwitchFunction(24);
    public static final SwitchFunction mwFirstField = new SwitchFunction(25);
    public static final SwitchFunction mwSecondField = new SwitchFunction(26);
    public static final SwitchFunction characterToString = new SwitchFunction(27);
    public static final SwitchFunction latinOneCharCheck = new SwitchFunction(28);
    public static final SwitchFunction characterFallback = new SwitchFunction(29);
    /**
     * Kind 29, like any value outside 0 to 28, runs the default branch.
     */
    public final int kind;

    public SwitchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object input) {
        // Used only by kind 1, to hold the formatted value.
        Object valueText;
        switch (this.kind) {
            case 0:
                // Casts the input to Response2, so another type throws ClassCastException, and
                // then returns Unit.
                Response2 response2 = (Response2) input;
                return Unit.INSTANCE;
            case 1:
                Map.Entry entry = (Map.Entry) input;
                // The key must be a String or the cast throws ClassCastException.
                entry.getClass();
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                // Arrays are printed element by element with Arrays.toString, because an array's
                // own toString gives only its type and hash; for example key "ids" with int[]{1,
                // 2} yields "ids=[1, 2]".
                boolean isBooleanArray = value instanceof boolean[];
                if (isBooleanArray) {
                    boolean[] booleans = (boolean[]) value;
                    booleans.getClass();
                    valueText = Arrays.toString(booleans);
                } else if (value instanceof char[]) {
                    char[] chars = (char[]) value;
                    chars.getClass();
                    valueText = Arrays.toString(chars);
                } else if (value instanceof byte[]) {
                    byte[] bytes = (byte[]) value;
                    bytes.getClass();
                    valueText = Arrays.toString(bytes);
                } else if (value instanceof short[]) {
                    short[] shorts = (short[]) value;
                    shorts.getClass();
                    valueText = Arrays.toString(shorts);
                } else if (value instanceof int[]) {
                    int[] ints = (int[]) value;
                    ints.getClass();
                    valueText = Arrays.toString(ints);
                } else if (value instanceof float[]) {
                    float[] floats = (float[]) value;
                    floats.getClass();
                    valueText = Arrays.toString(floats);
                } else if (value instanceof long[]) {
                    long[] longs = (long[]) value;
                    longs.getClass();
                    valueText = Arrays.toString(longs);
                } else if (value instanceof double[]) {
                    double[] doubles = (double[]) value;
                    doubles.getClass();
                    valueText = Arrays.toString(doubles);
                } else if (value instanceof Object[]) {
                    Object[] objects = (Object[]) value;
                    objects.getClass();
                    valueText = Arrays.toString(objects);
                } else {
                    // A null value matches no instanceof test and throws NullPointerException
                    // here.
                    valueText = value.toString();
                }
                return key + "=" + valueText;
            case 2:
                DescriptorNode descriptor = (DescriptorNode) input;
                int mode = ClassNameFilter.mode;
                descriptor.getClass();
                // True when the name AppUtils3.buildFqName builds for the descriptor is in
                // KnownFqNames.names.
                return CollectionsKt.contains((Iterable) KnownFqNames.names, AppUtils3.buildFqName(descriptor));
            case 3:
                DescriptorNode itemDescriptor = (DescriptorNode) input;
                int currentMode = ClassNameFilter.mode;
                itemDescriptor.getClass();
                // Same test as kind 2, but only Item descriptors can match; any other descriptor
                // gives false without building a name.
                return itemDescriptor instanceof Item ? CollectionsKt.contains((Iterable) KnownFqNames.names, AppUtils3.buildFqName(itemDescriptor)) : false;
            case 4:
                Class reflectedClass = (Class) input;
                CacheStore lookupCache = ClassLookup.cache;
                reflectedClass.getClass();
                // Kinds 4 and 5 build a new wrapper around the class on every call.
                return new ClassReflection(reflectedClass);
            case 5:
                Class containerClass = (Class) input;
                CacheStore containerCache = ClassLookup.cache;
                containerClass.getClass();
                return new ClassContainer(containerClass);
            case 6:
                Class classForType = (Class) input;
                CacheStore typeCache = ClassLookup.cache;
                classForType.getClass();
                // Kinds 6 and 7 differ only in the third argument to TypeFactory.createType, false
                // here and true in kind 7; the class is first resolved through ClassLookup.lookup.
                ClassReflection classReflection = ClassLookup.lookup(classForType);
                ng4 noArguments = ng4.b;
                return TypeFactory.createType(classReflection, noArguments, false, noArguments);
            case 7:
                Class classForNullableType = (Class) input;
                CacheStore nullableTypeCache = ClassLookup.cache;
                classForNullableType.getClass();
                ClassReflection nullableClassReflection = ClassLookup.lookup(classForNullableType);
                ng4 noNullableArguments = ng4.b;
                return TypeFactory.createType(nullableClassReflection, noNullableArguments, true, noNullableArguments);
            case 8:
                Class cachedClass = (Class) input;
                CacheStore mapCache = ClassLookup.cache;
                cachedClass.getClass();
                // The class is only null-checked; every call returns a new empty
                // ConcurrentHashMap.
                return new ConcurrentHashMap();
            case 9:
                mr6 classRef = (mr6) input;
                classRef.getClass();
                // The declaring class is looked up only when classRef.j() is true; a false result,
                // or a class with no declaring class, gives null.
                if (classRef.j()) {
                    Class javaClass = SeriesNavigator.drawChildren(classRef);
                    Class<?> declaringClass = javaClass.getDeclaringClass();
                    if (declaringClass != null) {
                        return f8a.a.b(declaringClass);
                    }
                }
                return null;
            case 10:
                mr6 genericClassRef = (mr6) input;
                genericClassRef.getClass();
                return genericClassRef.getTypeParameters();
            case 11:
                ConcreteType concreteType = (ConcreteType) input;
                concreteType.getClass();
                // True only when the type's constructor is a ClassifierConstructor.
                return concreteType.getTypeConstructor() instanceof ClassifierConstructor;
            // Kinds 12 to 14 each null-check an Item and return null.
            case 12:
                ((Item) input).getClass();
                return null;
            case 13:
                ((Item) input).getClass();
                return null;
            case 14:
                ((Item) input).getClass();
                return null;
            case 15:
                DescriptorNode mappedDescriptor = (DescriptorNode) input;
                mappedDescriptor.getClass();
                return BillingErrorMapper.map(mappedDescriptor);
            case 16:
                Payload payload = (Payload) input;
                payload.getClass();
                // Wraps the payload in a new LazyIterable, passing 1 as its second argument.
                return new LazyIterable(payload, 1);
            // Takes the error and returns Unit without rethrowing it. Reading ConfigParamsLoader.CONFIG
            // forces that class to initialize first.
            case 17:
                Throwable error = (Throwable) input;
                CmLibConfig cmLibConfig = ConfigParamsLoader.CONFIG;
                return Unit.INSTANCE;
            case 18:
                MemberEntry memberEntry = (MemberEntry) input;
                memberEntry.getClass();
                // Kinds 18 and 24 build the same indented bullet line, such as "  - entry (text)",
                // differing only in whether describe or describeBrief supplies the part in
                // parentheses.
                return "  - " + memberEntry + " (" + TypeFactory.describe(memberEntry) + ")";
            case 19:
                TypeVariable typeVariable = (TypeVariable) input;
                typeVariable.getClass();
                // Returns the first bound only when it is itself a type variable: for <T extends
                // U> the result is U, while <T>, whose bound is Object, gives null.
                Type[] bounds = typeVariable.getBounds();
                bounds.getClass();
                Object firstBound = ArrayExtensions.firstOrNull(bounds);
                if (firstBound instanceof TypeVariable) {
                    return (TypeVariable) firstBound;
                }
                return null;
            case 20:
                Class nestedClass = (Class) input;
                nestedClass.getClass();
                // Inner (non-static) classes return their declaring class; static nested classes
                // return null, and so do top-level, local and anonymous classes because
                // getDeclaringClass returns null for them.
                if (!Modifier.isStatic(nestedClass.getModifiers())) {
                    return nestedClass.getDeclaringClass();
                }
                return null;
            case 21:
                Class genericClass = (Class) input;
                genericClass.getClass();
                // A non-generic class gives an empty list.
                TypeVariable[] typeParameters = genericClass.getTypeParameters();
                typeParameters.getClass();
                return ArrayExtensions.toList(typeParameters);
            case 22:
                ParameterizedType parameterizedType = (ParameterizedType) input;
                parameterizedType.getClass();
                // Only a parameterized owner is returned: for Outer<A>.Inner<B> it is Outer<A>,
                // while a plain Class owner or the null owner of a top-level type gives null.
                Type ownerType = parameterizedType.getOwnerType();
                if (ownerType instanceof ParameterizedType) {
                    return (ParameterizedType) ownerType;
                }
                return null;
            case 23:
                ParameterizedType argumentsType = (ParameterizedType) input;
                argumentsType.getClass();
                // For Map<String, Integer> the iterable yields String then Integer.
                Type[] actualTypeArguments = argumentsType.getActualTypeArguments();
                actualTypeArguments.getClass();
                return ArrayExtensions.asIterable(actualTypeArguments);
            case 24:
                MemberEntry briefEntry = (MemberEntry) input;
                briefEntry.getClass();
                return "  - " + briefEntry + " (" + TypeFactory.describeBrief(briefEntry) + ")";
            case 25:
                RecordEntry record = (RecordEntry) input;
                record.getClass();
                // Kinds 25 and 26 return the record's firstPart and secondPart respectively.
                return record.firstPart;
            case 26:
                RecordEntry otherRecord = (RecordEntry) input;
                otherRecord.getClass();
                return otherRecord.secondPart;
            case 27:
                // Kinds 27 and 29 pass the Character to NodeInvalidator, using matchesChar here
                // and matchesCharFallback in the default branch.
                return NodeInvalidator.matchesChar((Character) input);
            case 28:
                // Unboxing a null Character throws NullPointerException; the check accepts code
                // units 0 to 255, so 'é' (233) passes and '€' (8364) fails.
                char charValue = ((Character) input).charValue();
                return charValue >= 0 && charValue < 256;
            default:
                return NodeInvalidator.matchesCharFallback((Character) input);
        }
    }
}
