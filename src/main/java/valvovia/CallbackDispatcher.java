/*
 * Adapts one object to many callback interfaces: each method casts the public target field to the
 * type it needs and forwards the call to it. An instance therefore serves only the methods that
 * match the object it was built with, and a mismatched target fails with ClassCastException. The
 * constructors choose kind and target together, either storing a given object or building a map, a
 * logger, a delegate, a list copy or a grid of arc segments. At call time only onApplyWindowInsets
 * reads kind. The drawing methods take packed longs with one float in the high 32 bits and another
 * in the low 32 bits.
 */
package valvovia;

import android.net.Uri;
import android.os.Handler;
import android.os.Parcel;
import android.system.Os;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.helpers.Reporter;
import org.slf4j.helpers.Util;

public class CallbackDispatcher implements WebMessageListenerBoundaryInterface, MenuSelectionCallback, ApplyInsetsListener, LogSink, LoaderCallback, HandlerResolver, BillingClientStateListener, TaskSuccessContinuation, Lockable, ChangeHooks, Callback {
    /**
     * Shared delegate factory built once with argument 9. The default branch of the int
     * constructor pairs it with AppUtils2.KIND_22 inside a TaggedDelegate.
     */
    public static final DelegateFactory FACTORY;
    /**
     * Set once per instance: 11 from the ReportCore constructor, 26 from the list constructor, 5
     * from the arc constructor, and otherwise the caller's value. At call time only
     * onApplyWindowInsets branches on it, comparing 4 against anything else.
     */
    public final int kind;
    /**
     * Receiver for every delegating method. Its runtime type has to match the method invoked,
     * because each method casts it without a check.
     */
    public Object target;

    static {
        FACTORY = new DelegateFactory(9);
    }

    /**
     * Builds the target that then() expects. The string argument is not stored.
     */
    public CallbackDispatcher(ReportCore core, String s) {
        this.kind = 11;
        this.target = core;
    }

    /**
     * Stores only kind and ignores the flag, leaving target null. Because target is public, it has
     * to be assigned before any delegating method is called, or that call fails on the null value.
     */
    public CallbackDispatcher(int kind, boolean z) {
        this.kind = kind;
    }

    /**
     * Closing a submenu first closes its whole root menu, with false passed to close. The original
     * menu and flag then go to the presenter's callback, if one is set.
     */
    @Override  // valvovia.MenuSelectionCallback
    public void onPlayerStateChanged(MenuModel menu, boolean closeAll) {
        if(menu instanceof SubMenuModel) {
            ((SubMenuModel)menu).parentMenu.getRootMenu().close(false);
        }
        MenuSelectionCallback callback = ((OverflowMenuPresenter)this.target).callback;
        if(callback != null) {
            callback.onPlayerStateChanged(menu, closeAll);
        }
    }

    /**
     * Builds the target from kind: 9 gives an empty HashMap, 23 gives a logger, and every other
     * value gives a TaggedDelegate, including kinds that other constructors use.
     */
    public CallbackDispatcher(int kind) {
        this.kind = kind;
        switch(kind) {
            case 9: {
                this.target = new HashMap();
                return;
            }
            case 23: {
                int state = LoggerFactory.a;
                // The logger is named after LoggingComponent, not after the class that calls this
                // constructor.
                Logger logger = LoggerFactory.getLogger(LoggingComponent.class.getName());
                if(LoggerFactory.d) {
                    Class callingClass = Util.getCallingClass();
                    // A mismatch is reported unless the caller is LoggingComponent or one of its
                    // supertypes. A null calling class skips the check.
                    if(callingClass != null && !callingClass.isAssignableFrom(LoggingComponent.class)) {
                        Reporter.f("Detected logger name mismatch. Given name: \"" + logger.getName() + "\"; computed name: \"" + callingClass.getName() + "\".");
                        Reporter.f("See https://www.slf4j.org/codes.html#loggerNameMismatch for an explanation");
                    }
                }
                this.target = logger;
                return;
            }
            default: {
                int token = DelegateInit.token;
                Delegate[] delegates = {AppUtils2.KIND_22, FACTORY};
                this.target = new TaggedDelegate(delegates, 17);
                return;
            }
        }
    }

