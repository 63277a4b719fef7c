/*
 * Lazy provider whose invoke runs one of many recipes, selected by kind, against a single stored
 * target. The recipes resolve Koin-backed view models through an activity's ViewModelStore, fetch
 * objects straight from a component's Koin scope, return the target itself, read a fragment's
 * argument Bundle, or build reflective parameter data. Kind and target are fixed at construction,
 * and invoke casts the target to the type its branch expects. A kind paired with the wrong target
 * therefore fails with ClassCastException when invoked, not when built.
 */
package valvovia;

import org.koin.androidx.viewmodel.GetViewModelKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError;
import org.koin.core.scope.Scope;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import com.zenrorio.phoenix.ui.screen.authentication.LogoutActivity;
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.person.PersonWorksFeedFragment;
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.purchases.PurchasesFeedFragment;
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.series.SeriesFeedFragment;
import com.zenrorio.phoenix.ui.screen.feed.offsetpagination.similarcontent.SimilarContentFeedFragment;
import com.zenrorio.phoenix.ui.screen.film.RutubePlayerFragment;
import com.zenrorio.phoenix.ui.screen.license.LicenseActivity;
import com.zenrorio.phoenix.ui.screen.offers.OffersActivity;
import com.zenrorio.phoenix.ui.screen.offers.purchase.PurchaseActivity;
import com.zenrorio.phoenix.ui.screen.offers.purchase.PurchaseErrorFragment;
import com.zenrorio.phoenix.ui.screen.offers.purchase.SbpPurchaseConfirmationAwaitFragment;
import com.zenrorio.phoenix.ui.screen.profile.account.ProfileAccountActivity;
import com.zenrorio.phoenix.ui.screen.profile.films.MyFilmsFragment;
import com.zenrorio.phoenix.ui.screen.profile.main.ProfileMainScreenFragment;
import com.zenrorio.phoenix.ui.screen.profile.payment.details.PaymentMethodDetailsFragment;
import com.zenrorio.phoenix.ui.screen.profile.pincode.PinCodeActivationSuccessFragment;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import org.koin.android.ext.android.AndroidKoinScopeExtKt;

public final class ProviderFunction2 implements Function0<Object> {

    /**
     * Branch selector: values 0 to 28 each have their own case, and every other value falls
     * through to the default PermissionHolder branch.
     */
    public final int kind;

    /**
     * Must be an instance of the type cast in the branch chosen by kind.
     */
    public final Object target;

