package valvovia;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.fragment.app.Fragment;

import io.grpc.MethodDescriptor;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** AndroidX, Compose and gRPC calls under the names their callers use. */
public final class UiHelpers2 {
    private UiHelpers2() {
    }

    /** Calls onBack on a back press while the fragment's view is alive (activity-ktx addCallback). */
    public static void addBackHandler(Fragment fragment, Function1<? super OnBackPressedCallback, Unit> onBack) {
        OnBackPressedDispatcherKt.addCallback(fragment.requireActivity().getOnBackPressedDispatcher(), fragment.getViewLifecycleOwner(), true, onBack);
    }

    /** Calls onBack on a back press while the activity is alive (activity-ktx addCallback). */
    public static void addActivityBackHandler(ComponentActivity activity, Function1<? super OnBackPressedCallback, Unit> onBack) {
        OnBackPressedDispatcherKt.addCallback(activity.getOnBackPressedDispatcher(), activity, true, onBack);
    }

    /** Same as addActivityBackHandler. */
    public static void setOnBackPressed(ComponentActivity activity, Function1<? super OnBackPressedCallback, Unit> onBack) {
        addActivityBackHandler(activity, onBack);
    }

    /** Compose's updateChangedFlags: the $changed bits handed on to a composable called again. */
    public static int interleaveBits(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }

    /** value sp as a packed TextUnit. */
    public static long packIntWithBits(int value) {
        return TextUnitKt.getSp(value);
    }

    /** value sp as a packed TextUnit. */
    public static long units(int value) {
        return TextUnitKt.getSp(value);
    }

    /** gRPC's ServerCalls.asyncUnimplementedUnaryCall: answers UNIMPLEMENTED for the method. */
    public static void unimplementedCall(MethodDescriptor<?, ?> method, StreamObserver<?> responseObserver) {
        ServerCalls.asyncUnimplementedUnaryCall(method, responseObserver);
    }

    /** Kotlin's {@code first.containsAll(second)}: every element of second is in first. */
    public static boolean sameItems(java.util.Collection<?> first, java.util.Collection<?> second) {
        return first.containsAll(second);
    }
}
