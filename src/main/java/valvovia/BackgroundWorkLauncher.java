package valvovia;

public final class BackgroundWorkLauncher implements AppComponent {
    public static final BackgroundWorkLauncher INSTANCE = new BackgroundWorkLauncher();

    static {
        SuspendTask firstTask = new SuspendTask(2, null, 6);
        AppScope scope = AppScope.INSTANCE;
        UiUtils.launch(scope, null, firstTask, 3);
        UiUtils.launch(scope, null, new SuspendTask(2, null, 8), 3);
    }
}