    // Only the third argument is kept.
    public ProviderFunction2(int i, Object ignored, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Same state as the three-argument constructor, with the target first and the kind second.
     */
    public ProviderFunction2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Stays null on paths that produce nothing, such as a missing list provider or a fragment
        // whose arguments could not be read.
        Object result = null;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                // Kind 0 builds a getter through PropertyGetters.create with its flag set to true.
                return PropertyGetters.create((PropertyGetter) obj, true);
            case 1:
                // Each call wraps the same StyleProperty in a new StylePropertyWrapper.
                return new StylePropertyWrapper((StyleProperty) obj);
            case 2:
                ((LazyClassMemberScope) obj).memberScope.classifierNames.getClass();
                return null;
            case 3: {
                // Calls the holder's factory on each invoke; nothing here caches the produced
                // value.
                ContentEvent2 contentEvent2 = (ContentEvent2) ((TypeBaseProvider) obj).factory.invoke();
                contentEvent2.getClass();
                return (TypeBase) contentEvent2;
            }
            case 4: {
                ComponentActivity activity = (LicenseActivity) obj;
                // The view-model branches share one pattern. The activity's ViewModelStore, its
                // default creation extras and its Koin scope go to resolveViewModel with no
                // qualifier, key or parameters, so the store, not this class, decides whether an
                // existing instance is reused.
                ViewModelStore viewModelStore = activity.getViewModelStore();
                CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
                Scope scope = AndroidKoinScopeExtKt.getKoinScope(activity);
                return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(LicenseViewModel.class), viewModelStore, null, defaultViewModelCreationExtras, null, scope, null);
            }
            case 5: {
                ComponentActivity activity = (LogoutActivity) obj;
                ViewModelStore viewModelStore = activity.getViewModelStore();
                CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
                Scope scope = AndroidKoinScopeExtKt.getKoinScope(activity);
                return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(ParentPinViewModel.class), viewModelStore, null, defaultViewModelCreationExtras, null, scope, null);
            }
            case 6:
                // Fragment-returning branches hand back the target itself, so each call returns
                // the same instance.
                return (MyFilmsFragment) obj;
            case 7: {
                // A missing provider yields null instead of an empty list.
                Function0 provider = ((ListHolder) obj).provider;
                return provider != null ? (List) provider.invoke() : result;
            }
            case 8: {
                ComponentActivity activity = (OffersActivity) obj;
                ViewModelStore viewModelStore = activity.getViewModelStore();
                CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
                Scope scope = AndroidKoinScopeExtKt.getKoinScope(activity);
                return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(PaymentAnalyticsViewModel.class), viewModelStore, null, defaultViewModelCreationExtras, null, scope, null);
            }
            case 9: {
                Fragment fragment = (PaymentMethodDetailsFragment) obj;
                // This is the fragment's argument Bundle. When it is null,
                // FragmentErrors.failWithFragment gets the message parts "Fragment " and " has
                // null arguments" around the fragment, and null is returned only if that call
                // returns.
                Bundle arguments = fragment.g;
                if (arguments != null) {
                    result = arguments;
                } else {
                    FragmentErrors.failWithFragment(fragment, "Fragment ", " has null arguments");
                }
                return result;
            }
            case 10:
                return (PersonWorksFeedFragment) obj;
            case 11: {
                Fragment fragment = (PinCodeActivationSuccessFragment) obj;
                Bundle arguments = fragment.g;
                if (arguments != null) {
                    result = arguments;
                } else {
                    FragmentErrors.failWithFragment(fragment, "Fragment ", " has null arguments");
                }
                return result;
            }
            case 12:
                return (ParentalControlResetDialog) obj;
            case 13:
                return ((PlayerSettingDialog) obj).getDialogContent();
            case 14: {
                ComponentActivity activity = (ProfileAccountActivity) obj;
                ViewModelStore viewModelStore = activity.getViewModelStore();
                CreationExtras defaultViewModelCreationExtras = activity.getDefaultViewModelCreationExtras();
                Scope scope = AndroidKoinScopeExtKt.getKoinScope(activity);
                return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(DeviceRegistrar.class), viewModelStore, null, defaultViewModelCreationExtras, null, scope, null);
            }
            case 15:
                return (ProfileMainScreenFragment) obj;
            case 16:
                // Unlike the view-model branches, this asks the Koin scope directly for the class,
                // with no qualifier or parameters and without going through any ViewModelStore.
                return AndroidKoinScopeExtKt.getKoinScope((ScreenHost) obj).get(Reflection.getOrCreateKotlinClass(PresenterHolder.class), null, null);
            case 17:
                return AndroidKoinScopeExtKt.getKoinScope((PurchaseActivity) obj).get(Reflection.getOrCreateKotlinClass(PurchaseViewModel.class), null, null);
            case 18: {
                Fragment fragment = (PurchaseErrorFragment) obj;
                Bundle arguments = fragment.g;
                if (arguments != null) {
                    result = arguments;
                } else {
                    FragmentErrors.failWithFragment(fragment, "Fragment ", " has null arguments");
                }
                return result;
            }
            case 19:
                return (PurchasesFeedFragment) obj;
            case 20: {
                // Builds the data for a reflected parameter. With an unbound descriptor it maps
                // the callable's signature parameters, or gives an empty list for members that are
                // not CallableInfo. Otherwise it reads the Java annotations of the matching
                // parameter on the owning method or constructor.
                ReflectMember reflectMember = (ReflectMember) obj;
                if (DescriptorUtils.isUnbound(reflectMember.getDescriptor())) {
                    if (!(reflectMember instanceof CallableInfo)) {
                        result = CollectionsKt.emptyList();
                    } else {
                        CallableInfo callableInfo = (CallableInfo) reflectMember;
                        ArrayList parameters = callableInfo.signature.parameters;
                        // Presized to the parameter count, since parameters is a collection; each
                        // entry is mapped with a fresh TypeContext over the callable scope's type
                        // table.
                        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parameters, 10));
                        result = list;
                        for (ParameterInfo parameter : (ArrayList<ParameterInfo>) parameters) {
                            list.add(TypeMapper.mapParameter(parameter, TypeContext.of(callableInfo.callable.getScope().getTypeTable())));
                        }
                    }
                } else {
                    // Only a static Method or a Constructor is accepted as owner. An instance
                    // method throws KotlinReflectionInternalError, and any other member is passed
                    // to FeatureDispatcher.throwWrapped, after which null is returned if that call
                    // returns.
                    Member storage = reflectMember.getDescriptor().getOwner().getMember();
                    TypedBuffer typedBuffer;
                    if (storage instanceof Method) {
                        if (!Modifier.isStatic(((Method) storage).getModifiers())) {
                            throw new KotlinReflectionInternalError("Only static methods are supported for now: " + storage);
                        }
                        // For a static method the member index is used unchanged as the parameter
                        // position.
                        typedBuffer = new TypedBuffer(reflectMember.getIndex(), 3, (Executable) storage);
                    } else {
                        if (!(storage instanceof Constructor)) {
                            FeatureDispatcher.throwWrapped(storage, "Unsupported parameter owner: ");
                            return result;
                        }
                        Constructor constructor = (Constructor) storage;
                        Class declaringClass = constructor.getDeclaringClass();
                        boolean isInner = Reflection.getOrCreateKotlinClass(declaringClass).isInner();
                        int offset = 0;
                        String property;
                        // Shifts the index by one for inner classes on "1." Java versions, and past the
                        // unannotated leading parameters of enum constructors.
                        if (isInner && (property = System.getProperty("java.version")) != null
                                && StringsKt.startsWith(property, "1.", false)) {
                            offset = -1;
                        } else if (constructor.getDeclaringClass().isEnum()) {
                            // The offset is the annotation array length minus the type array
                            // length, plus 2. With 3 entries in both arrays the offset is 2, and
                            // each entry missing from the annotation array lowers it by one.
                            offset = constructor.getParameterAnnotations().length
                                    - constructor.getParameterTypes().length + 2;
                        }
                        // Passes the index shifted by the offset; for a class that is neither
                        // inner nor enum the offset stays 0.
                        typedBuffer = new TypedBuffer(reflectMember.getIndex() + offset, 3, (Executable) storage);
                    }
                    // The adjusted position indexes getParameterAnnotations directly, so a
                    // position below zero or past the last parameter throws
                    // ArrayIndexOutOfBoundsException.
                    int position = typedBuffer.position;
                    Executable executable = (Executable) typedBuffer.storage;
                    List annotationList;
                    if (executable instanceof Method) {
                        Annotation[] parameterAnnotations = ((Method) executable).getParameterAnnotations()[position];
                        annotationList = ArraysKt.toList(parameterAnnotations);
                    } else if (executable instanceof Constructor) {
                        Annotation[] parameterAnnotations = ((Constructor) executable).getParameterAnnotations()[position];
                        annotationList = ArraysKt.toList(parameterAnnotations);
                    } else {
                        annotationList = CollectionsKt.emptyList();
                    }
                    // ParameterUtils.toResult turns the parameter's annotations, possibly none,
                    // into the returned value.
                    result = ParameterUtils.toResult(annotationList);
                }
                return result;
            }
            case 21:
                return AndroidKoinScopeExtKt.getKoinScope((DeleteConfirmDialogFragment) obj).get(Reflection.getOrCreateKotlinClass(ReminderScheduler.class), null, null);
            case 22: {
                Fragment fragment = (RutubePlayerFragment) obj;
                Bundle arguments = fragment.g;
                if (arguments != null) {
                    result = arguments;
                } else {
                    FragmentErrors.failWithFragment(fragment, "Fragment ", " has null arguments");
                }
                return result;
            }
            case 23:
                return AndroidKoinScopeExtKt.getKoinScope((SbpPurchaseConfirmationAwaitFragment) obj).get(Reflection.getOrCreateKotlinClass(ParentalControlRepository.class), null, null);
            case 24:
                // Runs the provider's factory with the default type substitutions and returns its
                // scope result.
                return (ScopeResult) ((MemberScopeProvider) obj).factory.invoke(TypeSubstitutions.DEFAULT);
            case 25:
                return (SeriesFeedFragment) obj;
            case 26:
                return (SimilarContentFeedFragment) obj;
            case 27:
                // Converts the holder's stored value, cast to AdDurationValue, through
                // AdDurationMapper.map.
                return AdDurationMapper.map((AdDurationValue) ((AdDurationHolder) obj).value);
            case 28: {
                // Returns a new TypeApproximator that shares the source's substitution data rather
                // than a copy of it.
                SubstitutionData substitution = ((TypeApproximator) obj).substitution;
                return new TypeApproximator(substitution);
            }
            default: {
                // Fallback for every kind not listed above: PermissionUtils.format formats the
                // holder's permissions with null and 3, and the holder wraps that text.
                PermissionHolder permissionHolder = (PermissionHolder) obj;
                return permissionHolder.wrap(PermissionUtils.format(permissionHolder.permissions, null, 3));
            }
        }
    }
}
