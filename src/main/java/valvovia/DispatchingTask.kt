/*
 * Packs a tag and two untyped values into a no-argument function, so many unrelated callbacks
 * share one class. invoke switches on the tag, casts the two values to the types that branch
 * expects and runs it. The secondary constructors fix the tag, place their arguments into first
 * and second, and drop the parameters they do not store. A value of the wrong type for its tag
 * fails with ClassCastException only when invoke runs. Most branches return Unit; the others
 * return the object they build or look up. A tag with no branch of its own runs a regex search.
 */
package valvovia

import android.net.ConnectivityManager
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.media3.exoplayer.ExoPlayer

import com.zenrorio.phoenix.ui.screen.profile.payment.details.PaymentMethodDetailsFragment

import java.util.Objects

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.serialization.json.JsonEncodingException

import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream

/** Runs one of several small actions, selected by [tag], over the two captured values. */
class DispatchingTask(private val tag: Int, private val first: Any?, private val second: Any?) : Function0<Any?> {

  /**
   * Tag 15 trims the back stack; flag is not stored.
   */
  constructor(state: v78, entry: q78, flag: Boolean) : this(15, state, entry)

  /**
   * Stores the ref as first and the receiver as second. This matches branches 0, 4 and 7, which
   * read first as an ObjectRef.
   */
  constructor(receiver: Any?, ref: Ref.ObjectRef<*>, tag: Int) : this(tag, ref, receiver)

