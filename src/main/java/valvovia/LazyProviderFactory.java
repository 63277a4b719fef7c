/*
 * Produces a value chosen by the kind code fixed at construction. Each invoke() call switches on
 * kind and returns one result: a singleton provider, a serializer or serializer descriptor, a
 * default value, a disk-cache holder, Unit, or null. Some branches make a new object on each call,
 * and others hand back a shared INSTANCE. Two branches also act as side-effect callbacks: one
 * shows a toast, and the other two only read a static field. One instance is bound to one branch,
 * so callers need a separate factory for each kind they want.
 */
package valvovia;

import android.os.StatFs;

import com.zenrorio.phoenix.ui.screen.player.series.SeriesPlayerActivity;
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailFragment;
import com.zenrorio.shieldauthlib.ShieldError;
import com.zenrorio.shieldauthlib.SubscriberSearchResult;
import com.zenrorio.shieldauthlib.SubscriberStatus;
import com.zenrorio.tricoloronline.mobile.R;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okio.FileSystem;
import okio.Path;

public final class LazyProviderFactory implements Function0 {
    /**
     * Picks the branch of invoke(). Any value outside 0–28 falls through to the default case,
     * which returns Unit.
     */
    public final int kind;

    public LazyProviderFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Cases 0, 1, 11, 16, 17 and 25 wrap a shared INSTANCE in a new SingletonProvider,
                // always with a second argument of 0.
                return new SingletonProvider(PrimaryAction.INSTANCE, 0);
            case 1:
                return new SingletonProvider(MainNavigation.INSTANCE, 0);
            case 2:
                ContentSource[] contentSourceArr = SeriesDetailFragment.propertyDelegates;
                // Shows the settings_favorites string as a toast and then returns Unit, so it
                // works as a fire-and-forget callback.
                AppUtils2.showToast(R.string.settings_favorites);
                return Unit.INSTANCE;
            case 3:
                int i = SeriesPlayerActivity.STABILITY;
                return Unit.INSTANCE;
            case 4:
                int i2 = SeriesPlayerActivity.STABILITY;
                return Unit.INSTANCE;
            case 5: {
                // Providers are listed the way ServiceLoader would, wrapping creation failures.
                Iterator iterator;
                // If building the array throws, the error is rethrown as ServiceConfigurationError
                // with the same message and cause.
                try {
                    // The array holds exactly one new SplashRouteBuilder, so the wrapped list
                    // always has one element.
                    iterator = Arrays.asList(new SplashRouteBuilder[]{new SplashRouteBuilder()}).iterator();
                } catch (Throwable th) {
                    throw new ServiceConfigurationError(th.getMessage(), th);
                }
                return ScreenUpdater.wrap(SequenceUtils.toList(IteratorUtils.asSequence(iterator)));
            }
            case 6: {
                Iterator iterator;
                try {
                    // A zero-length array gives an empty iterator, so this case always wraps an
                    // empty list.
                    iterator = Arrays.asList(new RemindersRouteBuilder[0]).iterator();
                } catch (Throwable th2) {
                    throw new ServiceConfigurationError(th2.getMessage(), th2);
                }
                return ScreenUpdater.wrap(SequenceUtils.toList(IteratorUtils.asSequence(iterator)));
            }
            case 7:
                return new MappedSource(StringAdapter.INSTANCE, NumberAdapter.INSTANCE, 1);
            case 8:
                return new ShieldCache();
            case 9:
                return ShieldError.serializer2();
            case 10:
                return ListUtils.wrapValue(Boolean.FALSE);
            case 11:
                return new SingletonProvider(TabDefaults.INSTANCE, 0);
            case 12:
                return new SerializerDescriptor("com.zenrorio.phoenix.ui.screen.launch.SplashRoute", SplashRoute.INSTANCE, new Annotation[0]);
            case 13:
                return SubscriberSearchResult.buildSerializer();
            case 14:
                return SubscriberSearchResult.buildSecondarySerializer();
            case 15:
                return SubscriberStatus.buildSerializer();
            case 16:
                return new SingletonProvider(ContentTierDefaults.INSTANCE, 0);
            case 17:
                return new SingletonProvider(OfferSerializer.INSTANCE, 0);
            case 18:
                return new FloatHolder(0.0f);
            case 19:
                // Serial names are paired by index with ContentTier.values(): the first constant
                // gets none, the second watch, and so on. Reordering or adding constants therefore
                // changes which name each constant gets. The four null entries mean no constant
                // carries annotations.
                return BillingErrorMapper.createEnumSerializer("com.zenrorio.phoenix.core.model.ui.synthetic.TargetAction", ContentTier.values(), new String[]{"none", "watch", "avod", "buy"}, new Annotation[][]{null, null, null, null});
            case 20:
                return ContentTier.Companion.serializer();
            case 21:
                // Cases 21 and 22 return null, so callers of these kinds must handle a null
                // result.
                return null;
            case 22:
                return null;
            case 23:
                return NullSerializer.INSTANCE;
            case 24:
                return UnitSerializer.INSTANCE;
            case 25:
                return new SingletonProvider(StringSerializer2.INSTANCE, 0);
            case 26:
                return Float.valueOf(0.0f);
            case 27:
                // Takes the same fifteen ScaleDefaults values twice in the same order, which makes
                // thirty arguments.
                return new ScaleSet(ScaleDefaults.DISPLAY_LARGE, ScaleDefaults.DISPLAY_MEDIUM, ScaleDefaults.DISPLAY_SMALL, ScaleDefaults.HEADLINE_LARGE, ScaleDefaults.HEADLINE_MEDIUM, ScaleDefaults.HEADLINE_SMALL, ScaleDefaults.TITLE_LARGE, ScaleDefaults.TITLE_MEDIUM, ScaleDefaults.TITLE_SMALL, ScaleDefaults.BODY_LARGE, ScaleDefaults.BODY_MEDIUM, ScaleDefaults.BODY_SMALL, ScaleDefaults.LABEL_LARGE, ScaleDefaults.LABEL_MEDIUM, ScaleDefaults.LABEL_SMALL, ScaleDefaults.DISPLAY_LARGE, ScaleDefaults.DISPLAY_MEDIUM, ScaleDefaults.DISPLAY_SMALL, ScaleDefaults.HEADLINE_LARGE, ScaleDefaults.HEADLINE_MEDIUM, ScaleDefaults.HEADLINE_SMALL, ScaleDefaults.TITLE_LARGE, ScaleDefaults.TITLE_MEDIUM, ScaleDefaults.TITLE_SMALL, ScaleDefaults.BODY_LARGE, ScaleDefaults.BODY_MEDIUM, ScaleDefaults.BODY_SMALL, ScaleDefaults.LABEL_LARGE, ScaleDefaults.LABEL_MEDIUM, ScaleDefaults.LABEL_SMALL);
            case 28: {
                FileSystem fileSystem = FileSystem.SYSTEM;
                kotlin.coroutines.CoroutineContext context = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
                FileSystemHolder fileSystemHolder = null;
                // The cache directory is coil3_disk_cache under the system temporary directory. It
                // is paired with the system file system and an empty coroutine context.
                Path path = FileSystem.SYSTEM_TEMPORARY_DIRECTORY.resolve("coil3_disk_cache");
                if (path != null) {
                    // Fallback size of 10485760 bytes (10 MiB). It stays in place whenever the
                    // StatFs probe below throws.
                    long j = 10485760;
                    try {
                        File file = path.toFile();
                        // The result of mkdir is not checked. If StatFs then cannot read the path,
                        // the catch keeps the 10 MiB fallback.
                        file.mkdir();
                        String absolutePath = file.getAbsolutePath();
                        StatFs statFs = new StatFs(absolutePath);
                        long blockCount = statFs.getBlockCountLong();
                        // The size is 2% of the volume's total bytes, clamped to the range
                        // 10485760–262144000. For example, an 8 GiB volume gives 171798691 bytes,
                        // which is kept, while a 256 MiB volume gives 5368709 bytes, which is
                        // raised to 10485760.
                        j = SizeLimits.clamp((long) (0.02d * (statFs.getBlockSizeLong() * blockCount)), 10485760L, 262144000L);
                    } catch (Exception unused) {
                    }
                    fileSystemHolder = new FileSystemHolder(j, path, fileSystem, context);
                } else {
                    // This branch only runs if resolve yields null. In that case no holder is
                    // built.
                    TypeIntrinsics.throwIllegalState("directory == null");
                }
                return fileSystemHolder;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
