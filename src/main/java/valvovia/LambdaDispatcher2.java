/*
 * Packs many two-argument Kotlin callbacks into one class: a kind fixed at construction picks the
 * branch, and target and extra hold the values captured for it. Kinds 0 and 2 to 8 are Compose
 * content callbacks that take a Composer and an Integer, call a rendering helper with a constant
 * passed through UiHelpers2.interleaveBits, and return Unit. Kind 1 reports a chosen payment
 * method to analytics before forwarding it. Every other kind builds playback items and hands them
 * to a PlaylistLoader first when the platform and state allow it.
 */
package valvovia;

import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.Composer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.zenrorio.network.payment.PaymentMethod;
import com.zenrorio.phoenix.core.drm.DrmInteractor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LambdaDispatcher2 implements Function2 {
    public final int kind;
    public final Object target;
    public final Object extra;

    public LambdaDispatcher2(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Takes the same fields in a different argument order; the third int is not stored, so only
     * kind, target and extra shape behavior.
     */
    public LambdaDispatcher2(Object target, Object extra, int ignored, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Each branch casts target, extra and both arguments to its own types, so a callback built
        // with values meant for another kind fails with ClassCastException.
        switch (kind) {
            case 0: {
                ErrorDialogData dialogData = (ErrorDialogData) target;
                Function0 action = (Function0) extra;
                Composer composer = (Composer) first;
                ((Integer) second).intValue();
                // The unboxed Integer is discarded and the helper gets interleaveBits(1), a
                // constant for this branch; other branches use 73, 9, 49 or 7 the same way.
                UiHelpers.showPaymentErrorDialog(dialogData, action, composer, UiHelpers2.interleaveBits(1));
                return Unit.INSTANCE;
            }
            case 1: {
                PaymentAnalytics analytics = (PaymentAnalytics) target;
                Function2 callback = (Function2) extra;
                PaymentMethod method = (PaymentMethod) first;
                Boolean selected = (Boolean) second;
                // Card and account methods are tracked under the profile payment-methods screen;
                // any other PaymentMethod throws NoWhenBranchMatchedException, and the callback is
                // never called.
                if (method instanceof CardPaymentMethod) {
                    analytics.trackCardMethod(AnalyticsScreen.ProfilePaymentMethodsScreen);
                } else {
                    if (!(method instanceof AccountPaymentMethod)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    analytics.trackAccountMethod(AnalyticsScreen.ProfilePaymentMethodsScreen);
                }
                callback.invoke(method, selected);
                return Unit.INSTANCE;
            }
            case 2: {
                String text = (String) target;
                String secondaryText = (String) extra;
                Composer composer = (Composer) first;
                ((Integer) second).intValue();
                TextPairContent.show(text, secondaryText, composer, UiHelpers2.interleaveBits(1));
                return Unit.INSTANCE;
            }
            case 3: {
                RequestRunner requestRunner = (RequestRunner) target;
                Function1 function = (Function1) extra;
                Composer composer = (Composer) first;
                ((Integer) second).intValue();
                DepthComparator.render(requestRunner, function, composer, UiHelpers2.interleaveBits(1));
                return Unit.INSTANCE;
            }
            case 4: {
                Function1 function1 = (Function1) target;
                StartSequenceViewModel continuationOwner = (StartSequenceViewModel) extra;
                Composer composer2 = (Composer) first;
                ((Integer) second).intValue();
                ComposeHelpers.renderViewModelContent(function1, continuationOwner, composer2, UiHelpers2.interleaveBits(1));
                return Unit.INSTANCE;
            }
            case 5: {
                ErrorHost host = (ErrorHost) target;
                DrmInteractor.CreateSessionException exception = (DrmInteractor.CreateSessionException) extra;
                Composer composer = (Composer) first;
                ((Integer) second).intValue();
                ComposeHelpers.showDrmError(host, exception, composer, UiHelpers2.interleaveBits(73));
                return Unit.INSTANCE;
            }
            case 6: {
                ErrorHost host = (ErrorHost) target;
                String message = (String) extra;
                Composer composer = (Composer) first;
                ((Integer) second).intValue();
                ComposeHelpers.showErrorMessage(host, message, composer, UiHelpers2.interleaveBits(9));
                return Unit.INSTANCE;
            }
            case 7: {
                DrawableContent content = (DrawableContent) target;
                Drawable drawable = (Drawable) extra;
                Composer composer = (Composer) first;
                ((Integer) second).intValue();
                content.render(drawable, composer, UiHelpers2.interleaveBits(49));
                return Unit.INSTANCE;
            }
            case 8: {
                ActionContent content = (ActionContent) target;
                ActionHandler4 actionHandler4 = (ActionHandler4) extra;
                Composer composer = (Composer) first;
                ((Integer) second).intValue();
                content.render(actionHandler4, composer, UiHelpers2.interleaveBits(7));
                return Unit.INSTANCE;
            }
            // Kind 9 and any kind outside 0 to 8 land here, with an ItemsBuilder and a Context as
            // arguments instead of a Composer.
            default: {
                Interactor interactor = (Interactor) target;
                CoroutineScope coroutineScope = (CoroutineScope) extra;
                ItemsBuilder builder = (ItemsBuilder) first;
                Context context = (Context) second;
                boolean cryptoKeysAvailable = interactor.isAvailable();
                StateHolder holder = interactor.state;
                // Text and position come from two separate current() calls, so each reflects
                // whatever state is current at its own read.
                CharSequence pssh = holder.current().text;

                long position = holder.current().position;
                int streamType = StreamTypes.DEFAULT;
                ContentLoader loader = interactor.loader;

                // This callback is either handed to the loader or invoked directly with the
                // builder below.
                LambdaDispatch callback = new LambdaDispatch(interactor, coroutineScope, context, 24);

                DispatcherRef dispatcher = DispatcherDefaults.DEFAULT;
                // The loader path needs API level 28 or higher, non-null text and a
                // PlaylistLoader; for example, on API 27, or with any other loader type, the
                // fallback runs.
                if (!((Build.VERSION.SDK_INT < 28 || pssh == null || loader == null) || !(loader instanceof PlaylistLoader))) {
                    ((PlaylistLoader) loader).load(builder, pssh, position, callback);
                    // Items are appended with the same availability flag, text and position in
                    // both paths.
                    CompositeEncoderImpl.appendItems(builder, context, cryptoKeysAvailable, pssh, position);
                } else {
                    // The fallback calls the callback itself, then appends items only when the
                    // text is non-null.
                    callback.invoke(builder);
                    if (pssh != null) {
                        CompositeEncoderImpl.appendItems(builder, context, cryptoKeysAvailable, pssh, position);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