    /**
     * General pairing used by most methods: the caller supplies both the receiver and the kind.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Forwards only the code to the ProfileInstallReceiver target. For codes 6, 7 and 8, data is
     * cast to Throwable, so any other type there raises ClassCastException before the code is set.
     */
    public void onProfileResult(int code, Object data) {
        switch(code) {
            case 6: 
            case 7: 
            case 8: {
                data = (Throwable)data;
            }
        }
        ((ProfileInstallReceiver)this.target).setResultCode(code);
    }

    /**
     * Writes into the Parcel target. writeTextUnit builds its output from this method and
     * writeFloat.
     */
    public void writeByte(byte b) {
        ((Parcel)this.target).writeByte(b);
    }

    public void writeFloat(float f) {
        ((Parcel)this.target).writeFloat(f);
    }

    /**
     * Walks the registry entries matching the query key, in the order returned, and returns the
     * first non-null answer from a ResolverEntry. Other entry types are skipped, and the result is
     * null when nothing matches or the list is empty.
     */
    @Override
    public ResolvedHandler resolveHandler(HandlerQuery query) {
        for(RegistryEntry entry: (ArrayList<RegistryEntry>)MapUtils.getMatching(((HandlerRegistry)this.target), query.key)) {
            if(entry instanceof ResolverEntry) {
                ResolvedHandler handler = ((ResolverEntry)entry).resolver.resolveHandler(query);
                if(handler != null) {
                    return handler;
                }
            }
        }
        return null;
    }

    /**
     * The error is always logged. It is also passed on as a posted DispatchTask, but only when the
     * renderer's dispatcher has a handler.
     */
    public void onAudioSinkError(Exception error) {
        MediaLog.error("Audio sink error", error);
        AudioEventDispatcher dispatcher = ((AudioRendererImpl)this.target).eventDispatcher;
        Handler handler = (Handler)dispatcher.handler;
        if(handler != null) {
            handler.post(new DispatchTask(dispatcher, error, 1));
        }
    }

    /**
     * Runs the interface's default hook first. It then throws the exception built from the
     * target's iterator if the copied list has any element, so the call returns normally only when
     * the list is empty.
     */
    @Override
    public void notifyChangeAt(ChangeSource source, long value, List first, List second) {
        ChangeHooks.super.notifyChangeAt(source, value, first, second);
        Iterator iterator = ((UrlBuilder2)this.target).iterator();
        if(iterator.hasNext()) {
            throw HashCombiner.createException(iterator);
        }
    }

    /**
     * Same emptiness check as notifyChangeAt, without the position value.
     */
    @Override
    public void notifyChange(ChangeSource source, List first, List second) {
        ChangeHooks.super.notifyChange(source, first, second);
        Iterator iterator = ((UrlBuilder2)this.target).iterator();
        if(iterator.hasNext()) {
            throw HashCombiner.createException(iterator);
        }
    }

    /**
     * Shrinks the packed size (width in the high 32 bits, height in the low 32 bits) by the insets
     * and moves the origin by left and top. For a 100 by 50 target with left 10, top 5, right 20
     * and bottom 5, the new size is 70 by 40 and the canvas is translated by (10, 5).
     */
    public void updateBounds(float left, float top, float right, float bottom) {
        DrawTarget drawTarget = (DrawTarget)this.target;
        CanvasOps canvas = drawTarget.getCanvas();
        float width = Float.intBitsToFloat((int)(drawTarget.getSize() >> 32)) - (right + left);
        float height = Float.intBitsToFloat((int)(drawTarget.getSize() & 0xFFFFFFFFL)) - (bottom + top);
        long widthBits = Float.floatToRawIntBits(width);
        // The mask keeps the height's sign bit from spreading into the width word when a negative
        // float is packed. The width's sign-extended upper bits are shifted out.
        long size = Float.floatToRawIntBits(height) & 0xFFFFFFFFL | widthBits << 32;
        // Written as !(x >= 0) so that NaN is rejected as well as negative values. Neither the
        // size nor the canvas changes when this throws.
        if(!(Float.intBitsToFloat((int)(size >> 32)) >= 0.0f) || !(Float.intBitsToFloat((int)(size & 0xFFFFFFFFL)) >= 0.0f)) {
            throw new IllegalArgumentException("Width and height must be greater than or equal to zero");
        }
        drawTarget.setSize(size);
        canvas.translate(left, top);
    }

