/*
 * Tracks whether a saved-state registry has been attached to its owner, and holds fields for
 * providers, observers and a restored Bundle. attach may succeed only once, and only while the
 * owner's lifecycle is still INITIALIZED. It invokes the attach callback, registers an
 * AttachObserver on the owner's lifecycle, and then marks the controller attached.
 */
package valvovia;

import android.os.Bundle;

import java.util.LinkedHashMap;

public final class SavedStateRegistryController {
    public boolean attached;
    public final AttachCallback attachCallback;
    public final ObserverList observers;
    public final LinkedHashMap providers;
    public Bundle restoredState;
    public boolean restored;
    public final SavedStateOwner owner;
    public boolean allowRestore = true;

    public SavedStateRegistryController(SavedStateOwner owner, AttachCallback attachCallback) {
        this.owner = owner;
        this.attachCallback = attachCallback;
        this.observers = new ObserverList(0);
        this.providers = new LinkedHashMap();
    }

    public final void attach() {
        SavedStateOwner savedStateOwner = this.owner;
        if (((LifecycleRegistry) savedStateOwner.getLifecycle()).state != LifecycleState.INITIALIZED) {
            DispatchAdapter.throwIllegalState("Restarter must be created only during owner's initialization stage");
            return;
        }
        AttachCallback attachCallback = this.attachCallback;
        if (this.attached) {
            DispatchAdapter.throwIllegalState("SavedStateRegistry was already attached.");
            return;
        }
        attachCallback.invoke();
        savedStateOwner.getLifecycle().addObserver(new AttachObserver(this, 3));
        // attached is set last, so if the callback or addObserver throws, a later attach call is
        // not rejected as a repeat.
        this.attached = true;
    }
}
