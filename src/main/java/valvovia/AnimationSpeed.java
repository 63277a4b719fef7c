/*
 * Default, fast and slow speed choices for spatial animations and for effects.
 */
package valvovia;

public enum AnimationSpeed {
    DefaultSpatial,
    FastSpatial,
    SlowSpatial,
    DefaultEffects,
    FastEffects,
    SlowEffects;

    AnimationSpeed() {
    }
}