    /**
     * Kind 4 feeds an AppBarLayout and any other kind feeds a SheetDialog. Both branches hand the
     * insets back unchanged.
     */
    @Override  // valvovia.ApplyInsetsListener
    public WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
        switch(this.kind) {
            case 4: {
                AppBarLayout appBarLayout = (AppBarLayout)this.target;
                WindowInsetsData newInsets;
                // Insets are kept only when the bar fits system windows; otherwise null is stored.
                if(appBarLayout.getFitsSystemWindows()) {
                    newInsets = insets;
                }
                else {
                    newInsets = null;
                }
                // Redraw and relayout happen only when the stored insets actually change. The bar
                // draws only when y is set and the top inset is positive.
                if(!Objects.equals(appBarLayout.h, newInsets)) {
                    appBarLayout.h = newInsets;
                    appBarLayout.setWillNotDraw(!(appBarLayout.y != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                }
                return insets;
            }
            default: {
                SheetDialog dialog = (SheetDialog)this.target;
                // The old handler is removed from the behavior's callback list before a new one is
                // built for these insets. Repeated inset passes therefore leave one handler from
                // this dialog instead of piling them up.
                EdgeToEdgeHandler oldCallback = dialog.edgeCallback;
                if(oldCallback != null) {
                    dialog.behavior.d0.remove(oldCallback);
                }
                (dialog.edgeCallback = new EdgeToEdgeHandler(dialog.sheetContainer, insets)).applyToWindow(dialog.getWindow());
                BottomSheetBehavior behavior = dialog.behavior;
                EdgeToEdgeHandler newCallback = dialog.edgeCallback;
                ArrayList callbacks = behavior.d0;
                // The contains check keeps the same handler from being added twice.
                if(!callbacks.contains(newCallback)) {
                    callbacks.add(newCallback);
                }
                return insets;
            }
        }
    }

    /**
     * Rotates about a packed pivot (x high, y low): move the origin to the pivot, rotate, then
     * move back, so the pivot stays fixed. A pivot of (50, 20) gives translate(50, 20), rotate,
     * translate(-50, -20).
     */
    public void rotate(float degrees, long pivot) {
        CanvasOps canvas = ((DrawTarget)this.target).getCanvas();
        int pivotX = (int)(pivot >> 32);
        float x = Float.intBitsToFloat(pivotX);
        int pivotY = (int)(pivot & 0xFFFFFFFFL);
        canvas.translate(x, Float.intBitsToFloat(pivotY));
        canvas.rotate(degrees);
        canvas.translate(-Float.intBitsToFloat(pivotX), -Float.intBitsToFloat(pivotY));
    }

    /**
     * Reports these two features so that messages can arrive with array buffer payloads as well as
     * strings.
     */
    @Override  // org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
    public String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    /**
     * Scales about the packed pivot with the same translate, act, translate-back sequence as
     * rotate.
     */
    public void scale(float scaleX, float scaleY, long pivot) {
        CanvasOps canvas = ((DrawTarget)this.target).getCanvas();
        int pivotX = (int)(pivot >> 32);
        float x = Float.intBitsToFloat(pivotX);
        int pivotY = (int)(pivot & 0xFFFFFFFFL);
        canvas.translate(x, Float.intBitsToFloat(pivotY));
        canvas.scale(scaleX, scaleY);
        canvas.translate(-Float.intBitsToFloat(pivotX), -Float.intBitsToFloat(pivotY));
    }

    public void translate(float left, float top) {
        ((DrawTarget)this.target).getCanvas().translate(left, top);
    }

    /**
     * A menu other than the presenter's own is treated as a submenu: its item id is remembered as
     * openSubMenuId, and then the callback decides. The result is false for the presenter's own
     * menu or when no callback is set.
     */
    @Override  // valvovia.MenuSelectionCallback
    public boolean onSelectionRequest(MenuModel menu) {
        OverflowMenuPresenter presenter = (OverflowMenuPresenter)this.target;
        if(menu != presenter.menu) {
            presenter.openSubMenuId = ((SubMenuModel)menu).menuItem.itemId;
            MenuSelectionCallback callback = presenter.callback;
            return callback == null ? false : callback.onSelectionRequest(menu);
        }
        return false;
    }

    @Override
    public void log(String s) {
        ((Logger)this.target).h(s);
    }

    // Writes the unit's type code, then its value when the type is not zero
    public void writeTextUnit(long unit) {
        // Type codes are 0 for a zero type, 1 for 0x100000000 and 2 for 0x200000000. Any other
        // non-zero type writes code 0 but still writes the value, because the second test checks
        // only for a zero type.
        long type = TextUnitBits.rawType(unit);
        boolean zeroType = TextUnitTypes.isSame(type, 0L);
        int code = 0;
        if(!zeroType) {
            if(TextUnitTypes.isSame(type, 0x100000000L)) {
                code = 1;
            }
            else if(TextUnitTypes.isSame(type, 0x200000000L)) {
                code = 2;
            }
        }
        this.writeByte(((byte)code));
        if(!TextUnitTypes.isSame(TextUnitBits.rawType(unit), 0L)) {
            this.writeFloat(TextUnitBits.value(unit));
        }
    }

    /**
     * Needs a ReportCore target. A null settings result ends the chain with a completed null task.
     * Otherwise, pending reports are submitted and sent on the common worker at the same time, and
     * the returned task finishes when both tasks do.
     */
    @Override
    public Task then(Object result) {
        AppSettings settings = (AppSettings)result;
        ReportController controller = ((ReportCore)this.target).controller;
        if(settings == null) {
            return TaskUtils.forResult(null);
        }
        ReportFilter filter = ReportController.DEFAULT_FILTER;
        return TaskUtils.whenAll((List)Arrays.asList(new Task[]{controller.submitPendingReports(), controller.reportUploader.sendReports(null, (WorkerExecutor)controller.workers.commonWorker)}));
    }

    /**
     * Called once per prepared child: the counter drops by one, and the merge runs only when it
     * reaches zero or below. Every child therefore has to report before the track groups are built
     * and the callback is told.
     */
    public void onChildPrepared() {
        MergedPeriod period = (MergedPeriod)this.target;
        --period.pendingPreparations;
        int pending = period.pendingPreparations;
        if(pending > 0) {
            return;
        }
        int total = 0;
        // The first pass sizes the array and the second copies each child's groups in child order.
        // Children with 2 and 3 groups fill positions 0 to 1 and then 2 to 4.
        for(ChildPeriod child : period.children) {
            child.assertPrepared();
            total += child.tracks.length;
        }
        TrackGroupData[] groups = new TrackGroupData[total];
        int position = 0;
        for(ChildPeriod child : period.children) {
            child.assertPrepared();
            int count = child.tracks.length;
            int trackIndex = 0;
            while(trackIndex < count) {
                child.assertPrepared();
                groups[position] = child.tracks.get(trackIndex);
                ++trackIndex;
                ++position;
            }
        }
        period.trackGroups = new TrackGroupList(groups);
        period.callback.onPrepared(period);
    }

    /**
     * Unwraps the message through the support-library boundary interfaces and turns its payload
     * into an event for the listener target.
     */
    @Override  // org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
    public void onPostMessage(WebView webView, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxy) {
        WebMessageBoundaryInterface webMessage = (WebMessageBoundaryInterface)DepthComparator.asInterface(WebMessageBoundaryInterface.class, message);
        InvocationHandler[] ports = webMessage.getPorts();
        SeekChangeAdapter[] adapters = new SeekChangeAdapter[ports.length];
        for(int i = 0; i < ports.length; ++i) {
            InvocationHandler portHandler = ports[i];
            SeekChangeAdapter adapter = new SeekChangeAdapter(0);
            adapter.port = (WebMessagePortBoundaryInterface)DepthComparator.asInterface(WebMessagePortBoundaryInterface.class, portHandler);
            adapters[i] = adapter;
        }
        PlayerEvent2 event = null;
        // With payload support, type 0 is read as a string and type 1 as an array buffer. Any
        // other type leaves event null, so nothing is delivered. Without payload support, the
        // legacy string data is used.
        if(WebFeatureFlags.messagePayload.isEnabled()) {
            WebMessagePayloadBoundaryInterface payload = (WebMessagePayloadBoundaryInterface)DepthComparator.asInterface(WebMessagePayloadBoundaryInterface.class, webMessage.getMessagePayload());
            int type = payload.getType();
            if(type != 0) {
                if(type == 1) {
                    byte[] buffer = payload.getAsArrayBuffer();
                    event = new PlayerEvent2(buffer);
                }
            }
            else {
                String text = payload.getAsString();
                event = new PlayerEvent2(text, 4);
            }
        }
        else {
            String data = webMessage.getData();
            event = new PlayerEvent2(data, 4);
        }
        if(event != null) {
            // A reply proxy peer is fetched or created for the sender before the event is
            // delivered.
            IsomorphicObjectBoundaryInterface replyProxyInterface = (JsReplyProxyBoundaryInterface)DepthComparator.asInterface(JsReplyProxyBoundaryInterface.class, replyProxy);
            ReplyProxy peer = (ReplyProxy)replyProxyInterface.getOrCreatePeer(new ReplyProxyFactory(replyProxyInterface, 3));
            ((PlayerEventListener)this.target).onEvent(event);
        }
    }

    /**
     * Keeps a copy made by UrlBuilder2.copyOf rather than the caller's list, and does not store
     * owner. Both notifyChange methods iterate this copy.
     */
    public CallbackDispatcher(ArrayList list, ListenerOwner owner) {
        this.kind = 26;
        this.target = UrlBuilder2.copyOf(list);
    }

    /**
     * Must run on the thread that holds the lock; ReentrantLock throws
     * IllegalMonitorStateException otherwise.
     */
    @Override
    public void unlock() {
        ((ReentrantLock)this.target).unlock();
    }

    /**
     * Blocks until the lock is acquired. The lock is reentrant and counts holds, so each lock call
     * needs a matching unlock.
     */
    @Override
    public void lock() {
        ((ReentrantLock)this.target).lock();
    }

    /**
     * Passes the merged period to the period's callback, not the individual source.
     */
    @Override
    public void onContinueLoadingRequested(LoadableSource source) {
        MergedPeriod period = (MergedPeriod)this.target;
        period.callback.onContinueLoadingRequested(period);
    }

    /**
     * A disconnect resumes nothing; a waiting continuation is resumed only through
     * onBillingSetupFinished.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        // The continuation is held weakly, so a collected or inactive continuation drops the
        // result. Otherwise it resumes with true only for response code 0.
        PendingContinuation continuation = (PendingContinuation)((WeakReference)this.target).get();
        if(continuation != null) {
            if(!continuation.isActive()) {
                continuation = null;
            }
            if(continuation != null) {
                OutcomeCompanion companion = Outcome.Companion;
                continuation.resumeWith(result.getResponseCode() == 0);
            }
        }
    }

    /**
     * A cancelled call gets no failure resume. Otherwise, the IOException is wrapped in an
     * OutcomeFailure.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        PendingCall pending = (PendingCall)this.target;
        if(!(pending.getState() instanceof CancelledState)) {
            OutcomeCompanion companion = Outcome.Companion;
            pending.resumeWith(new OutcomeFailure(e));
        }
    }

    /**
     * The response is passed through as the success value with no state check.
     */
    @Override
    public void onResponse(Call call, Response response) {
        PendingCall pending = (PendingCall)this.target;
        OutcomeCompanion companion = Outcome.Companion;
        pending.resumeWith(response);
    }

    /**
     * Runs the runnable on the calling thread and hands any throwable to TraceErrors.rethrow. In
     * both outcomes, the same executor cleanup is applied to the DirectExecutor instance.
     */
    public void runTraced(Runnable runnable, String name) {
        DirectExecutor executor = DirectExecutor.INSTANCE;
        TimeUnit unit = TimeUnit.DAYS;
        Tracer tracer = TraceRegistry.tracer;
        TraceConfig config = tracer.config;
        if(Boolean.FALSE) {
            ThreadTracker threads = tracer.threads;
            Thread thread = Thread.currentThread();
            long id = thread.getId();
            ThreadRecord record = threads.current;
            ThreadRecord previous = threads.previous;
            if(record == null || record.threadId != id) {
                if(previous != null && previous.threadId == id) {
                    record = previous;
                }
                else {
                    record = threads.createRecord(id, Os.gettid(), thread.getName());
                    threads.previous = threads.current;
                    threads.current = record;
                }
            }
            Fragment fragment = (Fragment)this.target;
            int containerId = fragment.z;
            if(containerId != 0) {
                Integer.toHexString(containerId);
            }
        }
        // Set after the first interrupt during cleanup, so that shutdownNow runs only once and the
        // thread's interrupt status can be restored afterwards.
        int interrupted = 0;
        try {
            runnable.run();
        }
        catch(Throwable e) {
            try {
                TraceErrors.rethrow(tracer, e);
                throw null;
            }
            finally {
                // Cleanup order: an AutoCloseable executor is left alone, and an ExecutorService
                // other than the common pool is shut down and awaited. Anything else goes to
                // ExecutorCleanup.closeDefault.
                if(!(executor instanceof AutoCloseable)) {
                    if(!((Object)executor instanceof ExecutorService)) {
                        ExecutorCleanup.closeDefault();
                        return;
                    }
                    ExecutorService service = (ExecutorService)(Object)executor;
                    if(service != ForkJoinPool.commonPool()) {
                        boolean terminated = service.isTerminated();
                        if(!terminated) {
                            service.shutdown();
                            while(!terminated) {
                                try {
                                    // Waits in one-day slices until the service terminates, so the
                                    // loop ends only once the service has stopped.
                                    terminated = service.awaitTermination(1L, unit);
                                }
                                catch(InterruptedException interruptedException) {
                                    // Catching InterruptedException clears the thread's flag, so
                                    // the interrupt is recorded here and set again after the wait.
                                    // Only the first interrupt forces shutdownNow.
                                    if(interrupted == 0) {
                                        service.shutdownNow();
                                        interrupted = 1;
                                    }
                                }
                            }
                            if(interrupted != 0) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                }
            }
        }
        // The normal-completion path repeats the cleanup from the finally block above.
        if(executor instanceof AutoCloseable) {
            return;
        }
        if((Object)executor instanceof ExecutorService) {
            ExecutorService service = (ExecutorService)(Object)executor;
            if(service != ForkJoinPool.commonPool()) {
                boolean terminated = service.isTerminated();
                if(!terminated) {
                    service.shutdown();
                    while(!terminated) {
                        try {
                            terminated = service.awaitTermination(1L, unit);
                        }
                        catch(InterruptedException interruptedException) {
                            if(interrupted == 0) {
                                service.shutdownNow();
                                interrupted = 1;
                            }
                        }
                    }
                    if(interrupted != 0) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            return;
        }
        ExecutorCleanup.closeDefault();
    }

    // Builds one row of arc segments per time interval
    public CallbackDispatcher(int[] modes, float[] times, float[][] values) {
        // Mode codes per interval: 0 gives 3, 1 gives 1, 2 gives 2, 4 gives 4 and 5 gives 5. Code
        // 3 flips the last arc mode set by 1, 2 or 3, starting at 2, and any other code keeps the
        // previous mode. For example, codes {3, 3, 0} give modes 2, 1, 3.
        this.kind = 5;
        // Intervals lie between consecutive times, so values needs one row per time. A single time
        // gives no segments, and an empty times array throws NegativeArraySizeException.
        int segmentCount = times.length - 1;
        ArcSegment[][] segments = new ArcSegment[segmentCount][];
        int arcMode = 1;
        int mode = 1;
        int next;
        for(int index = 0; index < segmentCount; index = next) {
            int type = modes[index];
            int fallback = 3;
            if(type != 0) {
                if(type != 1) {
                    if(type != 2) {
                        if(type != 3) {
                            fallback = 4;
                            if(type != 4) {
                                if(type == 5) {
                                    mode = 5;
                                }
                            }
                            else {
                                mode = fallback;
                            }
                        }
                        else {
                            if(arcMode != 1) {
                                arcMode = 1;
                            }
                            else {
                                arcMode = 2;
                            }
                            mode = arcMode;
                        }
                    }
                    else {
                        arcMode = 2;
                        mode = arcMode;
                    }
                }
                else {
                    arcMode = 1;
                    mode = arcMode;
                }
            }
            else {
                mode = fallback;
            }
            float[] startValues = values[index];
            next = index + 1;
            float[] endValues = values[next];
            float startTime = times[index];
            float endTime = times[next];
            // Values pair up as (x, y), one arc per pair. Rows should have even length, because an
            // odd length rounds the count up and the last pair reads one element past the end of
            // the row.
            int half = startValues.length / 2;
            int arcCount = startValues.length % 2 + half;
            ArcSegment[] arcs = new ArcSegment[arcCount];
            int current;
            for(int arc = 0; arc < arcCount; arc = current + 1) {
                // Pair k uses elements 2k and 2k+1 of both rows. A 4-value row gives two arcs,
                // from indices (0, 1) and (2, 3).
                int x = arc * 2;
                int y = x + 1;
                arcs[current = arc] = new ArcSegment(mode, startTime, endTime, startValues[x], startValues[y], endValues[x], endValues[y]);
            }
            segments[index] = arcs;
        }
        this.target = segments;
    }
}
