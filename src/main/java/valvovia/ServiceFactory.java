/*
 * Constructs one of thirty object types, chosen by a variant fixed at creation, and never reads
 * the second argument. Variants 0 to 28 each map to one type, and any other value, including
 * negatives, falls to the default branch that builds PaymentViewModel. Most branches cast the
 * receiver to vra and pass it a key built from each constructor parameter's class, then cast each
 * result to that parameter's type. Variants 2, 3 and 25 never touch the receiver. Variant 4 is the
 * only branch with logic: it derives a ClientInfo from the form-factor flag and the installed
 * WebView's major version.
 */
package valvovia;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.zenrorio.network.payment.PaymentMethod;
import com.zenrorio.phoenix.App;
import com.zenrorio.phoenix.core.drm.DrmManager;
import com.zenrorio.phoenix.core.model.api.lka.response.UserBalanceExtraInfo;
import com.zenrorio.phoenix.core.model.ui.profile.payment.PaymentData;

import java.lang.reflect.InvocationTargetException;
import java.time.ZoneId;

import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import tv.garritra.providence.events_proto.EventServerGrpc;

// Builds the dependency selected by {@code variant} from the given scope.
public final class ServiceFactory implements Function2 {
    /**
     * Final, so a given instance always builds the same type on every invoke.
     */
    public final int variant;

