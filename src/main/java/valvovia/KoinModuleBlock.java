/*
 * Packs many unrelated one-argument callbacks into a single Function1, where the id field, fixed
 * at construction, picks the branch that invoke runs. Most branches are dependency-injection
 * module bodies. Each takes a RequestRegistry, appends the registries it includes to that
 * registry's list, then registers provider definitions as singleton or factory bindings keyed by
 * class and an optional qualifier. The other branches serve view and drawing callbacks, list-item
 * lookups, an animation keyframe script, a query for text-processing activities, and a zip-entry
 * fallback. The argument must have the type its branch casts to, or invoke throws
 * ClassCastException.
 */
package valvovia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Reflection;
import okhttp3.OkHttpClient;

import okio.internal.ResourceFileSystem;
import okio.internal.ZipEntry;

import tv.garritra.providence.events_proto.EventServerGrpc;

/**
 * One class stands in for many lambdas. Callers create it with the id of the behaviour they need
 * and pass it wherever a Function1 is expected. Adding a behaviour means adding a case to invoke
 * and passing that new id to the int constructor.
 */
public final class KoinModuleBlock implements Function1 {
    /**
     * Branch selector read by the switch in invoke. Values 0 to 28 reach a named case. Any other
     * value, including a negative one, falls through to the default branch and is treated as a
     * ZipEntry.
     */
    public final int id;

    /**
     * Sets id to 11 whatever owner is passed, so invoke on such an instance always reaches case
     * 11, which throws from AttributeOperator.fail.
     */
    public KoinModuleBlock(LambdaOwner owner) {
        this.id = 11;
    }

