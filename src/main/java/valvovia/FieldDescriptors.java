/*
 * Creates twelve static descriptors once, at class initialization, through DescriptorFactory. Each
 * create call names the type the field attaches to, a default value, a message prototype or null
 * for scalars, a field number, a FieldType and the Java value class. Each createRepeated call
 * takes the attaching type, an element prototype, a number, a type and a class. Within each
 * attaching type the numbers shown do not repeat, while the same number recurs across types.
 */
package valvovia;

/**
 * Extension field descriptors registered on message types.
 */
public abstract class FieldDescriptors {

    public static final PropertyDescriptor primaryMessage;
    public static final PropertyDescriptor secondaryMessage;
    public static final PropertyDescriptor primaryInt;
    public static final PropertyDescriptor primaryUqMessage;
    public static final PropertyDescriptor secondaryInt;
    public static final PropertyDescriptor enabledFlag;
    public static final PropertyDescriptor tertiaryInt;
    public static final PropertyDescriptor enumList;
    public static final PropertyDescriptor intField103;
    public static final PropertyDescriptor intField104;
    public static final PropertyDescriptor quaternaryInt;
    public static final PropertyDescriptor enumListAlt;

    static {
        // Field number 100 carries a message of type PrimitiveMessage; the same instance serves as
        // both the default and the prototype.
        primaryMessage = DescriptorFactory.create(
                MessageType2.INSTANCE,
                PrimitiveMessage.INSTANCE,
                PrimitiveMessage.INSTANCE,
                100,
                FieldType.MESSAGE,
                PrimitiveMessage.class);

        secondaryMessage = DescriptorFactory.create(
                ClassTypeA.INSTANCE,
                PrimitiveMessage.INSTANCE,
                PrimitiveMessage.INSTANCE,
                100,
                FieldType.MESSAGE,
                PrimitiveMessage.class);

        // Scalar descriptors such as this one pass a plain default, 0 here, and null where message
        // fields pass a prototype.
        primaryInt = DescriptorFactory.create(
                ClassTypeA.INSTANCE,
                0,
                null,
                101,
                FieldType.INT32,
                Integer.class);

        primaryUqMessage = DescriptorFactory.create(
                EnumTypeB.INSTANCE,
                NestedMessage.INSTANCE,
                NestedMessage.INSTANCE,
                100,
                FieldType.MESSAGE,
                NestedMessage.class);

        secondaryInt = DescriptorFactory.create(
                EnumTypeB.INSTANCE,
                0,
                null,
                101,
                FieldType.INT32,
                Integer.class);

        // Boolean field 101 on BoolTypeCarrier, defaulting to false.
        enabledFlag = DescriptorFactory.create(
                BoolTypeCarrier.INSTANCE,
                false,
                null,
                101,
                FieldType.BOOL,
                Boolean.class);

        tertiaryInt = DescriptorFactory.create(
                IntTypeCarrier.INSTANCE,
                0,
                null,
                101,
                FieldType.INT32,
                Integer.class);

        // Repeated field 102 whose elements are EnumTypeB messages; the call takes no separate
        // default value.
        enumList = DescriptorFactory.createRepeated(
                IntTypeCarrier.INSTANCE,
                EnumTypeB.INSTANCE,
                102,
                FieldType.MESSAGE,
                EnumTypeB.class);

        // Fields 103 and 104 attach to IntTypeCarrier alongside 101 and 102, giving that type four
        // fields.
        intField103 = DescriptorFactory.create(
                IntTypeCarrier.INSTANCE,
                0,
                null,
                103,
                FieldType.INT32,
                Integer.class);

        intField104 = DescriptorFactory.create(
                IntTypeCarrier.INSTANCE,
                0,
                null,
                104,
                FieldType.INT32,
                Integer.class);

        // IntTypeCarrierAlt repeats the 101 and 102 pair of IntTypeCarrier with its own
        // descriptors.
        quaternaryInt = DescriptorFactory.create(
                IntTypeCarrierAlt.INSTANCE,
                0,
                null,
                101,
                FieldType.INT32,
                Integer.class);

        enumListAlt = DescriptorFactory.createRepeated(
                IntTypeCarrierAlt.INSTANCE,
                EnumTypeB.INSTANCE,
                102,
                FieldType.MESSAGE,
                EnumTypeB.class);
    }
}
