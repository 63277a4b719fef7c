package nsk.ads.sdk.library.adsmanagment.ads.parent;

import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.material.navigation.NavigationView;

import valvovia.DrawTarget;
import valvovia.ShapeUtils;

/**
 * Subclasses must set clip before draw does anything, and only the no-argument constructor creates
 * bounds and clipPath.
 */
public abstract class BaseRenderer {
    public Object clip;

    public Object clipPath;
    public Object bounds;

    public boolean ready = false;
    public boolean visible = false;

    public BaseRenderer()
    {
        bounds = new RectF();
        clipPath = new Path();
    }

    // leaves bounds and clip path unset
    public BaseRenderer(int unused) {}

    public abstract void attachTo(NavigationView parent);

    public abstract boolean isReady();

    // rebuilds the clip path when the bounds are valid
    public void draw()
    {
        var bounds = (RectF) this.bounds;

        // An inverted rectangle (left > right or top > bottom) skips the rebuild, so clipPath
        // keeps its previous contents.
        if(bounds.left <= bounds.right && bounds.top <= bounds.bottom)
        {
            var clip = (DrawTarget) this.clip;

            if (clip != null)
            {
                ShapeUtils.instance.buildPath(clip, null, 1.0F, bounds, null, (Path) clipPath);
            }
        }
    }
}