    /**
     * Returns Unit.INSTANCE for side-effect branches and a computed value for lookup branches.
     * Branches 2 to 5 and 11 never return normally, because they throw whatever
     * AttributeOperator.fail produces.
     */
    @Override
    public final Object invoke(Object obj) {
        // The switch is evaluated on every call, and id never changes after construction, so a
        // given instance takes the same branch each time.
        switch (this.id) {
            case 0:
                DepthNode depthNode = (DepthNode) obj;
                // Clears the flag only when it is set, so a node already up to date receives no
                // setter call.
                if (depthNode.needsUpdate()) {
                    depthNode.setNeedsUpdate(false);
                }
                return Unit.INSTANCE;
            case 1:
                // getClass() is called only to throw NullPointerException early on a null
                // argument, before the cast. The registry and view branches below use the same
                // idiom.
                obj.getClass();
                // Inverts isEmpty, so the predicate is true for non-empty values, for example
                // false for an empty Emptiable.
                return Boolean.valueOf(!((Emptiable) obj).isEmpty());
            case 2:
                // Cases 2 to 5 all hand the argument to AttributeOperator.fail and throw what it
                // returns, so a caller never receives a value from them.
                throw AttributeOperator.fail(obj);
            case 3:
                throw AttributeOperator.fail(obj);
            case 4:
                throw AttributeOperator.fail(obj);
            case 5:
                throw AttributeOperator.fail(obj);
            case 6:
                // The cast is the only work here, so a non-Response2 argument throws
                // ClassCastException and any other argument just yields Unit.
                Response2 response2 = (Response2) obj;
                return Unit.INSTANCE;
            case 7:
                RequestRegistry requestRegistry = (RequestRegistry) obj;
                requestRegistry.getClass();
                // Included registries are appended to this registry's list before any binding is
                // registered. The ones named here are the core, app, shared-config, storage and
                // schema modules.
                ModuleUtils.addAll(requestRegistry.list, new RequestRegistry[]{ScopeContext.CORE, ScopeContext.APP, SharedConfigHolder.sharedConfig, StorageModule.storage, DefaultStorage.SCHEMA});
                // This qualifier tells this ServiceProvider binding apart from others for the same
                // class. Those others are qualified by the scratch-card, purchase, payment,
                // operator, service-package and push API classes in the branches below.
                TypeQualifier typeQualifier = new TypeQualifier(Reflection.getOrCreateKotlinClass(ParentPinApi.class));
                NamedKey namedKey = NotificationBuildHelper.rootScope;
                ScopeKind scopeKind = ScopeKind.Singleton;
                // One empty secondary-type list is shared by every definition in this branch,
                // instead of calling emptyList for each one as the later branches do.
                List noSecondaryTypes = CollectionsKt.emptyList();
                // Unlike the bindings after it, this ServiceProvider binding uses
                // BaseApiModule.INSTANCE as its factory rather than a freshly built ModuleFactory4
                // or ServiceFactory.
                SingletonBinding singletonBinding = new SingletonBinding(new ProviderDefinition(namedKey, Reflection.getOrCreateKotlinClass(ServiceProvider.class), typeQualifier, BaseApiModule.INSTANCE, scopeKind, noSecondaryTypes));
                requestRegistry.register(singletonBinding);
                // Every binding is created first and then passed to register. The numeric argument
                // of each factory selects which construction that factory performs.
                SingletonBinding singletonBinding2 = new SingletonBinding(new ProviderDefinition(namedKey, Reflection.getOrCreateKotlinClass(ApiCaller.class), null, new ModuleFactory4((byte) 0, 13), scopeKind, noSecondaryTypes));
                requestRegistry.register(singletonBinding2);
                SingletonBinding singletonBinding3 = new SingletonBinding(new ProviderDefinition(namedKey, Reflection.getOrCreateKotlinClass(ParentPinStore.class), null, new ServiceFactory(8), scopeKind, noSecondaryTypes));
                requestRegistry.register(singletonBinding3);
                SingletonBinding singletonBinding4 = new SingletonBinding(new ProviderDefinition(namedKey, Reflection.getOrCreateKotlinClass(ContentApi.class), null, new ServiceFactory(9), scopeKind, noSecondaryTypes));
                requestRegistry.register(singletonBinding4);
                SingletonBinding singletonBinding5 = new SingletonBinding(new ProviderDefinition(namedKey, Reflection.getOrCreateKotlinClass(ParentPinVerifier.class), null, new ServiceFactory(10), scopeKind, noSecondaryTypes));
                requestRegistry.register(singletonBinding5);
                SingletonBinding singletonBinding6 = new SingletonBinding(new ProviderDefinition(namedKey, Reflection.getOrCreateKotlinClass(ParentPinChecker.class), null, new ServiceFactory(11), scopeKind, noSecondaryTypes));
                requestRegistry.register(singletonBinding6);
                SingletonBinding singletonBinding7 = new SingletonBinding(new ProviderDefinition(namedKey, Reflection.getOrCreateKotlinClass(PinInstallationChecker.class), null, new ServiceFactory(12), scopeKind, noSecondaryTypes));
                requestRegistry.register(singletonBinding7);
                // The last definition in this branch goes through AttributeOperator.registerSingle
                // with the registry, instead of being wrapped in SingletonBinding and registered
                // directly. Branches 23, 26 and 28 end the same way.
                AttributeOperator.registerSingle(new ProviderDefinition(namedKey, Reflection.getOrCreateKotlinClass(ListingRepository.class), null, new ServiceFactory(13), scopeKind, noSecondaryTypes), requestRegistry);
                return Unit.INSTANCE;
            case 8:
                RequestRegistry requestRegistry2 = (RequestRegistry) obj;
                requestRegistry2.getClass();
                // This module includes logging, schema and storage. The three view-model and
                // repository types below are bound as factories, so a new instance is built on
                // each request.
                ModuleUtils.addAll(requestRegistry2.list, new RequestRegistry[]{LoggingModule.logging, DefaultStorage.SCHEMA, StorageModule.storage});
                // ScopeKind.Factory pairs with FactoryBinding, and ScopeKind.Singleton pairs with
                // SingletonBinding, throughout this class. Changing one without the other would
                // give a definition whose kind disagrees with its wrapper.
                FactoryBinding factoryBinding = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(PinViewModel.class), null, new ServiceFactory(5), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry2.register(factoryBinding);
                FactoryBinding factoryBinding2 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(ChannelRepository2.class), null, new ServiceFactory(6), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry2.register(factoryBinding2);
                FactoryBinding factoryBinding3 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(PincodeErrorReporter.class), null, new ServiceFactory(7), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry2.register(factoryBinding3);
                return Unit.INSTANCE;
            case 9:
                RequestRegistry requestRegistry3 = (RequestRegistry) obj;
                requestRegistry3.getClass();
                // The included modules here are core, app, device and schema. Those registries
                // must exist before this branch runs, because the array reads their static fields.
                ModuleUtils.addAll(requestRegistry3.list, new RequestRegistry[]{ScopeContext.CORE, ScopeContext.APP, DeviceModule.device, DefaultStorage.SCHEMA});
                TypeQualifier typeQualifier2 = new TypeQualifier(Reflection.getOrCreateKotlinClass(ScratchCardApi.class));
                NamedKey namedKey2 = NotificationBuildHelper.rootScope;
                ScopeKind scopeKind2 = ScopeKind.Singleton;
                List noSecondaryTypes2 = CollectionsKt.emptyList();
                // A second ServiceProvider binding, told apart by the ScratchCardApi qualifier.
                // Both it and the activator are singletons, while the explanation type is a
                // factory.
                SingletonBinding singletonBinding9 = new SingletonBinding(new ProviderDefinition(namedKey2, Reflection.getOrCreateKotlinClass(ServiceProvider.class), typeQualifier2, new ModuleFactory4((byte) 0, 16), scopeKind2, noSecondaryTypes2));
                requestRegistry3.register(singletonBinding9);
                SingletonBinding singletonBinding10 = new SingletonBinding(new ProviderDefinition(namedKey2, Reflection.getOrCreateKotlinClass(ScratchCardActivator.class), null, new ModuleFactory4((byte) 0, 17), scopeKind2, noSecondaryTypes2));
                requestRegistry3.register(singletonBinding10);
                FactoryBinding factoryBinding4 = new FactoryBinding(new ProviderDefinition(namedKey2, Reflection.getOrCreateKotlinClass(ScratchCardExplanation.class), null, new ServiceFactory(14), ScopeKind.Factory, noSecondaryTypes2));
                requestRegistry3.register(factoryBinding4);
                return Unit.INSTANCE;
            case 10:
                DrawLayer drawLayer = (DrawLayer) obj;
                // Like case 6, this only checks the argument type by casting, then returns Unit.
                return Unit.INSTANCE;
            case 11:
                // Case 11 is the branch reached by the LambdaOwner constructor, and it throws from
                // AttributeOperator.fail.
                throw AttributeOperator.fail(obj);
            case 12:
                TouchOverlayListener touchOverlayListener = (TouchOverlayListener) obj;
                touchOverlayListener.getClass();
                // Returns the listener's view. Case 15 is identical, and case 14 returns
                // getContent instead.
                return touchOverlayListener.getView();
            case 13:
                View view = (View) obj;
                view.getClass();
                // Returns the view's parent, which is null for a view not attached to a parent.
                return view.getParent();
            case 14:
                TouchOverlayListener touchOverlayListener2 = (TouchOverlayListener) obj;
                touchOverlayListener2.getClass();
                return touchOverlayListener2.getContent();
            case 15:
                TouchOverlayListener touchOverlayListener3 = (TouchOverlayListener) obj;
                touchOverlayListener3.getClass();
                return touchOverlayListener3.getView();
            case 16:
                AttachableView attachableView = (AttachableView) obj;
                // Calls cleanup only while the view is attached to a window. A detached view is
                // left alone and the call still returns Unit.
                if (attachableView.isAttachedToWindow()) {
                    attachableView.cleanup();
                }
                return Unit.INSTANCE;
            case 17:
                // Text-processing activities this app may launch: its own, or exported ones whose permission it holds
                Context context = (Context) obj;
                // Asks the package manager for activities matching a PROCESS_TEXT action with
                // text/plain data, using no query flags.
                List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(new Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"), 0);
                // Pre-sized to the full match count, since the result holds at most every match.
                ArrayList handlers = new ArrayList(queryIntentActivities.size());
                for (Object item : queryIntentActivities) {
                    ResolveInfo resolveInfo = (ResolveInfo) item;
                    // Activities in this app's own package are kept without checking exported or
                    // permission.
                    if (context.getPackageName().equals(resolveInfo.activityInfo.packageName)) {
                        handlers.add(item);
                    } else {
                        ActivityInfo activityInfo = resolveInfo.activityInfo;
                        // An activity from another package is kept only if it is exported and
                        // either needs no permission or needs one this app holds. 0 is
                        // PackageManager.PERMISSION_GRANTED. For example, an exported activity
                        // that needs a permission this app lacks is skipped.
                        if (activityInfo.exported) {
                            String permission = activityInfo.permission;
                            if (permission == null || context.checkSelfPermission(permission) == 0) {
                                handlers.add(item);
                            }
                        }
                    }
                }
                // The filtered list keeps the package manager's order, and it is empty when
                // nothing qualifies.
                return handlers;
            case 18:
                RequestRegistry requestRegistry4 = (RequestRegistry) obj;
                requestRegistry4.getClass();
                // This module pulls in eight registries, including settings and DRM, before
                // binding one singleton session and a set of factories.
                ModuleUtils.addAll(requestRegistry4.list, new RequestRegistry[]{ScopeContext.CORE, ScopeContext.APP, SharedConfigHolder.sharedConfig, StorageModule.storage, LoggingModule.logging, DefaultStorage.SCHEMA, SettingsModule.settings, DrmModule.drm});
                // StreamingSession is the only singleton in this branch, so all resolvers share
                // one instance. Every type registered after it gets a fresh instance per request.
                SingletonBinding singletonBinding11 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(StreamingSession.class), null, new ServiceFactory(15), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry4.register(singletonBinding11);
                FactoryBinding factoryBinding5 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(PinCodeActivateViewModel.class), null, new ServiceFactory(16), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry4.register(factoryBinding5);
                FactoryBinding factoryBinding6 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(SyncRunner.class), null, new ServiceFactory(17), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry4.register(factoryBinding6);
                FactoryBinding factoryBinding7 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(DrmLicenseAdapter.class), null, new ServiceFactory(18), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry4.register(factoryBinding7);
                FactoryBinding factoryBinding8 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(ArchiveController.class), null, new ServiceFactory(19), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry4.register(factoryBinding8);
                FactoryBinding factoryBinding9 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(PlayerViewModel.class), null, new ServiceFactory(20), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry4.register(factoryBinding9);
                FactoryBinding factoryBinding10 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(PreferenceAdapter.class), null, new ServiceFactory(21), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry4.register(factoryBinding10);
                FactoryBinding factoryBinding11 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(DownloadController.class), null, new ServiceFactory(22), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry4.register(factoryBinding11);
                FactoryBinding factoryBinding12 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(DrmViewModel.class), null, new ServiceFactory(23), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry4.register(factoryBinding12);
                // The only definition in this branch built by ModuleFactory4 rather than
                // ServiceFactory.
                FactoryBinding factoryBinding13 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(ServiceInfoProvider.class), null, new ModuleFactory4((byte) 0, 18), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry4.register(factoryBinding13);
                FactoryBinding factoryBinding14 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(ContentKeyLoader.class), null, new ServiceFactory(24), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry4.register(factoryBinding14);
                return Unit.INSTANCE;
            case 19:
                // The argument must be a List. The element CollectionsKt.N picks from it must be
                // an EmptyListItem, or the cast throws.
                Object listItem = CollectionsKt.N((List) obj);
                return ((EmptyListItem) listItem).getType();
            case 20:
                Object titleItem = CollectionsKt.N((List) obj);
                // Picks the title style from the selected element's type: MainItem for a
                // MainItemMarker and SecondaryItem for anything else, including null.
                return titleItem instanceof MainItemMarker ? TitleStyle.MainItem : TitleStyle.SecondaryItem;
            case 21:
                MotionTimings motionTimings = (MotionTimings) obj;
                // The script spans 6000 ms. Each quarter is a 300 ms turn followed by a 1200 ms
                // hold. For example, the angle reaches 90 at 300, holds until 1500, reaches 180 at
                // 1800, and so on to 360 at 4800, holding until 6000.
                motionTimings.totalDuration = 6000;
                Float angle90 = 90.0f;
                // Only this first keyframe has its interpolation set explicitly, to LINEAR. The
                // later keyframes keep whatever addKeyFrame assigns them.
                motionTimings.addKeyFrame(300, angle90).interpolation = EasingCurves.LINEAR;
                // A second keyframe with the same angle makes the value hold steady between 300
                // and 1500 ms.
                motionTimings.addKeyFrame(1500, angle90);
                Float angle180 = 180.0f;
                motionTimings.addKeyFrame(1800, angle180);
                motionTimings.addKeyFrame(3000, angle180);
                Float angle270 = 270.0f;
                motionTimings.addKeyFrame(3300, angle270);
                motionTimings.addKeyFrame(4500, angle270);
                Float angle360 = 360.0f;
                motionTimings.addKeyFrame(4800, angle360);
                motionTimings.addKeyFrame(6000, angle360);
                return Unit.INSTANCE;
            case 22:
                // Applies the shared default transition config to the given scope and returns
                // Unit.
                TransitionBuilder.applyTo((TransitionScope) obj, TransitionConfig.DEFAULT_CONFIG);
                return Unit.INSTANCE;
            case 23:
                RequestRegistry requestRegistry5 = (RequestRegistry) obj;
                requestRegistry5.getClass();
                // The events module includes only the core registry.
                ModuleUtils.addAll(requestRegistry5.list, new RequestRegistry[]{ScopeContext.CORE});
                // Event buffering and device info are singletons. The monitoring info, gRPC
                // channel, stub and client factory are factories, so each request builds a new
                // one.
                SingletonBinding singletonBinding12 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(EventBuffer.class), null, new ServiceFactory(25), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry5.register(singletonBinding12);
                FactoryBinding factoryBinding15 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(MonitoringInfo.class), null, new ModuleFactory4((byte) 0, 21), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry5.register(factoryBinding15);
                SingletonBinding singletonBinding13 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(EventDeviceInfo.class), null, new ModuleFactory4((byte) 0, 22), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry5.register(singletonBinding13);
                // A new ManagedChannel is built per request because of the factory scope. Any
                // caller that keeps one owns its lifetime.
                FactoryBinding factoryBinding16 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(io.grpc.ManagedChannel.class), null, new ModuleFactory4((byte) 0, 23), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry5.register(factoryBinding16);
                FactoryBinding factoryBinding17 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(EventServerGrpc.EventServerStub.class), null, new ModuleFactory4((byte) 0, 24), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry5.register(factoryBinding17);
                FactoryBinding factoryBinding18 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(EventClientFactory.class), null, new ModuleFactory4((byte) 0, 25), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry5.register(factoryBinding18);
                AttributeOperator.registerSingle(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(EventsRepository.class), null, new ServiceFactory(26), ScopeKind.Singleton, CollectionsKt.emptyList()), requestRegistry5);
                return Unit.INSTANCE;
            case 24:
                StateHolder stateHolder = (StateHolder) obj;
                // Both the size and the canvas come from the owner's state, and the size is read
                // before drawing starts.
                ComposableState composableState = stateHolder.owner.state;
                long s = composableState.getSize();
                // The save must come before the clip, so that endCapture in the finally block can
                // unwind it.
                composableState.getCanvas().save();
                try {
                    ((ComposableState) ((Wrapper) composableState.parent).target).getCanvas().clipRect(-3.4028235E38f, 0.0f, Float.MAX_VALUE, Float.MAX_VALUE, 1);
                    // Runs inside try so that endCapture still runs with the saved size if drawing
                    // throws.
                    stateHolder.drawContent();
                    return Unit.INSTANCE;
                } finally {
                    AttributeOperator.endCapture(composableState, s);
                }
            case 25:
                // Casts the argument to Float, which fails on any other type, and wraps a new
                // AnimatedValueController in a StorageHolder. Each call creates a fresh
                // controller.
                return new StorageHolder(new AnimatedValueController((Float) obj, CommonUtils2.pairRange0, null, 12));
            case 26:
                RequestRegistry requestRegistry6 = (RequestRegistry) obj;
                requestRegistry6.getClass();
                // This is the largest module. It includes core, shared config, data, device and a
                // second config registry, then binds networking, API, payment, profile and
                // playback types, nearly all as singletons.
                ModuleUtils.addAll(requestRegistry6.list, new RequestRegistry[]{ScopeContext.CORE, SharedConfigHolder.sharedConfig, ScopeContext.DATA, DeviceModule.device, SharedConfigHolder2.config});
                // Two OkHttpClient singletons coexist because each has its own NamedKey. Resolving
                // OkHttpClient needs one of these names.
                NamedKey namedKey3 = new NamedKey("ESB_CLIENT");
                SingletonBinding singletonBinding14 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(OkHttpClient.class), namedKey3, new ModuleFactory3(3), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding14);
                NamedKey namedKey4 = new NamedKey("PURCHASES_CLIENT");
                SingletonBinding singletonBinding15 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(OkHttpClient.class), namedKey4, new ModuleFactory3(7), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding15);
                // Four more ServiceProvider singletons, each told apart by an API-class qualifier.
                // The last of the four uses ItemsLoader.DEFAULT as its factory.
                SingletonBinding singletonBinding16 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(ServiceProvider.class), new TypeQualifier(Reflection.getOrCreateKotlinClass(PurchaseApi.class)), new ModuleFactory3(8), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding16);
                SingletonBinding singletonBinding17 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(ServiceProvider.class), new TypeQualifier(Reflection.getOrCreateKotlinClass(PaymentApi.class)), new ModuleFactory3(9), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding17);
                SingletonBinding singletonBinding18 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(ServiceProvider.class), new TypeQualifier(Reflection.getOrCreateKotlinClass(OperatorApi.class)), new ModuleFactory3(10), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding18);
                SingletonBinding singletonBinding19 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(ServiceProvider.class), new TypeQualifier(Reflection.getOrCreateKotlinClass(ServicePackageApi.class)), ItemsLoader.DEFAULT, ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding19);
                // String is bound under a named qualifier as a factory, so the text is produced
                // again on each lookup rather than cached.
                FactoryBinding factoryBinding21 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(String.class), new NamedKey("IN_APP_PROHIBITED_TEXT"), new ModuleFactory4((byte) 0, 27), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry6.register(factoryBinding21);
                SingletonBinding singletonBinding20 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(VendorProfile.class), null, new ModuleFactory4((byte) 0, 28), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding20);
                SingletonBinding singletonBinding21 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(AuthRepository.class), null, new ModuleFactory4((byte) 0, 29), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding21);
                SingletonBinding singletonBinding22 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(ProfileDataSource.class), null, new ModuleFactory3(0), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding22);
                SingletonBinding singletonBinding23 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(ContentSource2.class), null, new ModuleFactory3(1), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding23);
                // From here the factories are DependencyFactory2 or ModuleFactory3 instances.
                // Their numeric ids choose what each builds and do not follow the registration
                // order.
                SingletonBinding singletonBinding24 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(LicenseCache.class), null, new DependencyFactory2(21), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding24);
                SingletonBinding singletonBinding25 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(PinVerificationUseCase.class), null, new DependencyFactory2(22), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding25);
                SingletonBinding singletonBinding26 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(AppSettings.class), null, new ModuleFactory3(4), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding26);
                SingletonBinding singletonBinding27 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(PurchaseActivator.class), null, new DependencyFactory2(23), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding27);
                SingletonBinding singletonBinding28 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(TokenRefresher.class), null, new DependencyFactory2(24), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding28);
                SingletonBinding singletonBinding29 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(BankKeysChecker.class), null, new DependencyFactory2(25), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding29);
                SingletonBinding singletonBinding30 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(CardBindingInteractor.class), null, new ModuleFactory3(5), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding30);
                SingletonBinding singletonBinding31 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(PaymentInteractor.class), null, new DependencyFactory2(26), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding31);
                SingletonBinding singletonBinding32 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(PaymentGateway.class), null, new DependencyFactory2(27), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding32);
                SingletonBinding singletonBinding33 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(AddCardUseCase.class), null, new DependencyFactory2(28), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding33);
                SingletonBinding singletonBinding34 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(ProfileInteractor.class), null, new DependencyFactory2(29), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding34);
                SingletonBinding singletonBinding35 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(PaymentRepository.class), null, new DependencyFactory2(13), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding35);
                SingletonBinding singletonBinding36 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(AccountRefresher.class), null, new DependencyFactory2(14), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding36);
                SingletonBinding singletonBinding37 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(ProfileStore.class), null, new DependencyFactory2(15), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding37);
                SingletonBinding singletonBinding38 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(ProfileRepository.class), null, new DependencyFactory2(16), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding38);
                SingletonBinding singletonBinding39 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(PlaybackApi.class), null, new DependencyFactory2(17), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding39);
                SingletonBinding singletonBinding40 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(PaymentCoordinator.class), null, new DependencyFactory2(18), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding40);
                SingletonBinding singletonBinding41 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(PlaybackLicenseUseCase.class), null, new DependencyFactory2(19), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding41);
                SingletonBinding singletonBinding42 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(PaymentMethodService.class), null, new ModuleFactory3(6), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry6.register(singletonBinding42);
                // Ends the module by registering the parental-control repository through
                // AttributeOperator.registerSingle.
                AttributeOperator.registerSingle(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(ParentalControlRepository.class), null, new DependencyFactory2(20), ScopeKind.Singleton, CollectionsKt.emptyList()), requestRegistry6);
                return Unit.INSTANCE;
            case 27:
                RequestRegistry requestRegistry7 = (RequestRegistry) obj;
                requestRegistry7.getClass();
                // This registry includes settings plus two singleton objects used as registries,
                // then binds only factories.
                ModuleUtils.addAll(requestRegistry7.list, new RequestRegistry[]{SettingsModule.settings, ParentPinStateSerializer.INSTANCE, TimeConstants.DEFAULT});
                FactoryBinding factoryBinding22 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(SubscriptionViewModel.class), null, new DependencyFactory2(4), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry7.register(factoryBinding22);
                FactoryBinding factoryBinding23 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(SettingsStore.class), null, new DependencyFactory2(5), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry7.register(factoryBinding23);
                FactoryBinding factoryBinding24 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(ChannelListUseCase.class), null, new DependencyFactory2(6), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry7.register(factoryBinding24);
                // ChannelCache is a factory here, so each request builds a separate cache
                // instance.
                FactoryBinding factoryBinding25 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(ChannelCache.class), null, new ModuleFactory3(2), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry7.register(factoryBinding25);
                FactoryBinding factoryBinding26 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(ProfileLoader.class), null, new DependencyFactory2(7), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry7.register(factoryBinding26);
                FactoryBinding factoryBinding27 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(DeviceRegistrar.class), null, new DependencyFactory2(8), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry7.register(factoryBinding27);
                FactoryBinding factoryBinding28 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(ContentLoader.class), null, new DependencyFactory2(9), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry7.register(factoryBinding28);
                FactoryBinding factoryBinding29 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(CardPurchaseViewModel.class), null, new DependencyFactory2(10), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry7.register(factoryBinding29);
                FactoryBinding factoryBinding30 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(SubscriptionGateway.class), null, new DependencyFactory2(11), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry7.register(factoryBinding30);
                FactoryBinding factoryBinding31 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(PaymentMethodRepository.class), null, new DependencyFactory2(12), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry7.register(factoryBinding31);
                // The three view models registered next use ServiceFactory, while the surrounding
                // bindings use DependencyFactory2 or ModuleFactory3.
                FactoryBinding factoryBinding32 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(PaymentScreenViewModel.class), null, new ServiceFactory(27), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry7.register(factoryBinding32);
                FactoryBinding factoryBinding33 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(AutopaymentViewModel.class), null, new ServiceFactory(28), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry7.register(factoryBinding33);
                FactoryBinding factoryBinding34 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(PaymentViewModel.class), null, new ServiceFactory(29), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry7.register(factoryBinding34);
                FactoryBinding factoryBinding35 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(ChoiceCardReplenishViewModel.class), null, new DependencyFactory2(0), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry7.register(factoryBinding35);
                FactoryBinding factoryBinding36 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(PaymentMethodInteractor.class), null, new DependencyFactory2(1), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry7.register(factoryBinding36);
                FactoryBinding factoryBinding37 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(StateRefresher.class), null, new DependencyFactory2(2), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry7.register(factoryBinding37);
                FactoryBinding factoryBinding38 = new FactoryBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(SessionHandler.class), null, new DependencyFactory2(3), ScopeKind.Factory, CollectionsKt.emptyList()));
                requestRegistry7.register(factoryBinding38);
                return Unit.INSTANCE;
            case 28:
                RequestRegistry requestRegistry8 = (RequestRegistry) obj;
                requestRegistry8.getClass();
                // The push module includes core and schema.
                ModuleUtils.addAll(requestRegistry8.list, new RequestRegistry[]{ScopeContext.CORE, DefaultStorage.SCHEMA});
                // One qualified ServiceProvider and two named singletons are registered, then
                // PushTokenManager through registerSingle.
                SingletonBinding singletonBinding44 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(ServiceProvider.class), new TypeQualifier(Reflection.getOrCreateKotlinClass(PushApi.class)), new ModuleFactory3(11), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry8.register(singletonBinding44);
                // SharedPreferences is bound under a name, so it does not clash with any unnamed
                // SharedPreferences binding.
                SingletonBinding singletonBinding45 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(SharedPreferences.class), new NamedKey("PUSH_TOKEN_SEND_STATUS"), new ModuleFactory3(12), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry8.register(singletonBinding45);
                // A third named OkHttpClient singleton, separate from the two registered in case
                // 26.
                SingletonBinding singletonBinding46 = new SingletonBinding(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(OkHttpClient.class), new NamedKey("ALTCRAFT_REQUESTS_HTTP_CLIENT"), new ModuleFactory3(13), ScopeKind.Singleton, CollectionsKt.emptyList()));
                requestRegistry8.register(singletonBinding46);
                AttributeOperator.registerSingle(new ProviderDefinition(NotificationBuildHelper.rootScope, Reflection.getOrCreateKotlinClass(PushTokenManager.class), null, new ModuleFactory3(14), ScopeKind.Singleton, CollectionsKt.emptyList()), requestRegistry8);
                return Unit.INSTANCE;
            default:
                // Any id without its own case lands here. The argument must be a ZipEntry, and the
                // result is whatever ResourceFileSystem.b returns for it.
                return ResourceFileSystem.b((ZipEntry) obj);
        }
    }

    /**
     * The usual constructor. The id chosen here fixes for good which branch invoke runs.
     */
    public KoinModuleBlock(int i) {
        this.id = i;
    }
}