  /**
   * Tag 1; only state and fragment are kept, while entry and owner are dropped.
   */
  constructor(entry: q78, state: v78, owner: vh5, fragment: Fragment) : this(1, state, fragment)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(): Any? {
    return when (tag) {
      // Writes the result of yu0.o into the shared ref, so the caller can read it after invoke
      // returns.
      0 -> {
        (first as Ref.ObjectRef<Any?>).element = yu0.o(second as he5, g99.a)
        Unit
      }
      1 -> {
        val state = first as v78
        val fragment = second as Fragment
        // Calls state.c once for each entry in the current value of state.f.b; the toString calls
        // run only when vh5.n() is true.
        for (entry in state.f.b.value as Iterable<q78>) {
          if (vh5.n()) {
            Objects.toString(entry)
            Objects.toString(fragment)
          }
          state.c(entry)
        }
        Unit
      }
      2 -> {
        (first as aw5).d(second as bz7)
        Unit
      }
      // Tags 3 and 4 return whatever the ReaderRunnable helpers return; tag 4 reads its connection
      // from second and its ref from first.
      3 -> Http2Connection.ReaderRunnable.f(first as Http2Connection, second as Http2Stream)
      4 -> Http2Connection.ReaderRunnable.a(second as Http2Connection, first as Ref.ObjectRef<Any?>)
      5 -> {
        val descriptor = first as k0b
        val json = second as pl6
        // Maps each element's names to its index: every name in the element's single xm6
        // annotation, plus its strategy-transformed name when a strategy exists, each passed to
        // nl2.z with the index. An immutable empty map is returned when nothing was added.
        val map = LinkedHashMap<String, Int>()
        val strategy = nl2.k0(json, descriptor)
        val count = descriptor.d()
        for (index in 0 until count) {
          // singleOrNull gives null for zero or several xm6 annotations, so such elements
          // contribute no names from them.
          val jsonNames = (descriptor.f(index) as Iterable<*>).filterIsInstance<xm6>().singleOrNull()
          if (jsonNames != null) {
            for (name in jsonNames.names) {
              nl2.z(map, descriptor, name, index)
            }
          }
          val transformed = strategy?.w(descriptor, descriptor.e(index))
          if (transformed != null) {
            nl2.z(map, descriptor, transformed, index)
          }
        }
        if (map.isEmpty()) emptyMap<String, Int>() else map
      }
      6 -> {
        val descriptor = first as k0b
        val strategy = second as u52
        // Maps element names through the strategy in index order. For example, if names a and b
        // both transform to x, index 1 throws, because seen.add returns false for the duplicate.
        val seen = LinkedHashSet<String>()
        val count = descriptor.d()
        val names = arrayOfNulls<String>(count)
        for (index in 0 until count) {
          val name = descriptor.e(index)
          val transformed = strategy.w(descriptor, name)
          if (!seen.add(transformed)) {
            throw JsonEncodingException(
              "The transformed name '$transformed' for property $name already exists in $descriptor",
              descriptor.h()
            )
          }
          names[index] = transformed
        }
        names
      }
      7 -> {
        val layoutNode = second as f17
        val ref = first as Ref.ObjectRef<Any?>
        val chain = layoutNode.G
        // Visits every node carrying flag 8, descending into delegating nodes via an explicit stack.
        if (((chain.h as bz7).e and 8) != 0) {
          var node: bz7? = chain.g as r1c
          while (node != null) {
            if ((node.d and 8) != 0) {
              var current: bz7? = node
              var stack: w58? = null
              while (current != null) {
                // For a gya node, a true y() puts a fresh dya with e set into the ref. K0() then
                // sets d on whatever element the ref holds, and the node receives that element
                // through b.
                if (current is gya) {
                  if (current.y()) {
                    val config = dya()
                    ref.element = config
                    config.e = true
                  }
                  if (current.K0()) {
                    (ref.element as dya).d = true
                  }
                  current.b(ref.element as rya)
                } else if ((current.d and 8) != 0 && current is pm2) {
                  // For a delegating pm2, the first flagged delegate becomes current directly.
                  // From the second one on, current and each further delegate go to the stack,
                  // which is created lazily with room for 16, so those siblings are visited later.
                  var delegate: bz7? = current.q
                  var count = 0
                  while (delegate != null) {
                    if ((delegate.d and 8) != 0) {
                      if (++count == 1) {
                        current = delegate
                      } else {
                        if (stack == null) {
                          stack = w58(0, arrayOfNulls<bz7>(16))
                        }
                        if (current != null) {
                          stack.c(current)
                          current = null
                        }
                        stack.c(delegate)
                      }
                    }
                    delegate = delegate.g
                  }
                  // With exactly one flagged delegate, the loop continues on it without touching
                  // the stack; otherwise the next node comes from sg6.P(stack).
                  if (count == 1) {
                    continue
                  }
                }
                current = sg6.P(stack)
              }
            }
            // Moves along the chain through f until it ends.
            node = node.f
          }
        }
        Unit
      }
      8 -> {
        val lazyValue = first as jo2
        val owner = second as gi2
        val value = lazyValue.value as mv8
        val range = co((owner.e.g as b47).value as IntRange, value)
        nv8(owner, value, range)
      }
      9 -> l57(first as rpa, emptyMap(), second as opa)
      10 -> {
        val document = first as LegalDocument
        val onEvent = second as Function1<Any?, Any?>
        // Ordinals 0 and 1 map to screen-shown events, ordinal 2 sends nothing, and any other
        // ordinal throws.
        val event = when (document.ordinal) {
          0 -> AnalyticsEvent.UiUserAgreementScreenShown
          1 -> AnalyticsEvent.UiPrivacyPolicyScreenShown
          2 -> null
          else -> throw NoWhenBranchMatchedException()
        }
        if (event != null) {
          onEvent.invoke(event)
        }
        Unit
      }
      11 -> {
        (first as m77).b(second as d5a)
        Unit
      }
      12 -> {
        val source = first as fi7
        val target = second as gi7
        // Invokes target.g with the element of target.i at the index v5e.F returns, and does
        // nothing when that index is null.
        val index = v5e.F(source)
        if (index != null) {
          target.g.invoke(target.i[index.toInt()])
        }
        Unit
      }
      13 -> jd4((first as wx7).n((second as lx7).a()))
      14 -> {
        (first as ExoPlayer).removeListener(second as PlayerEventListener)
        Unit
      }
      15 -> {
        val state = first as v78
        val popUpTo = second as q78
        // While holding state.a, keeps the entries before the first one equal to popUpTo and
        // writes that prefix back. For example, [A, B, C] with popUpTo B becomes [A]; if popUpTo
        // is absent, every entry is kept.
        synchronized(state.a) {
          val backStack = state.b
          val kept = ArrayList<Any?>()
          for (entry in backStack.value as Iterable<*>) {
            if (entry as q78 == popUpTo) {
              break
            }
            kept.add(entry)
          }
          backStack.m(null, kept)
        }
        Unit
      }
      16 -> {
        (first as ConnectivityManager).unregisterNetworkCallback(second as ConnectivityCallback)
        Unit
      }
      17 -> {
        val holder = first as bc6
        val action = second as w4a
        // The action runs only while the value read from holder.c is zero.
        if ((holder.c as n40).get() == 0) {
          action.invoke()
        }
        Unit
      }
      18 -> {
        val serialName = first as String
        val source = second as mk4
        kvd.o(serialName, ksb.p, emptyArray<k0b>(), mr5(source, 27))
      }
      19 -> {
        val context = first as CoroutineContext
        val source = second as bt8
        uy0.d(xo5.c, context, g77(source, null, 19), 2).c as hx0
      }
      20 -> {
        (first as Function1<Any?, Any?>).invoke(second as yu8)
        Unit
      }
      21 -> {
        val action = first as Function0<Any?>
        val target = second as ln8
        // The flag k is cleared only after the action returns, so an exception from the action
        // leaves it unchanged.
        action.invoke()
        target.c.k = false
        Unit
      }
      22 -> {
        val viewModel = first as PaymentMethodDetailsViewModel
        val fragment = second as PaymentMethodDetailsFragment
        viewModel.analytics.trackEvent(
          AnalyticsAction.BackButtonPressed,
          AnalyticsParams(AnalyticsScreen.PaymentMethodDetails)
        )
        // The back-press event is tracked before navigation, so it is recorded even if navigating
        // back throws.
        navigateBack(fragment)
        Unit
      }
      23 -> {
        val onChange = first as Function1<Any?, Any?>
        val state = second as t58
        // The listener is told false before the state itself holds false.
        onChange.invoke(false)
        state.value = false
        Unit
      }
      24 -> {
        (first as Function1<Any?, Any?>).invoke((second as c7c).b().e.toString())
        Unit
      }
      25 -> {
        (first as wp1).f = second as Function2<Any?, Any?, Any?>
        Unit
      }
      26 -> {
        val action = first as Function0<Any?>
        (second as t58).value = true
        action.invoke()
        Unit
      }
      27 -> {
        val item = first as PromotionVodItem
        val dialogTag = second as String
        // The item and dialog tag travel as fragment arguments under these two keys, so the dialog
        // can read them after recreation.
        val bundle = Bundle()
        bundle.putParcelable("promotion-voditem", item)
        bundle.putString("dialog-tag", dialogTag)
        val fragment: Fragment = PromotionDialogFragment()
        fragment.arguments = bundle
        fragment
      }
      28 -> {
        val set = first as m58
        val target = second as kr1
        val elements = set.b
        val metadata = set.a
        val lastIndex = metadata.size - 2
        // Scans the metadata groups and passes on every element whose slot is occupied.
        if (lastIndex >= 0) {
          var group = 0
          while (true) {
            var slot = metadata[group]
            // Each metadata Long packs 8 one-byte slots, and a byte below 128 marks an occupied
            // slot. Groups where this mask test equals the full mask are skipped without reading
            // their slots.
            if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
              // For group < lastIndex, (group - lastIndex).inv() is non-negative, ushr 31 gives 0,
              // and count is 8. For the last group, 0.inv() is -1, ushr 31 gives 1, so only 7
              // bytes are read and the loop then breaks.
              val count = 8 - ((group - lastIndex).inv() ushr 31)
              for (offset in 0 until count) {
                if ((slot and 0xffL) < 128L) {
                  // The element index is group*8+offset; for example, group 1 with offset 3 reads
                  // elements[11].
                  target.z(elements[(group shl 3) + offset])
                }
                slot = slot shr 8
              }
              if (count != 8) {
                break
              }
            }
            if (group == lastIndex) {
              break
            }
            group++
          }
        }
        Unit
      }
      else -> {
        val regex = first as Regex
        // Any tag outside 0..28 returns the first match of the regex in the input, or null when
        // there is none.
        val input = second as String
        regex.find(input)
      }
    }
  }
}
