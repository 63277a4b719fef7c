/*
 * Applies fragment strict-mode policy to reuse violations. reportFragmentReuse logs the violation,
 * gets a policy from getPolicy and checks it with shouldReportReuse. It passes the violation to
 * handlePolicyViolation only when the policy has DETECT_FRAGMENT_REUSE set.
 */
package valvovia

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.strictmode.FragmentReuseViolation
import androidx.fragment.app.strictmode.Violation

object FragmentStrictMode {
    @JvmField
    val defaultPolicy: Policy = Policy.DEFAULT

    @JvmStatic
    fun getPolicy(fragment: Fragment?): Policy {
        // Walks up the chain through each fragment's y, calling h() wherever o() is true, and
        // stops at null. The result is defaultPolicy whatever the chain holds.
        var f = fragment
        while (f != null) {
            if (f.o()) {
                f.h()
            }
            f = f.y
        }
        return defaultPolicy
    }

    @JvmStatic
    fun handlePolicyViolation(policy: Policy, violation: Violation) {
        val fragment = violation.b
        val name = fragment.javaClass.name
        policy.flags.contains(StrictModeFlag.PENALTY_LOG)
        // With PENALTY_DEATH, the violation is thrown at once if o() is false or if the handler's
        // looper is the current thread's. Otherwise a Runnable that throws it is posted to that
        // handler, so it is thrown on the handler's thread.
        if (policy.flags.contains(StrictModeFlag.PENALTY_DEATH)) {
            val task = Runnable { throw violation }
            if (!fragment.o()) {
                throw violation
            }
            val handler: Handler = fragment.h().x.k
            if (handler.getLooper() == Looper.myLooper()) {
                throw violation
            }
            handler.post(task)
        }
    }

    @JvmStatic
    fun logViolation(violation: Violation) {
        if (FragmentLogging.isLoggingEnabled(3)) {
            violation.b.javaClass
        }
    }

    @JvmStatic
    fun reportFragmentReuse(fragment: Fragment, previousFragmentId: String) {
        val violation = FragmentReuseViolation(fragment, "Attempting to reuse fragment $fragment with previous ID $previousFragmentId")
        logViolation(violation)
        val policy = getPolicy(fragment)
        if (policy.flags.contains(StrictModeFlag.DETECT_FRAGMENT_REUSE) && shouldReportReuse(policy, fragment.javaClass, FragmentReuseViolation::class.java)) {
            handlePolicyViolation(policy, violation)
        }
    }

    @JvmStatic
    fun shouldReportReuse(policy: Policy, fragmentClass: Class<*>, violationClass: Class<*>): Boolean {
        val name = fragmentClass.getName()
        // A fragment class with no entry in reuseAllowedByClass is always reported.
        val set = policy.reuseAllowedByClass[name] ?: return true
        // A superclass that is Violation itself, or one missing from the allowed set, falls
        // through to a check on the exact class. If the set holds that class, the violation is not
        // reported. A superclass found in the set also suppresses it.
        if (violationClass.getSuperclass() == Violation::class.java || !set.contains(violationClass.getSuperclass())) {
            return !set.contains(violationClass)
        }
        return false
    }
}
