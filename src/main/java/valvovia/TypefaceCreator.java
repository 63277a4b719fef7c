/*
 * Builds typefaces through a hidden Typeface factory reached by reflection, passing one font
 * family in a one-element array.
 */
package valvovia;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class TypefaceCreator extends TypefaceReflection {
    @Override
    public Typeface createTypeface(Object fontFamily) {
        try {
            Object familyArray = Array.newInstance((Class<?>) fontFamilyClass, 1);
            Array.set(familyArray, 0, fontFamily);
            // Uses sans-serif as the fallback family and -1 for both int arguments; reflection
            // failures are logged and yield null.
            return (Typeface) this.createMethod.invoke(null, familyArray, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            ErrorLog.handleException(e);
            return null;
        }
    }

    @Override
    public Method getCreateFromFamiliesMethod(Class familyClass) throws NoSuchMethodException {
        Class intType = Integer.TYPE;
        Method declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array.newInstance((Class<?>) familyClass, 1).getClass(), String.class, intType, intType);
        // Made accessible so it can be invoked even though it is not public.
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }
}
