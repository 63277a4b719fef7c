/*
 * Base caller over a reflected member that keeps its parameter types and return type and checks
 * argument count and receiver before calls. Mode 0, set by the member-and-types constructor,
 * reports the given member and return type; mode 1, set by the method-and-list constructor, takes
 * the return type from the method and reports no member. Neither mode reports a suspend call.
 */
package valvovia;

import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;
import kotlin.collections.ArraysKt;

public abstract class ReflectMemberCaller implements Caller {
    public final Member member;
    public final List parameters;
    public final Type returnType;
    public final int mode;

    public ReflectMemberCaller(Member member, Type type, Type[] types) {
        this.mode = 0;
        this.member = member;
        this.returnType = type;
        // The parameter types become a list once, and getArguments returns that list in both
        // modes.
        this.parameters = ArraysKt.toList(types);
    }

    @Override
    public final List getArguments() {
        switch (this.mode) {
            case 0:
                return this.parameters;
            default:
                return this.parameters;
        }
    }

    @Override
    public final Member getMember() {
        switch (this.mode) {
            case 0:
                return this.member;
            default:
                return null;
        }
    }

    @Override
    public final Type getReturnType() {
        switch (this.mode) {
            case 0:
                return this.returnType;
            default:
                return (Class) this.returnType;
        }
    }

    @Override
    public final boolean isSuspend() {
        switch (this.mode) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    public void checkArgumentCount(int i) {
        // Example: with two parameter types, a call with three values fails saying two arguments
        // are expected but three were provided.
        if (getArguments().size() != i) {
            throw new IllegalArgumentException("Callable expects " + getArguments().size() + " arguments, but " + i + " were provided.");
        }
    }

    public void checkArgs(Object[] objArr) {
        checkArgumentCount(objArr.length);
    }

    public void checkReceiver(Object obj) {
        // Rejects null as well as any object that is not an instance of the member's declaring
        // class.
        if (obj == null || !this.member.getDeclaringClass().isInstance(obj)) {
            throw new IllegalArgumentException("An object member requires the object instance passed as the first argument.");
        }
    }

    public ReflectMemberCaller(Method method, List list) {
        this.mode = 1;
        this.member = method;
        this.parameters = list;
        Class<?> returnType = method.getReturnType();
        this.returnType = returnType;
    }
}
