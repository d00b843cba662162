// Stand-in for GeckoLib's AnimatableInstanceCache: only what Crownfall calls.
package software.bernie.geckolib.core.animatable.instance;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** The animatable whose animation state this cache holds; nothing is animated by the stand-in. */
public class AnimatableInstanceCache {
    protected final GeoAnimatable animatable;

    public AnimatableInstanceCache(GeoAnimatable animatable) { this.animatable = animatable; }
}
