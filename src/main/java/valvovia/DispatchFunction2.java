/*
 * Packs many unrelated one-argument callbacks into a single Function1, where caseId picks the
 * branch that invoke runs. Some branches build dependency modules: they append included contexts
 * and then register singleton or factory provider definitions. Others read SQLite rows by
 * preparing a statement, stepping through it and closing it in finally. The rest are small mappers
 * and predicates over channels, categories, pairs and Kotlin type projections, plus one progress
 * callback. Each instance stays on one branch for its lifetime, and a number with no branch falls
 * to the default and returns Unit.
 */
package valvovia;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.zenrorio.walle.ContentStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KTypeProjection;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * invoke casts its argument to the type the selected branch expects, so passing the wrong type for
 * a given caseId throws ClassCastException instead of being ignored.
 */
public final class DispatchFunction2 implements Function1 {
    /**
     * Branch selector read on every invoke; values 0 to 28 have their own branches and anything
     * else hits default. Because it is final, an instance cannot switch branches after
     * construction.
     */
    public final int caseId;

    public DispatchFunction2(int caseId) {
        this.caseId = caseId;
    }

    /**
     * The KClassifierImpl argument is not stored; this constructor only pins the instance to
     * branch 25, the type-projection renderer.
     */
    public DispatchFunction2(KClassifierImpl type) {
        this.caseId = 25;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                ChannelEntry2 httpMeasurement = (ChannelEntry2) obj;
                // getClass() acts as a null check here: a null measurement throws
                // NullPointerException before the map is built.
                httpMeasurement.getClass();
                // LinkedHashMap keeps insertion order, so errorCode always comes before requestUrl
                // when the map is iterated.
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("errorCode", JsonValues.wrap(httpMeasurement.errorCode));
                data.put("requestUrl", JsonValues.wrap(httpMeasurement.requestUrl));
                return data;
            case 1:
                Context context = (Context) obj;

                // Included contexts are appended before any registration; CollectionsKt.addAll
                // adds the four array elements to includes in the order given.
                CollectionsKt.addAll(context.includes, new Context[]{ScopeContext.GLOBAL, ScopeContext.LOCAL, SharedConfigHolder.sharedConfig, ContextHolder.instance});

                // Each registration pairs the root scope qualifier, the bound class, an optional
                // qualifier, a numbered creator and a lifetime. This ServiceProvider binding
                // carries a TypeQualifier on VodOfferViewModel, whereas branch 18 registers
                // ServiceProvider with a TypeQualifier on TvActionsApi.
                context.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(ServiceProvider.class), new TypeQualifier(Reflection.getOrCreateKotlinClass(VodOfferViewModel.class)), new SemanticsMerger(19), Lifetime.Singleton, CollectionsKt.emptyList())));

                context.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(SimplePlugin.class), null, new SemanticsMerger(20), Lifetime.Singleton, CollectionsKt.emptyList())));

                // The same number appears with different creator classes, e.g. SemanticsMerger(21)
                // for LateralMonitoringViewModel and FactoryLambda(21) here, so a creator is
                // identified by its class and number together.
                context.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(ChannelChecker.class), null, new FactoryLambda(21), Lifetime.Singleton, CollectionsKt.emptyList())));

                context.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(LateralMonitoringViewModel.class), null, new SemanticsMerger(21), Lifetime.Singleton, CollectionsKt.emptyList())));

                context.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(ContentWrapper.class), null, new FactoryLambda(23), Lifetime.Singleton, CollectionsKt.emptyList())));

                context.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(UuaAnalyticsHandler.class), null, new FactoryLambda(24), Lifetime.Singleton, CollectionsKt.emptyList())));

                context.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(SvodOfferAnalyticsWorker.class), null, new FactoryLambda(25), Lifetime.Singleton, CollectionsKt.emptyList())));

                context.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(VodOfferAnalyticsWorker.class), null, new FactoryLambda(26), Lifetime.Singleton, CollectionsKt.emptyList())));

                context.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(KmpSubscriptionTracker.class), null, new FactoryLambda(27), Lifetime.Singleton, CollectionsKt.emptyList())));

                context.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(SubscriptionBrain.class), null, new FactoryLambda(28), Lifetime.Singleton, CollectionsKt.emptyList())));

                context.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(PromoCodeNavigator.class), null, new FactoryLambda(29), Lifetime.Singleton, CollectionsKt.emptyList())));

                // SecurityRepository is the only binding in this branch whose creator is a
                // ProviderLambda.
                context.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(SecurityRepository.class), null, new ProviderLambda(0), Lifetime.Singleton, CollectionsKt.emptyList())));

                context.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(OfferStore.class), null, new FactoryLambda(11), Lifetime.Singleton, CollectionsKt.emptyList())));

                context.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(OfferCache.class), null, new FactoryLambda(12), Lifetime.Singleton, CollectionsKt.emptyList())));

                context.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(OfferMapper.class), null, new FactoryLambda(13), Lifetime.Singleton, CollectionsKt.emptyList())));

                context.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(OfferValidator.class), null, new FactoryLambda(14), Lifetime.Singleton, CollectionsKt.emptyList())));

                context.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(OfferFormatter.class), null, new FactoryLambda(15), Lifetime.Singleton, CollectionsKt.emptyList())));

                context.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(OfferTracker.class), null, new FactoryLambda(16), Lifetime.Singleton, CollectionsKt.emptyList())));

                context.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(OfferLoader.class), null, new FactoryLambda(17), Lifetime.Singleton, CollectionsKt.emptyList())));

                context.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(OfferNotifier.class), null, new FactoryLambda(18), Lifetime.Singleton, CollectionsKt.emptyList())));

                context.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(OfferInteractor.class), null, new FactoryLambda(19), Lifetime.Singleton, CollectionsKt.emptyList())));

                context.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(OfferRouter.class), null, new FactoryLambda(20), Lifetime.Singleton, CollectionsKt.emptyList())));

                // The last definition, for OnOfferViewModel, is not wrapped in a SingletonBinding
                // and registered; it is passed with the context to AttributeOperator.bindLazy
                // instead, even though its lifetime is still Singleton.
                ProviderDefinition unsafeImplicitCaster = new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(OnOfferViewModel.class), null, new FactoryLambda(22), Lifetime.Singleton, CollectionsKt.emptyList());

                AttributeOperator.bindLazy(unsafeImplicitCaster, context);
                // Module-building branches return Unit because their whole effect is the mutation
                // of the passed context.
                return Unit.INSTANCE;
            case 2:
                Context context1 = (Context) obj;

                CollectionsKt.addAll(context1.includes, new Context[]{SchemaDefinitions.PRIMARY_SCHEMA, ScopeContext.ADDITIONAL});

                // Unlike branch 1, every definition here uses Lifetime.Factory and is wrapped in a
                // FactoryBinding, so the lifetime and the binding kind agree.
                ProviderDefinition rootDef = new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(PlaybackLoader.class), null, new FactoryLambda(2), Lifetime.Factory, CollectionsKt.emptyList());

                context1.register(new FactoryBinding(rootDef));

                context1.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(SubscriptionTrackingUseCase.class), null, new FactoryLambda(3), Lifetime.Factory, CollectionsKt.emptyList())));

                context1.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(SubscriptionUseCase.class), null, new FactoryLambda(4), Lifetime.Factory, CollectionsKt.emptyList())));

                context1.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(PromoCodeUseCase.class), null, new FactoryLambda(5), Lifetime.Factory, CollectionsKt.emptyList())));

                context1.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(OfferStoreUseCase.class), null, new FactoryLambda(6), Lifetime.Factory, CollectionsKt.emptyList())));

                context1.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(SecurityUseCase.class), null, new FactoryLambda(7), Lifetime.Factory, CollectionsKt.emptyList())));

                context1.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(OfferMapperUseCase.class), null, new FactoryLambda(8), Lifetime.Factory, CollectionsKt.emptyList())));

                context1.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(VodOfferAnalyticsUseCase.class), null, new FactoryLambda(9), Lifetime.Factory, CollectionsKt.emptyList())));

                context1.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(OfferRouterUseCase.class), null, new FactoryLambda(10), Lifetime.Factory, CollectionsKt.emptyList())));

                context1.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(OfferNotifierUseCase.class), null, new FactoryLambda(0), Lifetime.Factory, CollectionsKt.emptyList())));

                context1.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(OfferStateUseCase.class), null, new FactoryLambda(1), Lifetime.Factory, CollectionsKt.emptyList())));
                return Unit.INSTANCE;
            case 3:
                SubtitleSettings enum_ = (SubtitleSettings) obj;
                enum_.getClass();
                // getClass() rejects null before the settings value goes to
                // ComposeHelpers.describe, whose result is returned unchanged.
                return ComposeHelpers.describe(enum_);
            case 4:
                AutofillSink autofillByType = (AutofillSink) obj;
                // Sets AutofillKeys.flagKey to Boolean.TRUE on the sink; repeated calls write the
                // same value.
                autofillByType.set(AutofillKeys.flagKey, Boolean.TRUE);
                return Unit.INSTANCE;
            // Branches 5, 11 and 13 ignore their argument entirely and return Unit, so they act as
            // no-op callbacks.
            case 5:
                return Unit.INSTANCE;
            case 6:
                ((Resources) obj).getClass();
                // The cast and getClass() throw on a null or non-Resources argument; otherwise the
                // answer is always true.
                return Boolean.TRUE;
            case 7:
                SqliteConnection execSQL = (SqliteConnection) obj;

                // DISTINCT removes duplicate ids, so an id stored on several rows appears once; an
                // empty table yields an empty list rather than null.
                Statement _stmt = execSQL.prepare("SELECT DISTINCT work_spec_id FROM SystemIdInfo");
                try {
                    List<String> list2 = new ArrayList<String>();
                    // Each step() moves to the next row and returns false after the last one;
                    // column 0 is the only selected column.
                    while (_stmt.step())  {
                        list2.add(_stmt.getText(0));
                    }
                    return list2;
                } finally {
                    _stmt.close();
                }
            case 8:
                ((Float) obj).getClass();
                // The Float is only null-checked; its value is discarded.
                return Unit.INSTANCE;
            case 9:
                ((Integer) obj).intValue();
                // Unboxing with intValue() throws NullPointerException on null; the value itself
                // is unused, and this branch returns VoidResult.INSTANCE rather than Unit.
                return VoidResult.INSTANCE;
            case 10:
                // This is the only branch that accepts null: it reports whether the argument is
                // null, e.g. true for null and false for any object.
                return Boolean.valueOf(obj == null);
            case 11:
                return Unit.INSTANCE;
            case 12:
                // Branches 12 and 14 only cast to ResultHolder, which fails on any other type, and
                // then return Unit.
                ResultHolder resultObject = (ResultHolder) obj;
                return Unit.INSTANCE;
            case 13:
                return Unit.INSTANCE;
            case 14:
                ResultHolder resultObject1 = (ResultHolder) obj;
                return Unit.INSTANCE;
            case 15:
                Statement statement = (Statement) obj;
                statement.getClass();
                // Advances the statement by one row and returns true while a row is available,
                // false once the results are exhausted.
                return Boolean.valueOf(statement.step());
            case 16:
                ProgressHolder progressHolder = (ProgressHolder) obj;
                // The position is captured before the listener runs so that a change made inside
                // the callback can be detected afterwards.
                long originalPosition = progressHolder.position;
                ProgressListener animationListener = progressHolder.listener;
                if (animationListener != null) {
                    // The listener receives the holder, the UPDATE event and the duration; it may
                    // move progressHolder.position.
                    animationListener.onProgress(progressHolder, ProgressEvents.UPDATE, progressHolder.duration);
                }
                long newPosition = progressHolder.position;
                // If the callback left the position unchanged, nothing further happens.
                if (originalPosition != newPosition) {
                    ProgressTracker animation = progressHolder.tracker;
                    if (animation != null) {
                        // When the new position lies before the tracker's start, the holder is
                        // reset; e.g. start 500 with new position 300 resets, while new position
                        // 700 keeps the tracker and updates it.
                        if (animation.start > newPosition) {
                            progressHolder.reset();
                        } else {
                            animation.lastPosition = newPosition;
                            if (animation.owner == null) {
                                // Only a tracker without an owner recomputes its offset, as one
                                // minus the curve value at 0, times the position. With valueAt(0)
                                // = 0.25 and position 200 this gives 0.75 × 200 = 150.0 before
                                // DensityUtils.toRounded.
                                double factor = 1.0 - animation.curve.valueAt(0);
                                animation.offset = DensityUtils.toRounded(factor * progressHolder.position);
                            }
                        }
                    } else if (newPosition != 0) {
                        // Without a tracker, a change to any nonzero position restarts the holder;
                        // a change to 0 does nothing.
                        progressHolder.restart();
                    }
                }
                return Unit.INSTANCE;
            case 17:
                Statement statement1 = (Statement) obj;
                statement1.getClass();
                IntList intList = new IntList();
                while (statement1.step()) {
                    // Column 0 is read as a long and narrowed to int, so values outside the int
                    // range wrap; e.g. 4294967297 becomes 1. Rows are collected in cursor order.
                    intList.add((int) statement1.getLong(0));
                }
                // Zero rows leave the IntList empty before it is passed to Ints.wrap.
                return Ints.wrap(intList);
            case 18:
                Context context2 = (Context) obj;

                CollectionsKt.addAll(context2.includes, new Context[]{ScopeContext.GLOBAL, SharedConfigHolder.sharedConfig, ThreadPolicy.module, ClockSource.module});

                // String qualifiers such as TV_TARGET_ACTIONS_CLIENT are part of these
                // OkHttpClient, Retrofit.Builder, File and SharedPreferences definitions, so the
                // exact text of each string matters.
                ProviderDefinition val4hsDualDef = new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(OkHttpClient.class), new StringQualifier("TV_TARGET_ACTIONS_CLIENT"), new CreatorLambda(7), Lifetime.Singleton, CollectionsKt.emptyList());

                context2.register(new SingletonBinding(val4hsDualDef));

                context2.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(Retrofit.Builder.class), new StringQualifier("TV_TARGET_ACTIONS_API_BUILDER"), new CreatorLambda(8), Lifetime.Singleton, CollectionsKt.emptyList())));

                // ServiceProvider is qualified by TvActionsApi's type here, where branch 1 uses
                // VodOfferViewModel.
                context2.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(ServiceProvider.class), new TypeQualifier(Reflection.getOrCreateKotlinClass(TvActionsApi.class)), new CreatorLambda(9), Lifetime.Singleton, CollectionsKt.emptyList())));

                context2.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(ContentRepository.class), null, new CreatorLambda(10), Lifetime.Singleton, CollectionsKt.emptyList())));

                context2.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(File.class), new StringQualifier("REMINDER_EVENTS_FILE"), new CreatorLambda(11), Lifetime.Singleton, CollectionsKt.emptyList())));

                context2.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(ReminderScheduler.class), null, new CreatorLambda(0), Lifetime.Singleton, CollectionsKt.emptyList())));

                // TrackSource is the only binding in this branch made by a ProviderLambda; the
                // others use CreatorLambda.
                context2.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(TrackSource.class), null, new ProviderLambda(11), Lifetime.Singleton, CollectionsKt.emptyList())));

                context2.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(SharedPreferences.class), new StringQualifier("FAVORITE_CHANNELS_PREFS"), new CreatorLambda(1), Lifetime.Singleton, CollectionsKt.emptyList())));

                context2.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(FavoriteChannelsStore.class), null, new CreatorLambda(2), Lifetime.Singleton, CollectionsKt.emptyList())));

                // As in branch 1, the final definition goes through AttributeOperator.bindLazy
                // instead of register.
                AttributeOperator.bindLazy(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(FavoriteChannelRepository.class), null, new CreatorLambda(3), Lifetime.Singleton, CollectionsKt.emptyList()), context2);
                return Unit.INSTANCE;
            case 19:
                Context context3 = (Context) obj;

                // Branch 19 registers only Factory bindings. Most classes use ProviderLambda, and
                // CreatorLambda 4 to 6 serve the three string-qualified ones.
                CollectionsKt.addAll(context3.includes, new Context[]{TimeConstants.module, ContextHolder2.module, SchemaDefinitions.PRIMARY_SCHEMA, ClockSource.module});

                ProviderDefinition cityName_dualDef = new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(EpgViewModel.class), null, new ProviderLambda(2), Lifetime.Factory, CollectionsKt.emptyList());

                context3.register(new FactoryBinding(cityName_dualDef));

                context3.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(ChannelGuideViewModel.class), null, new ProviderLambda(3), Lifetime.Factory, CollectionsKt.emptyList())));

                context3.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(ReminderRequestHandler.class), null, new ProviderLambda(4), Lifetime.Factory, CollectionsKt.emptyList())));

                context3.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(SubscriptionHolder.class), null, new ProviderLambda(5), Lifetime.Factory, CollectionsKt.emptyList())));

                // TvProviderSet, VodProviderSet and PreferredTracksViewModel all carry the same
                // PREFERRED_TRACK_PROVIDERS_TV qualifier and differ only by bound class.
                context3.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(TvProviderSet.class), new StringQualifier("PREFERRED_TRACK_PROVIDERS_TV"), new CreatorLambda(4), Lifetime.Factory, CollectionsKt.emptyList())));

                context3.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(VodProviderSet.class), new StringQualifier("PREFERRED_TRACK_PROVIDERS_TV"), new CreatorLambda(5), Lifetime.Factory, CollectionsKt.emptyList())));

                context3.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(PreferredTracksViewModel.class), new StringQualifier("PREFERRED_TRACK_PROVIDERS_TV"), new CreatorLambda(6), Lifetime.Factory, CollectionsKt.emptyList())));

                context3.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(ChannelsRepository.class), null, new ProviderLambda(6), Lifetime.Factory, CollectionsKt.emptyList())));

                context3.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(TimeshiftViewModel.class), null, new ProviderLambda(7), Lifetime.Factory, CollectionsKt.emptyList())));

                context3.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(ProgramRepository.class), null, new ProviderLambda(8), Lifetime.Factory, CollectionsKt.emptyList())));

                context3.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(AudioTrackViewModel.class), null, new ProviderLambda(9), Lifetime.Factory, CollectionsKt.emptyList())));

                context3.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(SubtitleViewModel.class), null, new ProviderLambda(10), Lifetime.Factory, CollectionsKt.emptyList())));

                context3.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(BlackoutTextProvider.class), null, new ProviderLambda(1), Lifetime.Factory, CollectionsKt.emptyList())));
                return Unit.INSTANCE;


            case 20:
                ReplaceableHost fragment = (ReplaceableHost) obj;
                // Replaces whatever occupies the fl_screen_ui container with
                // ChannelDetailsFragment, passing null as the third argument.
                fragment.replace(com.zenrorio.tricoloronline.mobile.R.id.fl_screen_ui, ChannelDetailsFragment.class, null);
                return Unit.INSTANCE;
            case 21:
                ChannelCategory section = (ChannelCategory) obj;
                section.getClass();
                // asSequence wraps the items without copying them, so the sequence is evaluated
                // lazily and reflects the list's contents at the time it is iterated.
                return kotlin.collections.CollectionsKt.asSequence((Iterable) section.getItems());
            case 22:
                TvChannel channel = (TvChannel) obj;
                channel.getClass();
                // Predicate that is true only for channels whose status is exactly CS_ALLOWED; the
                // boolean is autoboxed on return.
                return channel.getStatus() == ContentStatus.CS_ALLOWED;
            case 23:
                TvChannel channel1 = (TvChannel) obj;
                channel1.getClass();
                // Maps a channel that is not null to its id.
                return channel1.getId();
            case 24:
                ChannelCategory section1 = (ChannelCategory) obj;
                section1.getClass();
                // Returns the category's items list as it is, unlike branch 21, which exposes the
                // same list as a Sequence.
                return section1.getItems();
            case 25:
                KTypeProjection argument = (KTypeProjection) obj;
                argument.getClass();
                // Renders one Kotlin type argument as text; a null variance marks a star
                // projection, which becomes "*" without the type being examined.
                Variance2 variance = argument.variance;
                boolean simplifyType = false;
                String str = null;


                if (variance == null) {
                    str = "*";
                } else {
                    ReturnType returnType = argument.type;
                    // Only a KClassifierImpl is rendered through render(true); any other type,
                    // including null, falls back to String.valueOf, which gives "null" for a null
                    // type.
                    if (returnType instanceof KClassifierImpl) {
                        simplifyType = true;
                    }
                    KClassifierImpl kclass = null;
                    if (simplifyType) {
                        kclass = (KClassifierImpl) returnType;
                    }

                    String rendered;
                    if (kclass != null) {
                        rendered = kclass.render(true);
                    } else {
                        rendered = String.valueOf(returnType);
                    }

                    // Variance constants are matched by ordinal: 0 prints the type bare, 1
                    // prefixes "in ", and 2 prefixes "out ". E.g. ordinal 2 with rendered text
                    // "Foo" returns "out Foo".
                    int ordinal = variance.ordinal();
                    if (ordinal == 0) {
                        str = rendered;
                    } else if (ordinal == 1) {
                        str = "in ".concat(rendered);
                    } else if (ordinal == 2) {
                        str = "out ".concat(rendered);
                    } else {
                        // Any further constant throws.
                        throw new NoWhenBranchMatchedException();
                    }

                }
                return str;
            case 26:
                Pair pair = (Pair) obj;


                pair.getClass();
                // The first component is cast to String, so a key that is not a String throws
                // ClassCastException.
                String component1 = (String) pair.getFirst();
                Object component2 = pair.getSecond();
                // Formats a key/value pair: ("page", 2) becomes "page=2", while a null second
                // component leaves just "page" with no equals sign.
                if (component2 != null) {
                    component1 = component1 + "=" + component2;
                }

                return component1;
            case 27:
                Context context4 = (Context) obj;

                // Branch 27 includes ten contexts and mixes lifetimes: PurchaseRepository and
                // VodLinkMapper are singletons, while VodMapper and PurchaseInfoMapper4 are
                // factories.
                CollectionsKt.addAll(context4.includes, new Context[]{ScopeContext.GLOBAL, SharedConfigHolder.sharedConfig, ClockSource.module, ConfigProvider.module, ProcessState.module, Cache.module, Dispatcher.module, SharedPreferences2.module, SchemaDefinitions.PRIMARY_SCHEMA, Logger.module});

                context4.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(PurchaseRepository.class), null, new ProviderLambda(12), Lifetime.Singleton, CollectionsKt.emptyList())));

                context4.register(new SingletonBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(VodLinkMapper.class), null, new ProviderLambda(13), Lifetime.Singleton, CollectionsKt.emptyList())));

                context4.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(VodMapper.class), null, new ProviderLambda(14), Lifetime.Factory, CollectionsKt.emptyList())));

                context4.register(new FactoryBinding(new ProviderDefinition(ScopeRegistry.rootScopeQualifier, Reflection.getOrCreateKotlinClass(PurchaseInfoMapper4.class), null, new ProviderLambda(15), Lifetime.Factory, CollectionsKt.emptyList())));
                return Unit.INSTANCE;
            case 28:

                SqliteConnection _connection = (SqliteConnection) obj;
                _connection.getClass();
                // Reads every row of unconsumedPurchase into Subscription3 objects.
                Statement _stmt2 = _connection.prepare("SELECT * FROM unconsumedPurchase");
                try {
                    // Column positions are looked up by name once, before stepping, so the column
                    // order in the table does not matter; the loop then reads by index.
                    int _columnIndexOfPurchaseToken = MetadataBase.columnIndex(_stmt2, "purchaseToken");
                    int _columnIndexOfSku = MetadataBase.columnIndex(_stmt2, "sku");
                    int _columnIndexOfContentId = MetadataBase.columnIndex(_stmt2, "contentId");
                    int _columnIndexOfContentCode = MetadataBase.columnIndex(_stmt2, "contentCode");
                    int _columnIndexOfContentName = MetadataBase.columnIndex(_stmt2, "contentName");
                    int _columnIndexOfUserDrmId = MetadataBase.columnIndex(_stmt2, "userDrmId");
                    int _columnIndexOfPurchaseType = MetadataBase.columnIndex(_stmt2, "purchaseType");
                    int _columnIndexOfIsSubscription = MetadataBase.columnIndex(_stmt2, "isSubscription");
                    List<Subscription3> _result = new ArrayList<Subscription3>();
                    while (_stmt2.step()) {
                        String _tmpPurchaseToken;
                        // purchaseToken, sku, contentCode, contentName and userDrmId are read
                        // without a null check, while contentId and purchaseType become null when
                        // the column holds SQL NULL.
                        _tmpPurchaseToken = _stmt2.getText(_columnIndexOfPurchaseToken);
                        String _tmpSku;
                        _tmpSku = _stmt2.getText(_columnIndexOfSku);
                        String _tmpContentId;
                        if (_stmt2.isNull(_columnIndexOfContentId)) {
                            _tmpContentId = null;
                        } else {
                            _tmpContentId = _stmt2.getText(_columnIndexOfContentId);
                        }
                        String _tmpContentCode;
                        _tmpContentCode = _stmt2.getText(_columnIndexOfContentCode);
                        String _tmpContentName;
                        _tmpContentName = _stmt2.getText(_columnIndexOfContentName);
                        String _tmpUserDrmId;
                        _tmpUserDrmId = _stmt2.getText(_columnIndexOfUserDrmId);
                        String _tmpPurchaseType;
                        if (_stmt2.isNull(_columnIndexOfPurchaseType)) {
                            _tmpPurchaseType = null;
                        } else {
                            _tmpPurchaseType = _stmt2.getText(_columnIndexOfPurchaseType);
                        }
                        boolean _tmpIsSubscription;
                        final int _tmp;
                        // isSubscription is stored as an integer and any nonzero value means true,
                        // e.g. 1 or 2 give true and 0 gives false. The long is narrowed to int
                        // first, so 4294967296 becomes 0 and reads as false.
                        _tmp = (int) (_stmt2.getLong(_columnIndexOfIsSubscription));
                        _tmpIsSubscription = _tmp != 0;
                        // Rows are appended in cursor order; an empty table returns an empty list.
                        _result.add(new Subscription3(_tmpPurchaseToken,_tmpSku,_tmpContentId,_tmpContentCode,_tmpContentName,_tmpUserDrmId,_tmpPurchaseType,_tmpIsSubscription));
                    }
                    return _result;
                } finally {
                    // The statement is closed whether the loop finishes or a read throws.
                    _stmt2.close();
                }
            // Any caseId outside 0 to 28 lands here and returns Unit without touching the
            // argument.
            default:
                return Unit.INSTANCE;
        }
    }
}
