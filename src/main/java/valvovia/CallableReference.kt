/*
 * Holds a callable's identity as plain value data: arity, optional owner class, bound receiver,
 * name, signature, and a flag word whose lowest bit is split off as a top-level marker. Both
 * constructors lead into the six-argument one, and the shorter one supplies
 * CallableDefaults.NO_RECEIVER as the receiver. equals and hashCode both use the same seven
 * fields, and toString passes the whole object to ReflectionSupport.factory.renderLambda.
 */
package valvovia

import java.io.Serializable

public open class CallableReference : ArityFunction, Serializable {
    protected val receiver: Any?

    public override val arity: Int

    private val flags: Int

    private val owner: Class<*>?

    private val isTopLevel: Boolean

    private val name: String

    private val signature: String
    /**
     * flags reaches the six-argument constructor unshifted, so its lowest bit still decides
     * isTopLevel.
     */
    constructor(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) : this(arity, flags, owner, CallableDefaults.NO_RECEIVER, name, signature) {
    }

    // The lowest bit of flags marks a top-level declaration, the remaining bits are stored as flags.
    constructor(arity: Int, flags: Int, owner: Class<*>?, receiver: Any?, name: String, signature: String) {
        this.arity = arity
        this.receiver = receiver
        this.owner = owner
        this.name = name
        this.signature = signature;
        this.isTopLevel = (flags and 1) == 1
        // Example: flags 5 (binary 101) gives isTopLevel true and stored flags 2.
        this.flags = flags shr 1;
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true;
        }
        if (other !is CallableReference) {
            return false;
        }
        // The receiver is compared too, so two references to the same declaration bound to
        // different receivers are unequal.
        return this.isTopLevel == other.isTopLevel && this.arity == other.arity && this.flags == other.flags && this.receiver == other.receiver && this.owner == other.owner && this.name == other.name && this.signature == other.signature;
    }

    public override fun hashCode(): Int {
        // The owner hash is added directly and the receiver hash is multiplied by 31; a null in
        // either counts as 0.
        val i = (this.owner?.hashCode() ?: 0) + ((this.receiver?.hashCode() ?: 0) * 31);
        return ((CodegenHelpers.addHash(CodegenHelpers.addHash(i * 31, 31, this.name), 31, this.signature) + (if (this.isTopLevel) 1231 else 1237)) * 31 + this.arity) * 31 + this.flags;
    }

    override fun toString(): String {
        return ReflectionSupport.factory.renderLambda(this);
    }
}
