package valvovia;

public final class TimerViewModel extends BaseViewModel {
    public static final int DEFAULT_INTERVAL;
    public final MainThreadLiveData store = new MainThreadLiveData(StateFactory2.createInitial());

    static {
        DEFAULT_INTERVAL = 0;
        ReflectionFactory.factory.classOf(TimerViewModel.class).getName();
    }

    public TimerViewModel(SessionController sessionController) {
        super();
        sessionController.getClass();
        CombineFlow events = sessionController.events;
        DurationCompanion durationCompanion = DurationValue.companion;
        // Ticker on a one-minute period. The remaining arguments are passed as they stand.
        TickerFlow ticker = Preconditions.tickerFlow(AnnotationUtils.toDuration(1, TimeUnit2.MINUTES), 0L, 0L, 0L, 30);
        // Each session event or tick is combined into one value, then passes two more stages
        // before collection in the view model scope.
        CombineFlow combined = new CombineFlow(events, ticker, new CombineLambda(3, null, 2));
        CatchUpFlow transformed = new CatchUpFlow(combined, new TransformLambda(2, null, 3), 1);
        UiUtils.launchIn(new CatchUpFlow(transformed, new MultiActionSuspendLambda(this, null, 4), 1), ViewModelScopes.scopeOf(this));
    }
}
