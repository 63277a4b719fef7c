/*
 * Bit-mask filter over descriptor kinds: each kind gets a flag from MaskAllocator, a filter keeps
 * the accepted flags minus the bits its exclusions remove, and accepts tests a flag against that
 * mask. The companion builds the flags before the filters that use them, so declaration order
 * matters: a filter declared above a flag would read it as zero. toString names a filter by an
 * exact-match name, or else by joining the names of every flag it accepts.
 */
package valvovia

class DescriptorKindFilter(
  kindMask: Int,
  val excludes: List<KindExclusion>
) {

  companion object {

    var idCounter: Int = 1

    val flagHelper = MaskAllocator(3)

    val classifiersFlag: Int = MaskAllocator.nextMask()

    val packagesFlag: Int = MaskAllocator.nextMask()

    val typeAliasesFlag: Int = MaskAllocator.nextMask()

    val functionsFlag: Int = MaskAllocator.nextMask()

    val variablesFlag: Int = MaskAllocator.nextMask()

    val singletonClassifiersFlag: Int = MaskAllocator.nextMask()

    /**
     * One less than the next unused mask; when masks are successive single bits, this sets every
     * flag allocated above.
     */
    val allKindsMask: Int = MaskAllocator.nextMask() - 1

    val defaultKindMask: Int = classifiersFlag or packagesFlag or typeAliasesFlag

    val allKinds: DescriptorKindFilter = DescriptorKindFilter(allKindsMask)

    val variablesAndSingletons: DescriptorKindFilter = DescriptorKindFilter(variablesFlag or singletonClassifiersFlag)

    // these filters are built but not kept
    init {
      DescriptorKindFilter(classifiersFlag)
      DescriptorKindFilter(packagesFlag)
      DescriptorKindFilter(typeAliasesFlag)
    }

    val defaultFilter: DescriptorKindFilter = DescriptorKindFilter(defaultKindMask)

    init {
      DescriptorKindFilter(functionsFlag)
    }

    val variables: DescriptorKindFilter = DescriptorKindFilter(variablesFlag)

    val singletonClassifiersFilter: DescriptorKindFilter = DescriptorKindFilter(singletonClassifiersFlag)

    init {
      DescriptorKindFilter(packagesFlag or variablesFlag or singletonClassifiersFlag)
    }

    val kindNames = Lazies.of(KindNameProviders.exactNames)
    val filterNames = Lazies.of(KindNameProviders.flagNames)
  }

  /**
   * Removes each exclusion's bits in turn: mask 0b111 with one exclusion of 0b010 keeps 0b101.
   */
  val kindMask: Int = excludes.fold(kindMask) { mask, filter ->
    mask and filter.excludedMask().inv()
  }

  constructor(kindMask: Int) : this(kindMask, emptyList())

  fun accepts(kindFlag: Int): Boolean {
    // True when the flag shares any bit with the mask, so a combined flag passes if any one of its
    // kinds is accepted.
    return kindFlag and kindMask != 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as DescriptorKindFilter

    if (excludes != other.excludes) return false
    if (kindMask != other.kindMask) return false

    return true
  }

  override fun hashCode(): Int {
    var result = excludes.hashCode()
    result = 31 * result + kindMask
    return result
  }

  override fun toString(): String {
    val name = (kindNames.value as List<MaskName>).find { it.mask == kindMask }?.name ?: run {
      (filterNames.value as List<MaskName>)
        .filter { accepts(it.mask) }
        .mapNotNull { it.name }
        .joinToString(" | ")
    }
    return "DescriptorKindFilter($name, $excludes)"
  }
}
