/*
 * Combines a state registry with a second state holder. Registering providers, the can-be-saved
 * check, restoring and saving go to primaryStore, built over the given map with a LambdaDispatcher
 * over the passed registry; removing and providing state go to fallbackStore. performSave first
 * removes from fallbackStore the state of each key in entries, then saves through primaryStore.
 * provideState works inside the composer's group and change-flag scheme: it passes the key and
 * content to fallbackStore and binds an effect keyed on the key.
 */
package valvovia;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CompositeStore implements StateRegistry, StateHolder {
    public final StateRegistryImpl primaryStore;
    public final StateHolder fallbackStore;
    /**
     * Keys whose state performSave removes from fallbackStore; it starts empty.
     */
    public final HashedObjectSet entries;

    public CompositeStore(StateRegistry iterable, Map store, StateHolder customStores) {
        LambdaDispatcher customStores2 = new LambdaDispatcher(iterable, 19);
        SaveCheck key = RegistryDefaults.saveCheck;
        StateRegistryImpl store2 = new StateRegistryImpl(store, customStores2);
        this.primaryStore = store2;
        this.fallbackStore = customStores;
        HashedObjectSet emptySet = SetDefaults.empty;
        this.entries = new HashedObjectSet();
    }

    @Override
    public final RegistryEntry registerProvider(String key, Function0 lazyKey) {
        return this.primaryStore.registerProvider(key, lazyKey);
    }

    @Override
    public final void removeState(Object key) {
        this.fallbackStore.removeState(key);
    }

    @Override
    public final boolean canBeSaved(Object key) {
        return this.primaryStore.canBeSaved(key);
    }

    @Override
    public final Map performSave() {
        // Drops the state of every tracked key from the fallback holder before saving.
        HashedObjectSet hashedObjectSet = this.entries;
        // metadata packs one control byte per slot, eight per long, in step with elements.
        Object[] objArr = hashedObjectSet.elements;
        long[] jArr = hashedObjectSet.metadata;
        int length = jArr.length - 2;
        if (length >= 0) {
            int i = 0;
            while (true) {
                long j = jArr[i];
                // This test is false only when every byte of the word has its high bit set and its
                // low bit clear, so words with no full slot are skipped.
                if (((((~j) << 7) & j) & (-9187201950435737472L)) != -9187201950435737472L) {
                    // i2 is 8 for every word before the last one scanned and 7 for that last one,
                    // because length is metadata.length - 2. Example: three metadata words give
                    // length 1, so word 0 checks 8 slots and word 1 checks 7.
                    int i2 = 8 - ((~(i - length)) >>> 31);
                    for (int i3 = 0; i3 < i2; i3++) {
                        // A byte below 128 marks a full slot; its element sits at index i * 8 +
                        // i3.
                        if ((j & 255) < 128) {
                            Object obj = objArr[(i << 3) + i3];
                            this.fallbackStore.removeState(obj);
                        }
                        j >>= 8;
                    }
                    if (i2 != 8) {
                        break;
                    }
                }
                if (i == length) {
                    break;
                }
                i++;
            }
        }
        // Removal from fallbackStore finishes before primaryStore saves.
        return this.primaryStore.performSave();
    }

    @Override
    public final Object consumeRestored(String key) {
        return this.primaryStore.consumeRestored(key);
    }

    @Override
    public final void provideState(final Object key, final ActionHandler4 composable, ComposerState composer, final int i) {
        composer.startGroup(-858296452);
        int flags;
        // Each bit pair of flags describes one argument: when the caller's i leaves the pair for
        // key (6), composable (48) or this (384) at 0, it is filled with changed (4, 32, 256) or
        // unchanged (2, 16, 128).
        if ((i & 6) == 0) {
            flags = (composer.changed(key) ? 4 : 2) | i;
        } else {
            flags = i;
        }
        if ((i & 48) == 0) {
            flags |= composer.changed(composable) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            flags |= composer.changed(this) ? 256 : 128;
        }
        // The second argument is false when key, composable and this all read unchanged (2, 16,
        // 128) and bit 0 is clear; shouldExecute then decides whether the body runs or the group
        // is skipped.
        if (composer.shouldExecute(flags & 1, (flags & 147) != 146)) {
            // flags & 126 keeps bits 1 to 6, which hold the key and composable flags, and drops
            // bit 0 and the bits for this.
            this.fallbackStore.provideState(key, composable, composer, flags & 126);
            // The remembered callback is rebuilt only when this or key changed, or when nothing
            // has been stored yet; otherwise the same instance is reused.
            boolean invalid = composer.changed(this) | composer.changed(key);
            Object cached = composer.rememberedValue();
            if (invalid || cached == ComposeSentinels.EMPTY) {
                cached = new ScreenActionHandler3(13, this, key);
                composer.updateRememberedValue(cached);
            }
            AdDurationMapper.bindEffect(key, (Function1) cached, composer);
        } else {
            composer.skipGroup();
        }
        CacheEntry recomposeScope = composer.endGroup();
        // When the group has a restart scope, it gets a RestartAction built from the original i,
        // this, key and composable.
        if (recomposeScope != null) {
            recomposeScope.updateBlock = new RestartAction(i, 7, this, key, composable);
        }
    }
}