    public ServiceFactory(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object receiver, Object parameters) {
        // Used only by the variant 4 branch.
        PackageManager packageManager;
        String versionName;
        Integer intOrNull;
        switch (this.variant) {
            case 0:
                // The cast throws ClassCastException unless the receiver is a vra, and this holds
                // for every branch that reads the receiver.
                vra scope = (vra) receiver;
                // Java evaluates the arguments left to right, so DataSourceHolder is requested
                // before SettingsStore.
                return new SessionController((DataSourceHolder) scope.d(f8a.a.b(DataSourceHolder.class), null, null), (SettingsStore) scope.d(f8a.a.b(SettingsStore.class), null, null));
            case 1:
                vra scope2 = (vra) receiver;
                // This branch asks for the same SettingsStore type as variant 0. Whether both get
                // the same instance depends on the receiver.
                return new ConfigProvider((SettingsStore) scope2.d(f8a.a.b(SettingsStore.class), null, null));
            case 2:
                // Needs no dependencies, so the receiver is neither cast nor read and may be of
                // any type.
                return new RetryPolicy(6);
            case 3:
                return new ClockSource();
            case 4:
                vra scope5 = (vra) receiver;
                // Context is used only if the reflective fallback below reaches the package
                // manager.
                Context context = (Context) scope5.d(f8a.a.b(Context.class), null, null);
                // The mobile flag only picks the device type string and has no effect on the
                // WebView check.
                boolean isMobile = ((FeatureFlags) scope5.d(f8a.a.b(FeatureFlags.class), null, null)).mobile;
                PackageInfo packageInfo = null;
                // A non-null result from the platform call skips the reflective lookup entirely.
                PackageInfo currentWebViewPackage = WebView.getCurrentWebViewPackage();
                if (currentWebViewPackage == null) {
                    // Falls back to the hidden update service to find the WebView provider package.
                    try {
                        Class<?> updateServiceClass = Class.forName("android.webkit.WebViewUpdateService");
                        // The method is static, so it is invoked with a null target and no
                        // arguments. A null name leaves packageInfo null.
                        String packageName = (String) updateServiceClass.getMethod("getCurrentWebViewPackageName", new Class[0]).invoke(null, new Object[0]);
                        if (packageName != null) {
                            packageManager = context.getPackageManager();
                            packageInfo = packageManager.getPackageInfo(packageName, 0);
                        }
                    } catch (ClassNotFoundException ignored) {
                    } catch (IllegalAccessException ignored) {
                    } catch (InvocationTargetException ignored) {
                    } catch (NoSuchMethodException ignored) {
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                    // Each caught exception leaves packageInfo null, so a failed fallback arrives
                    // here as no package and the check below reports unsupported.
                    currentWebViewPackage = packageInfo;
                }
                // For example, a mobile flag of false yields "a_tablet".
                String deviceType = isMobile ? "a_mobile" : "a_tablet";
                // versionName is read inside the condition only when a package exists, so a
                // missing package and a missing version name both leave it null.
                if (currentWebViewPackage == null || (versionName = currentWebViewPackage.versionName) == null) {
                    versionName = null;
                }
                boolean isSupported = false;
                if (versionName != null) {
                    // Compares the leading version number with 85.
                    intOrNull = StringsKt.toIntOrNull(kotlin.text.StringsKt.substringBefore(versionName, ".", versionName));
                    // Worked cases: 91 passes, 84 fails, and a null parse fails, so isSupported
                    // stays false for anything unparseable or below the threshold.
                    if (intOrNull != null && intOrNull.intValue() >= 85) {
                        isSupported = true;
                    }
                }
                // ClientInfo always gets a device type, and its flag is true only when a version
                // was found and its major number reached 85.
                return new ClientInfo(deviceType, isSupported);
            case 5:
                vra scope6 = (vra) receiver;
                // The String and Boolean are requested by their bare types. The Boolean is unboxed
                // at once, so the receiver must return a non-null value for it.
                return new PinViewModel((String) scope6.d(f8a.a.b(String.class), null, null), ((Boolean) scope6.d(f8a.a.b(Boolean.class), null, null)).booleanValue(), (ContentApi) scope6.d(f8a.a.b(ContentApi.class), null, null), (ContentInfo) scope6.d(f8a.a.b(ContentInfo.class), null, null), (EnvironmentConfig) scope6.d(f8a.a.b(EnvironmentConfig.class), null, null));
            case 6:
                vra scope7 = (vra) receiver;
                // ParentPinChecker and ListingRepository are the types that variants 10 and 13 of
                // this class construct.
                return new PinListingFilter((ParentPinChecker) scope7.d(f8a.a.b(ParentPinChecker.class), null, null), (ListingRepository) scope7.d(f8a.a.b(ListingRepository.class), null, null));
            case 7:
                vra scope8 = (vra) receiver;
                return new PincodeErrorReporter((ParentPinChecker) scope8.d(f8a.a.b(ParentPinChecker.class), null, null), (EnvironmentConfig) scope8.d(f8a.a.b(EnvironmentConfig.class), null, null), (Context) scope8.d(f8a.a.b(Context.class), null, null));
            case 8:
                vra scope9 = (vra) receiver;
                // ContentInfo, built from an ApiService, is requested by variants 5, 10, 11, 12,
                // 13 and 16.
                return new ContentInfo((ApiService) scope9.d(f8a.a.b(ApiService.class), null, null));
            case 9:
                vra scope10 = (vra) receiver;
                // ContentApi is requested together with ContentInfo in variants 5, 10, 11, 12 and
                // 16.
                return new ContentApi((ApiCaller) scope10.d(f8a.a.b(ApiCaller.class), null, null));
            case 10:
                vra scope11 = (vra) receiver;
                return new ParentPinChecker((ContentInfo) scope11.d(f8a.a.b(ContentInfo.class), null, null), (ContentApi) scope11.d(f8a.a.b(ContentApi.class), null, null));
            case 11:
                vra scope12 = (vra) receiver;
                return new PinInstallationChecker((ContentInfo) scope12.d(f8a.a.b(ContentInfo.class), null, null), (ContentApi) scope12.d(f8a.a.b(ContentApi.class), null, null));
            case 12:
                vra scope13 = (vra) receiver;
                return new PinContentInteractor((ContentInfo) scope13.d(f8a.a.b(ContentInfo.class), null, null), (ContentApi) scope13.d(f8a.a.b(ContentApi.class), null, null));
            case 13:
                vra scope14 = (vra) receiver;
                return new ListingRepository((ContentInfo) scope14.d(f8a.a.b(ContentInfo.class), null, null));
            case 14:
                vra scope15 = (vra) receiver;
                // TimeProvider is also requested by PlayerViewModel in variant 20.
                return new ScratchCardExplanation((ScratchCardActivator) scope15.d(f8a.a.b(ScratchCardActivator.class), null, null), (TimeProvider) scope15.d(f8a.a.b(TimeProvider.class), null, null), (Context) scope15.d(f8a.a.b(Context.class), null, null));
            case 15:
                vra scope16 = (vra) receiver;
                // Variant 19 requests a StreamingSession, the type built here, as one of its own
                // dependencies.
                return new StreamingSession((DrmManager) scope16.d(f8a.a.b(DrmManager.class), null, null), (StreamingSettings) scope16.d(f8a.a.b(StreamingSettings.class), null, null));
            case 16:
                vra scope17 = (vra) receiver;
                // Takes six dependencies, more than any other branch here, including the App
                // instance.
                return new PinCodeActivateViewModel((App) scope17.d(f8a.a.b(App.class), null, null), (ApiService) scope17.d(f8a.a.b(ApiService.class), null, null), (ContentInfo) scope17.d(f8a.a.b(ContentInfo.class), null, null), (ContentApi) scope17.d(f8a.a.b(ContentApi.class), null, null), (DrmManager) scope17.d(f8a.a.b(DrmManager.class), null, null), (EnvironmentConfig) scope17.d(f8a.a.b(EnvironmentConfig.class), null, null));
            case 17:
                vra scope18 = (vra) receiver;
                // The ZoneId comes from the receiver rather than being chosen in this class.
                return new SyncRunner((DrmManager) scope18.d(f8a.a.b(DrmManager.class), null, null), (ZoneId) scope18.d(f8a.a.b(ZoneId.class), null, null));
            case 18:
                vra scope19 = (vra) receiver;
                return new DrmLicenseAdapter((DrmManager) scope19.d(f8a.a.b(DrmManager.class), null, null));
            case 19:
                vra scope20 = (vra) receiver;
                // The StreamingSession requested here is the type variant 15 builds, alongside
                // PlaybackApi and DrmManager.
                return new ArchiveController((PlaybackApi) scope20.d(f8a.a.b(PlaybackApi.class), null, null), (DrmManager) scope20.d(f8a.a.b(DrmManager.class), null, null), (StreamingSession) scope20.d(f8a.a.b(StreamingSession.class), null, null));
            case 20:
                vra scope21 = (vra) receiver;
                return new PlayerViewModel((PlaybackApi) scope21.d(f8a.a.b(PlaybackApi.class), null, null), (DrmManager) scope21.d(f8a.a.b(DrmManager.class), null, null), (AuthRepository) scope21.d(f8a.a.b(AuthRepository.class), null, null), (AppRegistrationLogger) scope21.d(f8a.a.b(AppRegistrationLogger.class), null, null), (TimeProvider) scope21.d(f8a.a.b(TimeProvider.class), null, null));
            case 21:
                vra scope22 = (vra) receiver;
                return new PreferenceAdapter((ProfileStore) scope22.d(f8a.a.b(ProfileStore.class), null, null));
            case 22:
                vra scope23 = (vra) receiver;
                // DownloadManager resolves to the class in this package, since
                // android.app.DownloadManager is not imported.
                return new DownloadManager((DrmManager) scope23.d(f8a.a.b(DrmManager.class), null, null), (AppRegistrationLogger) scope23.d(f8a.a.b(AppRegistrationLogger.class), null, null), (Context) scope23.d(f8a.a.b(Context.class), null, null));
            case 23:
                vra scope24 = (vra) receiver;
                return new DrmViewModel((DrmManager) scope24.d(f8a.a.b(DrmManager.class), null, null));
            case 24:
                vra scope25 = (vra) receiver;
                return new ContentKeyLoader((DrmManager) scope25.d(f8a.a.b(DrmManager.class), null, null));
            case 25:
                // Like variants 2 and 3, this branch ignores the receiver.
                return new EventBuffer();
            case 26:
                vra scope27 = (vra) receiver;
                // The gRPC stub is requested by its nested class, so the receiver must provide it
                // under exactly that type.
                return new EventsRepository((EventClientFactory) scope27.d(f8a.a.b(EventClientFactory.class), null, null), (EventServerGrpc.EventServerStub) scope27.d(f8a.a.b(EventServerGrpc.EventServerStub.class), null, null));
            case 27:
                vra scope28 = (vra) receiver;
                return new PaymentScreenViewModel((PaymentData) scope28.d(f8a.a.b(PaymentData.class), null, null), (UserBalanceExtraInfo) scope28.d(f8a.a.b(UserBalanceExtraInfo.class), null, null), (PaymentRepository) scope28.d(f8a.a.b(PaymentRepository.class), null, null), (PaymentGateway) scope28.d(f8a.a.b(PaymentGateway.class), null, null), (ErrorReporter) scope28.d(f8a.a.b(ErrorReporter.class), null, null));
            case 28:
                vra scope29 = (vra) receiver;
                // The PaymentMethod is a constructor argument taken from the receiver, and
                // ErrorReporter is the same type variant 27 requests.
                return new AutopaymentViewModel((PaymentInteractor) scope29.d(f8a.a.b(PaymentInteractor.class), null, null), (ResourceProvider) scope29.d(f8a.a.b(ResourceProvider.class), null, null), (ErrorReporter) scope29.d(f8a.a.b(ErrorReporter.class), null, null), (PaymentMethod) scope29.d(f8a.a.b(PaymentMethod.class), null, null));
            default:
                vra scope30 = (vra) receiver;
                // Reached for every variant above 28 and every negative variant, not only for 29.
                return new PaymentViewModel((PlaybackApi) scope30.d(f8a.a.b(PlaybackApi.class), null, null), (ResourceProvider) scope30.d(f8a.a.b(ResourceProvider.class), null, null), (AccountRefresher) scope30.d(f8a.a.b(AccountRefresher.class), null, null), (ProfileStore) scope30.d(f8a.a.b(ProfileStore.class), null, null));
        }
    }
}
