package valvovia;

import com.zenrorio.google_billing.exceptions.BillingException;
import com.zenrorio.google_billing.exceptions.WebSocketErrorException;

/**
 * Takes responses arriving on a STOMP session and resumes the single awaiting continuation with a
 * result or an error.
 */
public final class BillingEventHandler
{
    public static final int DEFAULT_FLAGS;
    public static final long TIMEOUT;
    public AwaitingContinuation continuation;
    public final BillingConnection connection;
    public final AnalyticsTracker dispatcher;
    public final CoroutineContext2 scope;
    public final WebSocketConnector webSocketClient;
    public final i68 sessionState;
    public final PendingRequests pendingRequests;
    
    static {
        DEFAULT_FLAGS = 0;
        final DurationCompanion companion = Duration2.Companion;
        // TIMEOUT holds 30 seconds as converted by toDuration.
        TIMEOUT = AnnotationUtils.toDuration(30, TimeUnit2.SECONDS);
    }
    
    public BillingEventHandler(final BillingConnection connection, final AnalyticsTracker dispatcher, final SocketConfig socketConfig, final SocketLogger socketLogger, final ClientContext clientContext, final ResponseConverter responseConverter) {
        connection.getClass();
        dispatcher.getClass();
        socketConfig.getClass();
        socketLogger.getClass();
        clientContext.getClass();
        responseConverter.getClass();
        this.connection = connection;
        this.dispatcher = dispatcher;
        final RootJob job = UiUtils.supervisorJob();
        final DefaultDispatcher defaultDispatcher = DispatcherRegistry.DEFAULT;
        // The coroutine scope joins the job with the IO dispatcher; forwarding tasks launched from
        // handleBillingEvent run there.
        this.scope = Coroutines.scopeOf(kotlin.coroutines.CoroutineContext.DefaultImpls.plus(job, IoDispatcher2.INSTANCE));
        this.webSocketClient = new WebSocketConnector(clientContext, socketConfig, socketLogger, this, responseConverter);
        this.sessionState = new i68();
        this.pendingRequests = new PendingRequests();
    }
    
    public final void handleBillingEvent(final StompSession stompSession, final NetworkResponse networkResponse) {
        stompSession.getClass();
        // Every response is forwarded through a launched task, whatever its type and before any
        // continuation is resumed.
        UiUtils.launch(this.scope, null, null, new ResponseForwardTask(this, networkResponse, null), 3);
        if (networkResponse instanceof SuccessResponse) {
            final SuccessResponse successResponse = (SuccessResponse)networkResponse;
            final ResponseBody2 body = successResponse.body;
            Object googleConfirmation;
            // An ApiError body inside a success response still becomes a GoogleConfirmation
            // carrying its message. Any other unlisted body maps to null and leaves the
            // continuation untouched.
            if (body instanceof ApiError) {
                googleConfirmation = new GoogleConfirmation(1, ((ApiError)body).getMessage(), null);
            }
            else if (body instanceof GetOrder2) {
                final GetOrder2 order = (GetOrder2)body;
                googleConfirmation = new OrderResult(order.message, order.details);
            }
            else if (body instanceof GetConfirmation) {
                googleConfirmation = new ConfirmationResult(((GetConfirmation)body).contentItems);
            }
            else {
                googleConfirmation = null;
            }
            if (googleConfirmation != null) {
                final AwaitingContinuation continuation = this.continuation;
                if (continuation != null) {
                    // A continuation that is no longer pending is not resumed. Either way the
                    // field is cleared, so a later response cannot resume it again.
                    if (continuation.getState() instanceof PendingState) {
                        final IoDispatcher resultCompanion = ResultUtils.Companion;
                        continuation.resumeWith(googleConfirmation);
                    }
                    this.continuation = null;
                }
            }
        }
        else {
            final boolean isError = networkResponse instanceof ErrorResponse2;
            // Only these three response types fail the waiting call; any other type is ignored
            // here. Only ErrorResponse2 carries a body, so for the other two the code and message
            // stay null.
            if (isError || networkResponse instanceof NetworkErrorResponse || networkResponse instanceof TimeoutResponse) {
                ErrorResponse2 errorResponse2;
                if (isError) {
                    errorResponse2 = (ErrorResponse2)networkResponse;
                }
                else {
                    errorResponse2 = null;
                }
                ResponseBody2 body;
                if (errorResponse2 != null) {
                    body = errorResponse2.body;
                }
                else {
                    body = null;
                }
                final boolean isApiError = body instanceof ApiError;
                ApiError apiError;
                if (isApiError) {
                    apiError = (ApiError)body;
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
                String message;
                if (isApiError) {
                    message = ((ApiError)body).getMessage();
                }
                else if (body instanceof GetOrder2) {
                    message = ((GetOrder2)body).message;
                }
                else {
                    message = null;
                }
                final AwaitingContinuation continuation2 = this.continuation;
                if (continuation2 != null) {
                    final BillingException mapped = BillingErrorMapper.toBillingException(networkResponse);
                    // The mapped exception wins. Otherwise a WebSocketErrorException is built from
                    // whatever message and code were found, and both may be null.
                    final BillingException exception = mapped == null ? new WebSocketErrorException(message, errorCode) : mapped;
                    final ErrorState2 errorState = new ErrorState2(exception, errorCode);
                    if (continuation2.getState() instanceof PendingState) {
                        final IoDispatcher resultCompanion = ResultUtils.Companion;
                        continuation2.resumeWith(errorState);
                    }
                    this.continuation = null;
                }
            }
        }
    }
}
