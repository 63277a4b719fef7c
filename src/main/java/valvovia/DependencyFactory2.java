/*
 * Builds one kind of object per instance as a two-argument Kotlin function: the int given to the
 * constructor picks a branch, and invoke casts its first argument to a ServiceResolver, resolves
 * each constructor dependency from it by Kotlin class, and returns a new instance. Several
 * branches build types that other branches ask the resolver for, such as PaymentCoordinator,
 * BankKeysChecker, PaymentGateway and ProfileStore, so a set of these factories can supply one
 * another through a shared resolver. DrmManager is requested by many branches but built by none.
 * The ResolutionContext argument is only cast and null-checked, never read.
 */
package valvovia;

import android.content.Context;

import com.zenrorio.network.payment.PaymentMethodType;
import com.zenrorio.phoenix.core.drm.DrmManager;
import com.zenrorio.phoenix.core.model.ui.offers.cardpurchase.CardPurchaseData;
import com.zenrorio.phoenix.core.model.ui.profile.payment.PaymentData;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class DependencyFactory2 implements Function2 {
    /**
     * Branch selector fixed at construction; 0 to 28 pick a named case, and every other value,
     * negative ones included, falls to the default branch that builds a ProfileInteractor.
     */
    public final int kind;

    public DependencyFactory2(int i) {
        this.kind = i;
    }

    /**
     * Each call runs one branch and returns a fresh object from new; whatever the resolver hands
     * back for each dependency goes straight into that constructor.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // The cast runs before the switch, so a second argument of the wrong type throws
        // ClassCastException for every kind, even the branches that take no dependencies.
        ResolutionContext resolutionContext = (ResolutionContext) obj2;
        switch (i) {
            // Kind 0: a PaymentViewModel from seven resolved dependencies, including
            // PaymentRepository, the type kind 13 builds.
            case 0:
                ServiceResolver serviceResolver = (ServiceResolver) obj;
                // getClass throws NullPointerException on null, so a null resolver or context
                // fails here before any resolve call; every branch repeats this pair of checks.
                serviceResolver.getClass();
                resolutionContext.getClass();
                // Java evaluates arguments left to right, so resolve is called in the
                // constructor's parameter order; each call passes the Kotlin class and two null
                // arguments, and the unchecked cast makes a wrong-typed result fail with
                // ClassCastException at that position.
                return new PaymentViewModel((PaymentData) serviceResolver.resolve(Reflection.getOrCreateKotlinClass(PaymentData.class), null, null), (ProfileRepository) serviceResolver.resolve(Reflection.getOrCreateKotlinClass(ProfileRepository.class), null, null), (PaymentRepository) serviceResolver.resolve(Reflection.getOrCreateKotlinClass(PaymentRepository.class), null, null), (ConfigProvider) serviceResolver.resolve(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null), (ErrorMapper) serviceResolver.resolve(Reflection.getOrCreateKotlinClass(ErrorMapper.class), null, null), (DrmManager) serviceResolver.resolve(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null), (ErrorReporter2) serviceResolver.resolve(Reflection.getOrCreateKotlinClass(ErrorReporter2.class), null, null));
            // Kind 1: a PaymentMethodInteractor needing PaymentCoordinator (kind 18),
            // ParentalControlRepository (kind 20) and PaymentGateway (kind 27), plus Offer and
            // PaymentMethodType, which no branch in this switch builds.
            case 1:
                ServiceResolver serviceResolver2 = (ServiceResolver) obj;
                serviceResolver2.getClass();
                resolutionContext.getClass();
                return new PaymentMethodInteractor((Offer) serviceResolver2.resolve(Reflection.getOrCreateKotlinClass(Offer.class), null, null), (PaymentMethodResolver) serviceResolver2.resolve(Reflection.getOrCreateKotlinClass(PaymentMethodResolver.class), null, null), (PaymentCoordinator) serviceResolver2.resolve(Reflection.getOrCreateKotlinClass(PaymentCoordinator.class), null, null), (MessageTemplates) serviceResolver2.resolve(Reflection.getOrCreateKotlinClass(MessageTemplates.class), null, null), (DrmManager) serviceResolver2.resolve(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null), (ParentalControlRepository) serviceResolver2.resolve(Reflection.getOrCreateKotlinClass(ParentalControlRepository.class), null, null), (PaymentGateway) serviceResolver2.resolve(Reflection.getOrCreateKotlinClass(PaymentGateway.class), null, null), (PaymentMethodType) serviceResolver2.resolve(Reflection.getOrCreateKotlinClass(PaymentMethodType.class), null, null));
            // Kind 2: a StateRefresher from a content source, the error mapper and app settings.
            case 2:
                ServiceResolver serviceResolver3 = (ServiceResolver) obj;
                serviceResolver3.getClass();
                resolutionContext.getClass();
                return new StateRefresher((ContentSource2) serviceResolver3.resolve(Reflection.getOrCreateKotlinClass(ContentSource2.class), null, null), (ErrorMapper) serviceResolver3.resolve(Reflection.getOrCreateKotlinClass(ErrorMapper.class), null, null), (AppSettings) serviceResolver3.resolve(Reflection.getOrCreateKotlinClass(AppSettings.class), null, null));
            // Kind 3: a SessionHandler whose first argument is looked up by String.class alone,
            // the same lookup kind 5 makes, so both branches ask the resolver the identical
            // question.
            case 3:
                ServiceResolver serviceResolver4 = (ServiceResolver) obj;
                serviceResolver4.getClass();
                resolutionContext.getClass();
                return new SessionHandler((String) serviceResolver4.resolve(Reflection.getOrCreateKotlinClass(String.class), null, null), (ItemsLoader) serviceResolver4.resolve(Reflection.getOrCreateKotlinClass(ItemsLoader.class), null, null), (ClientConfig) serviceResolver4.resolve(Reflection.getOrCreateKotlinClass(ClientConfig.class), null, null));
            // Kind 4: a SubscriptionViewModel from eleven dependencies, among them PlaybackApi
            // (kind 17) and PurchaseActivator (kind 23).
            case 4:
                ServiceResolver serviceResolver5 = (ServiceResolver) obj;
                serviceResolver5.getClass();
                resolutionContext.getClass();
                return new SubscriptionViewModel((ContentAccessPolicy) serviceResolver5.resolve(Reflection.getOrCreateKotlinClass(ContentAccessPolicy.class), null, null), (EpgRepository) serviceResolver5.resolve(Reflection.getOrCreateKotlinClass(EpgRepository.class), null, null), (PlaybackApi) serviceResolver5.resolve(Reflection.getOrCreateKotlinClass(PlaybackApi.class), null, null), (DrmManager) serviceResolver5.resolve(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null), (AppSettings) serviceResolver5.resolve(Reflection.getOrCreateKotlinClass(AppSettings.class), null, null), (PurchaseActivator) serviceResolver5.resolve(Reflection.getOrCreateKotlinClass(PurchaseActivator.class), null, null), (ApiCallUseCase) serviceResolver5.resolve(Reflection.getOrCreateKotlinClass(ApiCallUseCase.class), null, null), (ContentRepository) serviceResolver5.resolve(Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null), (WatchProgressMigration) serviceResolver5.resolve(Reflection.getOrCreateKotlinClass(WatchProgressMigration.class), null, null), (ContentSource2) serviceResolver5.resolve(Reflection.getOrCreateKotlinClass(ContentSource2.class), null, null), (ErrorMapper) serviceResolver5.resolve(Reflection.getOrCreateKotlinClass(ErrorMapper.class), null, null));
            // Kind 5: a SettingsStore from an Android Context, app settings, config, a String and
            // a boolean.
            case 5:
                ServiceResolver serviceResolver6 = (ServiceResolver) obj;
                serviceResolver6.getClass();
                resolutionContext.getClass();
                // The Boolean is unboxed with booleanValue, so a null from the resolver throws
                // NullPointerException here instead of reaching the constructor.
                return new SettingsStore((Context) serviceResolver6.resolve(Reflection.getOrCreateKotlinClass(Context.class), null, null), (AppSettings) serviceResolver6.resolve(Reflection.getOrCreateKotlinClass(AppSettings.class), null, null), (ConfigProvider) serviceResolver6.resolve(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null), (String) serviceResolver6.resolve(Reflection.getOrCreateKotlinClass(String.class), null, null), ((Boolean) serviceResolver6.resolve(Reflection.getOrCreateKotlinClass(Boolean.class), null, null)).booleanValue());
            // Kind 6: a ChannelListUseCase from MessageTemplates alone.
            case 6:
                ServiceResolver serviceResolver7 = (ServiceResolver) obj;
                serviceResolver7.getClass();
                resolutionContext.getClass();
                return new ChannelListUseCase((MessageTemplates) serviceResolver7.resolve(Reflection.getOrCreateKotlinClass(MessageTemplates.class), null, null));
            // Kind 7: a ProfileDataSource over ProfileStore, the type kind 15 builds.
            case 7:
                ServiceResolver serviceResolver8 = (ServiceResolver) obj;
                serviceResolver8.getClass();
                resolutionContext.getClass();
                return new ProfileDataSource((ProfileStore) serviceResolver8.resolve(Reflection.getOrCreateKotlinClass(ProfileStore.class), null, null));
            // Kind 8: a DeviceRegistrar from DrmManager, AuthRepository and BillingService.
            case 8:
                ServiceResolver serviceResolver9 = (ServiceResolver) obj;
                serviceResolver9.getClass();
                resolutionContext.getClass();
                return new DeviceRegistrar((DrmManager) serviceResolver9.resolve(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null), (AuthRepository) serviceResolver9.resolve(Reflection.getOrCreateKotlinClass(AuthRepository.class), null, null), (BillingService) serviceResolver9.resolve(Reflection.getOrCreateKotlinClass(BillingService.class), null, null));
            // Kind 9: a ContentLoader from six dependencies, including ProfileRepository (kind 16)
            // and BankKeysChecker (kind 25).
            case 9:
                ServiceResolver serviceResolver10 = (ServiceResolver) obj;
                serviceResolver10.getClass();
                resolutionContext.getClass();
                return new ContentLoader((ProfileRepository) serviceResolver10.resolve(Reflection.getOrCreateKotlinClass(ProfileRepository.class), null, null), (CardBindingInteractor) serviceResolver10.resolve(Reflection.getOrCreateKotlinClass(CardBindingInteractor.class), null, null), (DrmManager) serviceResolver10.resolve(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null), (ConfigProvider) serviceResolver10.resolve(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null), (ErrorMapper) serviceResolver10.resolve(Reflection.getOrCreateKotlinClass(ErrorMapper.class), null, null), (BankKeysChecker) serviceResolver10.resolve(Reflection.getOrCreateKotlinClass(BankKeysChecker.class), null, null));
            // Kind 10: a CardPurchaseViewModel from eleven dependencies; its fifth to tenth
            // arguments are the same six types kind 9 resolves, in the same order.
            case 10:
                ServiceResolver serviceResolver11 = (ServiceResolver) obj;
                serviceResolver11.getClass();
                resolutionContext.getClass();
                return new CardPurchaseViewModel((CardPurchaseData) serviceResolver11.resolve(Reflection.getOrCreateKotlinClass(CardPurchaseData.class), null, null), (PaymentCoordinator) serviceResolver11.resolve(Reflection.getOrCreateKotlinClass(PaymentCoordinator.class), null, null), (BillingEventHandler) serviceResolver11.resolve(Reflection.getOrCreateKotlinClass(BillingEventHandler.class), null, null), (PlaybackApi) serviceResolver11.resolve(Reflection.getOrCreateKotlinClass(PlaybackApi.class), null, null), (ProfileRepository) serviceResolver11.resolve(Reflection.getOrCreateKotlinClass(ProfileRepository.class), null, null), (CardBindingInteractor) serviceResolver11.resolve(Reflection.getOrCreateKotlinClass(CardBindingInteractor.class), null, null), (DrmManager) serviceResolver11.resolve(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null), (ConfigProvider) serviceResolver11.resolve(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null), (ErrorMapper) serviceResolver11.resolve(Reflection.getOrCreateKotlinClass(ErrorMapper.class), null, null), (BankKeysChecker) serviceResolver11.resolve(Reflection.getOrCreateKotlinClass(BankKeysChecker.class), null, null), (MessageTemplates) serviceResolver11.resolve(Reflection.getOrCreateKotlinClass(MessageTemplates.class), null, null));
            // Kind 11: a SubscriptionGateway over PaymentCoordinator, the type kind 18 builds.
            case 11:
                ServiceResolver serviceResolver12 = (ServiceResolver) obj;
                serviceResolver12.getClass();
                resolutionContext.getClass();
                return new SubscriptionGateway((PaymentCoordinator) serviceResolver12.resolve(Reflection.getOrCreateKotlinClass(PaymentCoordinator.class), null, null));
            // Kind 12: a PaymentMethodRepository from AddCardUseCase (kind 28), PaymentGateway
            // (kind 27) and PaymentMethodType.
            case 12:
                ServiceResolver serviceResolver13 = (ServiceResolver) obj;
                serviceResolver13.getClass();
                resolutionContext.getClass();
                return new PaymentMethodRepository((AddCardUseCase) serviceResolver13.resolve(Reflection.getOrCreateKotlinClass(AddCardUseCase.class), null, null), (PaymentGateway) serviceResolver13.resolve(Reflection.getOrCreateKotlinClass(PaymentGateway.class), null, null), (PaymentMethodType) serviceResolver13.resolve(Reflection.getOrCreateKotlinClass(PaymentMethodType.class), null, null));
            // Kind 13: a PaymentRepository from four dependencies; kind 0 resolves this type.
            case 13:
                ServiceResolver serviceResolver14 = (ServiceResolver) obj;
                serviceResolver14.getClass();
                resolutionContext.getClass();
                return new PaymentRepository((MessageTemplates) serviceResolver14.resolve(Reflection.getOrCreateKotlinClass(MessageTemplates.class), null, null), (CardBindingInteractor) serviceResolver14.resolve(Reflection.getOrCreateKotlinClass(CardBindingInteractor.class), null, null), (DrmManager) serviceResolver14.resolve(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null), (ErrorMapper) serviceResolver14.resolve(Reflection.getOrCreateKotlinClass(ErrorMapper.class), null, null));
            // Kind 14: an AccountRefresher from MessageTemplates and ConfigProvider.
            case 14:
                ServiceResolver serviceResolver15 = (ServiceResolver) obj;
                serviceResolver15.getClass();
                resolutionContext.getClass();
                return new AccountRefresher((MessageTemplates) serviceResolver15.resolve(Reflection.getOrCreateKotlinClass(MessageTemplates.class), null, null), (ConfigProvider) serviceResolver15.resolve(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null));
            // Kind 15: a ProfileStore with no dependencies; the resolver is still cast and
            // null-checked, so a wrong first argument fails even here.
            case 15:
                ServiceResolver serviceResolver16 = (ServiceResolver) obj;
                serviceResolver16.getClass();
                resolutionContext.getClass();
                return new ProfileStore();
            // Kind 16: a ProfileRepository over ProfileInteractor, the type the default branch
            // builds; kinds 0, 9 and 10 resolve ProfileRepository.
            case 16:
                ServiceResolver serviceResolver17 = (ServiceResolver) obj;
                serviceResolver17.getClass();
                resolutionContext.getClass();
                return new ProfileRepository((ProfileInteractor) serviceResolver17.resolve(Reflection.getOrCreateKotlinClass(ProfileInteractor.class), null, null));
            // Kind 17: a PlaybackApi from AuthRepository, DrmManager and AnalyticsTracker; kinds 4
            // and 10 resolve this type.
            case 17:
                ServiceResolver serviceResolver18 = (ServiceResolver) obj;
                serviceResolver18.getClass();
                resolutionContext.getClass();
                return new PlaybackApi((AuthRepository) serviceResolver18.resolve(Reflection.getOrCreateKotlinClass(AuthRepository.class), null, null), (DrmManager) serviceResolver18.resolve(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null), (AnalyticsTracker) serviceResolver18.resolve(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null));
            // Kind 18: a PaymentCoordinator from ClientConfig, BillingEventHandler and DrmManager;
            // kinds 1, 10, 11 and 19 resolve this type.
            case 18:
                ServiceResolver serviceResolver19 = (ServiceResolver) obj;
                serviceResolver19.getClass();
                resolutionContext.getClass();
                return new PaymentCoordinator((ClientConfig) serviceResolver19.resolve(Reflection.getOrCreateKotlinClass(ClientConfig.class), null, null), (BillingEventHandler) serviceResolver19.resolve(Reflection.getOrCreateKotlinClass(BillingEventHandler.class), null, null), (DrmManager) serviceResolver19.resolve(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null));
            // Kind 19: a PlaybackLicenseUseCase over PaymentCoordinator.
            case 19:
                ServiceResolver serviceResolver20 = (ServiceResolver) obj;
                serviceResolver20.getClass();
                resolutionContext.getClass();
                return new PlaybackLicenseUseCase((PaymentCoordinator) serviceResolver20.resolve(Reflection.getOrCreateKotlinClass(PaymentCoordinator.class), null, null));
            // Kind 20: a ParentalControlRepository from an Android Context; kind 1 resolves this
            // type.
            case 20:
                ServiceResolver serviceResolver21 = (ServiceResolver) obj;
                serviceResolver21.getClass();
                resolutionContext.getClass();
                return new ParentalControlRepository((Context) serviceResolver21.resolve(Reflection.getOrCreateKotlinClass(Context.class), null, null));
            // Kind 21: a LicenseCache with no dependencies.
            case 21:
                ServiceResolver serviceResolver22 = (ServiceResolver) obj;
                serviceResolver22.getClass();
                resolutionContext.getClass();
                return new LicenseCache();
            // Kind 22: a PinVerificationUseCase from five dependencies, including TokenRefresher
            // (kind 24) and an Android Context.
            case 22:
                ServiceResolver serviceResolver23 = (ServiceResolver) obj;
                serviceResolver23.getClass();
                resolutionContext.getClass();
                return new PinVerificationUseCase((BillingService) serviceResolver23.resolve(Reflection.getOrCreateKotlinClass(BillingService.class), null, null), (DrmManager) serviceResolver23.resolve(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null), (AuthRepository) serviceResolver23.resolve(Reflection.getOrCreateKotlinClass(AuthRepository.class), null, null), (TokenRefresher) serviceResolver23.resolve(Reflection.getOrCreateKotlinClass(TokenRefresher.class), null, null), (Context) serviceResolver23.resolve(Reflection.getOrCreateKotlinClass(Context.class), null, null));
            // Kind 23: a PurchaseActivator from BillingService and DrmManager; kind 4 resolves
            // this type.
            case 23:
                ServiceResolver serviceResolver24 = (ServiceResolver) obj;
                serviceResolver24.getClass();
                resolutionContext.getClass();
                return new PurchaseActivator((BillingService) serviceResolver24.resolve(Reflection.getOrCreateKotlinClass(BillingService.class), null, null), (DrmManager) serviceResolver24.resolve(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null));
            // Kind 24: a TokenRefresher from BillingService; kind 22 resolves this type.
            case 24:
                ServiceResolver serviceResolver25 = (ServiceResolver) obj;
                serviceResolver25.getClass();
                resolutionContext.getClass();
                return new TokenRefresher((BillingService) serviceResolver25.resolve(Reflection.getOrCreateKotlinClass(BillingService.class), null, null));
            // Kind 25: a BankKeysChecker from MessageTemplates; kinds 9 and 10 resolve this type.
            case 25:
                ServiceResolver serviceResolver26 = (ServiceResolver) obj;
                serviceResolver26.getClass();
                resolutionContext.getClass();
                return new BankKeysChecker((MessageTemplates) serviceResolver26.resolve(Reflection.getOrCreateKotlinClass(MessageTemplates.class), null, null));
            // Kind 26: a PaymentInteractor from PaymentMethodService and DrmManager.
            case 26:
                ServiceResolver serviceResolver27 = (ServiceResolver) obj;
                serviceResolver27.getClass();
                resolutionContext.getClass();
                return new PaymentInteractor((PaymentMethodService) serviceResolver27.resolve(Reflection.getOrCreateKotlinClass(PaymentMethodService.class), null, null), (DrmManager) serviceResolver27.resolve(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null));
            // Kind 27: a PaymentGateway from MessageTemplates; kinds 1 and 12 resolve this type.
            case 27:
                ServiceResolver serviceResolver28 = (ServiceResolver) obj;
                serviceResolver28.getClass();
                resolutionContext.getClass();
                return new PaymentGateway((MessageTemplates) serviceResolver28.resolve(Reflection.getOrCreateKotlinClass(MessageTemplates.class), null, null));
            // Kind 28: an AddCardUseCase from four dependencies; kind 12 resolves this type.
            case 28:
                ServiceResolver serviceResolver29 = (ServiceResolver) obj;
                serviceResolver29.getClass();
                resolutionContext.getClass();
                return new AddCardUseCase((MessageTemplates) serviceResolver29.resolve(Reflection.getOrCreateKotlinClass(MessageTemplates.class), null, null), (PaymentMethodService) serviceResolver29.resolve(Reflection.getOrCreateKotlinClass(PaymentMethodService.class), null, null), (DrmManager) serviceResolver29.resolve(Reflection.getOrCreateKotlinClass(DrmManager.class), null, null), (ErrorMapper) serviceResolver29.resolve(Reflection.getOrCreateKotlinClass(ErrorMapper.class), null, null));
            // Reached by any kind outside 0 to 28, for example 29 or -1, so an out-of-range kind
            // yields a ProfileInteractor rather than an error; kind 16 resolves this type.
            default:
                ServiceResolver serviceResolver30 = (ServiceResolver) obj;
                serviceResolver30.getClass();
                resolutionContext.getClass();
                return new ProfileInteractor((PaymentMethodService) serviceResolver30.resolve(Reflection.getOrCreateKotlinClass(PaymentMethodService.class), null, null));
        }
    }
}
