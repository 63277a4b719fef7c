/*
 * Handles answers from a billing socket connection. The constructor builds a supervisor scope on
 * the IO dispatcher and a WebSocketConnector that receives this handler. For each response,
 * handleBillingEvent first launches a forwarding coroutine in that scope, then turns a success
 * payload or a failure into one result object. It resumes the single waiting continuation with
 * that result and clears the field. The continuation field is the state shared between the caller
 * that waits and the code that answers, so only one waiter is served at a time.
 */
package valvovia;

import com.zenrorio.google_billing.exceptions.BillingException;
import com.zenrorio.google_billing.exceptions.WebSocketErrorException;
import com.zenrorio.tvod.model.Payload;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.SupervisorKt;

public final class BillingEventHandler
{
    public static final int DEFAULT_FLAGS;
    /**
     * Thirty seconds converted to milliseconds, which is 30000.
     */
    public static final long TIMEOUT;
    /**
     * Holds at most one waiter. handleBillingEvent resumes it only while it is active and sets it
     * to null either way, so a response with no waiter changes nothing here beyond the forwarding
     * launch.
     */
    public CancellableContinuation<? super ErrorCodeCheck> continuation;
    public final BillingConnection connection;
    public final AnalyticsTracker dispatcher;
    public final CoroutineScope scope;
    public final WebSocketConnector webSocketClient;
    public final Mutex sessionState;
    /** The orders sent and not yet answered, by message id. */
    public final ConcurrentHashMap<Integer, Object> pendingRequests;
    /** Every answer of the socket, as it comes. */
    public final MutableSharedFlow<SocketEvent> responses = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    
    static {
        DEFAULT_FLAGS = 0;
        TIMEOUT = TimeUnit.SECONDS.toMillis(30);
    }
    
    public BillingEventHandler(final BillingConnection connection, final AnalyticsTracker dispatcher, final SocketConfig socketConfig, final FrameCodec socketLogger, final ClientContext clientContext, final ResponseConverter responseConverter) {
        // These getClass calls act as null checks: a null argument throws NullPointerException
        // before any field is assigned.
        connection.getClass();
        dispatcher.getClass();
        socketConfig.getClass();
        socketLogger.getClass();
        clientContext.getClass();
        responseConverter.getClass();
        this.connection = connection;
        this.dispatcher = dispatcher;
        // With a supervisor job, a failing child coroutine does not cancel the scope or the other
        // children, so one failed forward does not stop later ones.
        final CompletableJob job = SupervisorKt.SupervisorJob(null);
        this.scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getIO()));
        this.webSocketClient = new WebSocketConnector(clientContext, socketConfig, socketLogger, this, responseConverter);
        // Created unlocked, because the argument is false.
        this.sessionState = MutexKt.Mutex(false);
        this.pendingRequests = new ConcurrentHashMap<>();
    }
    
    public final void handleBillingEvent(final StompSession stompSession, final SocketEvent networkResponse) {
        stompSession.getClass();
        // The forward runs on its own coroutine and is not awaited, so the continuation below may
        // be resumed before the forward finishes.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, BillingRequestsKt.forwardResponse(this, networkResponse));
        if (networkResponse instanceof SuccessResponse) {
            final SuccessResponse successResponse = (SuccessResponse)networkResponse;
            final Payload body = successResponse.body;
            Object googleConfirmation;
            // Payload mapping: ErrorInfo becomes a GoogleConfirmation carrying only its message,
            // GetOrder keeps its message and url, and GetConfirmation keeps its content items. Any
            // other body gives null and leaves the waiter untouched.
            if (body instanceof Payload.ErrorInfo) {
                googleConfirmation = new GoogleConfirmation(null, ((Payload.ErrorInfo)body).getMessage());
            }
            else if (body instanceof Payload.GetOrder) {
                final Payload.GetOrder order = (Payload.GetOrder)body;
                googleConfirmation = new GetOrder(order.getMessage(), order.getUrl());
            }
            else if (body instanceof Payload.GetConfirmation) {
                googleConfirmation = new ConfirmationResult(((Payload.GetConfirmation)body).getContentItems());
            }
            else {
                googleConfirmation = null;
            }
            if (googleConfirmation != null) {
                final CancellableContinuation<? super ErrorCodeCheck> continuation = this.continuation;
                if (continuation != null) {
                    // A cancelled or already-resumed continuation is not resumed again, but the
                    // field is still cleared.
                    if (continuation.isActive()) {
                        continuation.resumeWith(googleConfirmation);
                    }
                    this.continuation = null;
                }
            }
        }
        else {
            final boolean isError = networkResponse instanceof FailureResponse;
            // Only these three kinds of failure resume the waiter. Other response types only reach
            // the forwarding launch above.
            if (isError || networkResponse instanceof UnavailableResponse || networkResponse instanceof TimeoutResponse) {
                FailureResponse errorResponse2;
                // Only a FailureResponse carries a body. For UnavailableResponse and
                // TimeoutResponse, the body, the error code and the message all stay null.
                if (isError) {
                    errorResponse2 = (FailureResponse)networkResponse;
                }
                else {
                    errorResponse2 = null;
                }
                Payload body;
                if (errorResponse2 != null) {
                    body = errorResponse2.body;
                }
                else {
                    body = null;
                }
                final boolean isApiError = body instanceof Payload.ErrorInfo;
                Payload.ErrorInfo apiError;
                if (isApiError) {
                    apiError = (Payload.ErrorInfo)body;
                }
                else {
                    apiError = null;
                }
                String errorCode;
                if (apiError != null) {
                    errorCode = apiError.getErrorCode();
                }
                else {
                    errorCode = null;
                }
                // Example: a failure with an ErrorInfo body gives both its code and its message. A
                // failure with a GetOrder body gives the order's message and a null code.
                String message;
                if (isApiError) {
                    message = ((Payload.ErrorInfo)body).getMessage();
                }
                else if (body instanceof Payload.GetOrder) {
                    message = ((Payload.GetOrder)body).getMessage();
                }
                else {
                    message = null;
                }
                final CancellableContinuation<? super ErrorCodeCheck> continuation2 = this.continuation;
                if (continuation2 != null) {
                    // Mapping runs only when someone is waiting. When the mapper returns null, a
                    // WebSocketErrorException is built from the message and code worked out above.
                    final BillingException mapped = BillingErrorMapper.toBillingException(networkResponse);
                    final BillingException exception = mapped == null ? new WebSocketErrorException(message, errorCode) : mapped;
                    final ErrorState2 errorState = new ErrorState2(exception, errorCode);
                    if (continuation2.isActive()) {
                        // The error reaches the waiter as the ErrorState2 object passed as the
                        // resume value, not as a thrown exception.
                        continuation2.resumeWith(errorState);
                    }
                    this.continuation = null;
                }
            }
        }
    }
}
