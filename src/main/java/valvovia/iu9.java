/*
 * Builder for ju9 messages, driven by protobuf runtime classes bundled with Kotlin reflection: h()
 * creates it with defaults, b() parses input into it, c() and i() merge another message in, and
 * a() or e() produce a message. The int e is one bit mask shared by all these methods. Its scalar
 * and nested-field bits record that a field is set, while its list bits record that the builder
 * owns a private mutable copy of that list. e() freezes owned lists and clears their bits, so i()
 * copies a list before its next append; set bits are renumbered into the message's own mask.
 */
package valvovia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class iu9 extends vm5 {
    public List A;
    public rt9 B;
    public rt9 C;
    /**
     * Presence and list-ownership mask; a builder from h() starts with it at zero.
     */
    public int e;
    public int f;
    public int g;
    public int h;
    public uu9 i;
    public int j;
    public List k;
    public uu9 l;
    public int m;
    public List n;
    public List o;
    public List p;
    public cv9 q;
    public int r;
    public int s;
    public List t;
    public List u;
    public List v;
    public List w;
    public List x;
    public List y;
    public List z;

    /**
     * Creates a builder with every field at its default value.
     */
    public static iu9 h() {
        iu9 builder = new iu9();
        // Fixed starting values; their presence bits stay clear, so e() copies them into the
        // message without marking them set.
        builder.f = 518;
        builder.g = 2054;
        // uu9.v is the value that i() treats as empty: a field still holding it is replaced by a
        // merged value rather than merged with it. cv9.o and rt9.f play the same part for q, B and
        // C.
        uu9 defaultType = builder.i = uu9.v;
        // Every list starts as the shared immutable empty list with its ownership bit clear. i()
        // swaps or copies an empty list before appending, so EMPTY_LIST itself is never added to.
        List empty = Collections.EMPTY_LIST;
        builder.k = empty;
        builder.l = defaultType;
        builder.n = empty;
        builder.o = empty;
        builder.p = empty;
        builder.q = cv9.o;
        builder.t = empty;
        builder.u = empty;
        builder.v = empty;
        builder.w = empty;
        builder.x = empty;
        builder.y = empty;
        builder.z = empty;
        builder.A = empty;
        builder.C = builder.B = rt9.f;
        return builder;
    }

    @Override
    public final r2 a() {
        ju9 message = e();
        // The UninitializedMessageException thrown here carries no field names.
        if (!message.isInitialized()) {
            throw new UninitializedMessageException();
        }
        return message;
    }

    @Override
    public final sm5 b(kj1 input, pv4 registry) {
        try {
            // partial stays null unless the parser throws InvalidProtocolBufferException, so any
            // other failure leaves this builder unchanged.
            ju9 partial = null;
            ju9 parsed;
            try {
                try {
                    ju9.G.getClass();
                    parsed = new ju9(input, registry);
                } catch (InvalidProtocolBufferException e) {
                    // The ju9 attached to the exception is captured before rethrowing, so the
                    // outer handler can merge it.
                    partial = (ju9) e.b;
                    throw e;
                }
            } catch (Throwable e) {
                // keep whatever was read before the failure
                if (partial != null) {
                    i(partial);
                }
                throw e;
            }
            // Only a fully parsed message reaches this merge; the builder is returned for
            // chaining.
            i(parsed);
            return this;
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so checked parse exceptions escape unchanged from a
            // method that declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final sm5 c(zm5 message) {
        // Any other message type fails here with ClassCastException.
        i((ju9) message);
        return this;
    }

    @Override
    public final Object clone() {
        // e() has a side effect on this builder: owned lists are wrapped unmodifiable and their
        // bits cleared. The copy then takes those same lists through i(), so both builders copy
        // before their next append and neither can change what the other holds.
        iu9 copy = h();
        copy.i(e());
        return copy;
    }

    /**
     * Builds the message without checking that it is initialized; builder field bits
     * are translated into the message's own bit layout.
     */
    public final ju9 e() {
        ju9 message = new ju9(this);
        int fromBits = this.e;
        // toBits builds the message mask. Builder bits 0x1 to 0x10 keep their place, while 0x40,
        // 0x80, 0x800, 0x1000, 0x2000, 0x400000 and 0x800000 become 0x20 through 0x800, since list
        // ownership bits are not carried over. Example: e = 0x41 gives toBits = 1 | 0x20 = 0x21.
        int toBits = 1;
        if ((fromBits & 1) != 1) {
            toBits = 0;
        }
        message.e = f;
        if ((fromBits & 2) == 2) {
            toBits |= 2;
        }
        message.f = g;
        if ((fromBits & 4) == 4) {
            toBits |= 4;
        }
        message.g = h;
        if ((fromBits & 8) == 8) {
            toBits |= 8;
        }
        message.h = i;
        if ((fromBits & 0x10) == 16) {
            toBits |= 0x10;
        }
        message.i = j;
        int bits;
        // An owned list is frozen before the message takes it, and its bit is cleared. The next
        // i() then copies into a fresh ArrayList instead of appending to the message's list, and a
        // second e() call reuses the wrapper.
        if ((fromBits & 0x20) == 32) {
            k = Collections.unmodifiableList(k);
            bits = this.e & ~0x20;
            this.e = bits;
        } else {
            bits = fromBits;
        }
        message.j = k;
        if ((fromBits & 0x40) == 64) {
            toBits |= 0x20;
        }
        message.k = l;
        if ((fromBits & 0x80) == 128) {
            toBits |= 0x40;
        }
        message.l = m;
        // Later list checks read bits, which differs from fromBits only in cleared list bits, so
        // the scalar checks can keep reading fromBits.
        if ((bits & 0x100) == 256) {
            n = Collections.unmodifiableList(n);
            bits = this.e & ~0x100;
            this.e = bits;
        }
        message.m = n;
        if ((bits & 0x200) == 512) {
            o = Collections.unmodifiableList(o);
            bits = this.e & ~0x200;
            this.e = bits;
        }
        message.n = o;
        if ((bits & 0x400) == 1024) {
            p = Collections.unmodifiableList(p);
            bits = this.e & ~0x400;
            this.e = bits;
        }
        message.p = p;
        if ((fromBits & 0x800) == 2048) {
            toBits |= 0x80;
        }
        message.q = q;
        if ((fromBits & 0x1000) == 4096) {
            toBits |= 0x100;
        }
        message.r = r;
        if ((fromBits & 0x2000) == 8192) {
            toBits |= 0x200;
        }
        message.s = s;
        if ((bits & 0x4000) == 16384) {
            t = Collections.unmodifiableList(t);
            bits = this.e & ~0x4000;
            this.e = bits;
        }
        message.t = t;
        if ((bits & 0x8000) == 32768) {
            u = Collections.unmodifiableList(u);
            bits = this.e & ~0x8000;
            this.e = bits;
        }
        message.u = u;
        if ((bits & 0x10000) == 65536) {
            v = Collections.unmodifiableList(v);
            bits = this.e & ~0x10000;
            this.e = bits;
        }
        message.v = v;
        if ((bits & 0x20000) == 131072) {
            w = Collections.unmodifiableList(w);
            bits = this.e & ~0x20000;
            this.e = bits;
        }
        message.w = w;
        if ((bits & 0x40000) == 262144) {
            x = Collections.unmodifiableList(x);
            bits = this.e & ~0x40000;
            this.e = bits;
        }
        message.x = x;
        if ((bits & 0x80000) == 524288) {
            y = Collections.unmodifiableList(y);
            bits = this.e & ~0x80000;
            this.e = bits;
        }
        message.y = y;
        if ((bits & 0x100000) == 1048576) {
            z = Collections.unmodifiableList(z);
            bits = this.e & ~0x100000;
            this.e = bits;
        }
        message.z = z;
        if ((bits & 0x200000) == 2097152) {
            A = Collections.unmodifiableList(A);
            this.e &= ~0x200000;
        }
        message.A = A;
        if ((fromBits & 0x400000) == 4194304) {
            toBits |= 0x400;
        }
        message.B = B;
        // Bit 0x800 is the highest message bit; toBits never uses any bit above it.
        int messageBits = (fromBits & 0x800000) == 8388608 ? toBits | 0x800 : toBits;
        message.C = C;
        message.d = messageBits;
        return message;
    }

    /**
     * Merges the set fields and non-empty lists of the given message into this builder.
     */
    public final void i(ju9 other) {
        // Merging the ju9.F instance returns at once, which also skips the d and b steps at the
        // end.
        if (other == ju9.F) {
            return;
        }
        int otherBits = other.d;
        // A set scalar in other overwrites the builder's value and sets its bit; unset fields
        // leave current values untouched.
        if ((otherBits & 1) == 1) {
            int value = other.e;
            this.e = 1 | this.e;
            this.f = value;
        }
        if ((otherBits & 2) == 2) {
            int value = other.f;
            this.e = 2 | this.e;
            this.g = value;
        }
        if ((otherBits & 4) == 4) {
            int value = other.g;
            this.e = 4 | this.e;
            this.h = value;
        }
        if ((otherBits & 8) == 8) {
            uu9 otherType = other.h;
            uu9 current;
            // A nested uu9 is merged through a tu9 builder seeded from the current value only when
            // the builder already has it set and not equal to uu9.v; otherwise other's value
            // replaces it. Either way the field ends up marked set.
            if ((this.e & 8) == 8 && (current = this.i) != uu9.v) {
                tu9 typeBuilder = uu9.p(current);
                typeBuilder.i(otherType);
                this.i = typeBuilder.e();
            } else {
                this.i = otherType;
            }
            this.e |= 8;
        }
        if ((other.d & 0x10) == 16) {
            int value = other.i;
            this.e = 0x10 | this.e;
            this.j = value;
        }
        if (!other.j.isEmpty()) {
            // Taking other's list by reference with the bit cleared keeps that list from being
            // appended to. Example: k empty and other.j = [a] give k = other.j. A later merge of
            // [b] sees the bit clear, copies [a] into a new ArrayList, sets the bit and appends,
            // leaving other.j as [a].
            if (this.k.isEmpty()) {
                this.k = other.j;
                this.e &= ~0x20;
            } else {
                if ((this.e & 0x20) != 32) {
                    this.k = new ArrayList<>(this.k);
                    this.e |= 0x20;
                }
                this.k.addAll(other.j);
            }
        }
        // Message bit 0x20 maps back to builder bit 0x40, and message 0x40 to builder 0x80, the
        // reverse of the renumbering in e().
        if ((other.d & 0x20) == 32) {
            uu9 otherType = other.k;
            uu9 current;
            if ((this.e & 0x40) == 64 && (current = this.l) != uu9.v) {
                tu9 typeBuilder = uu9.p(current);
                typeBuilder.i(otherType);
                this.l = typeBuilder.e();
            } else {
                this.l = otherType;
            }
            this.e |= 0x40;
        }
        if ((other.d & 0x40) == 64) {
            int value = other.l;
            this.e |= 0x80;
            this.m = value;
        }
        // n, o, p and the lists t through A follow the same take-or-copy-then-append rule as k,
        // each with its own ownership bit.
        if (!other.m.isEmpty()) {
            if (n.isEmpty()) {
                n = other.m;
                this.e &= ~0x100;
            } else {
                if ((this.e & 0x100) != 256) {
                    n = new ArrayList<>(n);
                    this.e |= 0x100;
                }
                n.addAll(other.m);
            }
        }
        if (!other.n.isEmpty()) {
            if (o.isEmpty()) {
                o = other.n;
                this.e &= ~0x200;
            } else {
                if ((this.e & 0x200) != 512) {
                    o = new ArrayList<>(o);
                    this.e |= 0x200;
                }
                o.addAll(other.n);
            }
        }
        if (!other.p.isEmpty()) {
            if (p.isEmpty()) {
                p = other.p;
                this.e &= ~0x400;
            } else {
                if ((this.e & 0x400) != 1024) {
                    p = new ArrayList<>(p);
                    this.e |= 0x400;
                }
                p.addAll(other.p);
            }
        }
        // cv9 values merge by feeding current and then other into a fresh bv9 builder, unlike uu9,
        // which seeds its builder from current.
        if ((other.d & 0x80) == 128) {
            cv9 otherContract = other.q;
            cv9 current;
            if ((this.e & 0x800) == 2048 && (current = this.q) != cv9.o) {
                bv9 contractBuilder = bv9.h();
                contractBuilder.i(current);
                contractBuilder.i(otherContract);
                this.q = contractBuilder.e();
            } else {
                this.q = otherContract;
            }
            this.e |= 0x800;
        }
        // laterBits is read again from other.d, which nothing above changes, so it equals
        // otherBits.
        int laterBits = other.d;
        if ((laterBits & 0x100) == 256) {
            int value = other.r;
            this.e |= 0x1000;
            this.r = value;
        }
        if ((laterBits & 0x200) == 512) {
            int value = other.s;
            this.e |= 0x2000;
            this.s = value;
        }
        if (!other.t.isEmpty()) {
            if (t.isEmpty()) {
                t = other.t;
                this.e &= ~0x4000;
            } else {
                if ((this.e & 0x4000) != 16384) {
                    t = new ArrayList<>(t);
                    this.e |= 0x4000;
                }
                t.addAll(other.t);
            }
        }
        if (!other.u.isEmpty()) {
            if (u.isEmpty()) {
                u = other.u;
                this.e &= ~0x8000;
            } else {
                if ((this.e & 0x8000) != 32768) {
                    u = new ArrayList<>(u);
                    this.e |= 0x8000;
                }
                u.addAll(other.u);
            }
        }
        if (!other.v.isEmpty()) {
            if (v.isEmpty()) {
                v = other.v;
                this.e &= ~0x10000;
            } else {
                if ((this.e & 0x10000) != 65536) {
                    v = new ArrayList<>(v);
                    this.e |= 0x10000;
                }
                v.addAll(other.v);
            }
        }
        if (!other.w.isEmpty()) {
            if (w.isEmpty()) {
                w = other.w;
                this.e &= ~0x20000;
            } else {
                if ((this.e & 0x20000) != 131072) {
                    w = new ArrayList<>(w);
                    this.e |= 0x20000;
                }
                w.addAll(other.w);
            }
        }
        if (!other.x.isEmpty()) {
            if (x.isEmpty()) {
                x = other.x;
                this.e &= ~0x40000;
            } else {
                if ((this.e & 0x40000) != 262144) {
                    x = new ArrayList<>(x);
                    this.e |= 0x40000;
                }
                x.addAll(other.x);
            }
        }
        if (!other.y.isEmpty()) {
            if (y.isEmpty()) {
                y = other.y;
                this.e &= ~0x80000;
            } else {
                if ((this.e & 0x80000) != 524288) {
                    y = new ArrayList<>(y);
                    this.e |= 0x80000;
                }
                y.addAll(other.y);
            }
        }
        if (!other.z.isEmpty()) {
            if (z.isEmpty()) {
                z = other.z;
                this.e &= ~0x100000;
            } else {
                if ((this.e & 0x100000) != 1048576) {
                    z = new ArrayList<>(z);
                    this.e |= 0x100000;
                }
                z.addAll(other.z);
            }
        }
        if (!other.A.isEmpty()) {
            if (A.isEmpty()) {
                A = other.A;
                this.e &= ~0x200000;
            } else {
                if ((this.e & 0x200000) != 2097152) {
                    A = new ArrayList<>(A);
                    this.e |= 0x200000;
                }
                A.addAll(other.A);
            }
        }
        if ((other.d & 0x400) == 1024) {
            rt9 otherTable = other.B;
            rt9 current;
            // rt9 tables use the same merge-or-replace rule, with rt9.f as the value that is
            // replaced; message bits 0x400 and 0x800 set builder bits 0x400000 and 0x800000.
            if ((this.e & 0x400000) == 4194304 && (current = B) != rt9.f) {
                qt9 tableBuilder = rt9.g(current);
                tableBuilder.k(otherTable);
                B = tableBuilder.e();
            } else {
                B = otherTable;
            }
            this.e |= 0x400000;
        }
        if ((other.d & 0x800) == 2048) {
            rt9 otherTable = other.C;
            rt9 current;
            if ((this.e & 0x800000) == 8388608 && (current = C) != rt9.f) {
                qt9 tableBuilder = rt9.g(current);
                tableBuilder.k(otherTable);
                C = tableBuilder.e();
            } else {
                C = otherTable;
            }
            this.e |= 0x800000;
        }
        d(other);
        b = b.c(other.c);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the cast is unchecked and never
        // fails, and the original throwable, checked or not, propagates as is.
        throw (T) thrown;
    }
}
