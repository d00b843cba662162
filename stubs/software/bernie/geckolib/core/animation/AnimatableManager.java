// Stand-in for GeckoLib's AnimatableManager: only what Crownfall calls.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** Built for one animatable; asks it to register its controllers once. */
public class AnimatableManager<T extends GeoAnimatable> {
    private final List<Object> controllers = new ArrayList<>();

    public AnimatableManager(GeoAnimatable animatable) {
        animatable.registerControllers(new ControllerRegistrar(controllers));
    }

    /** Collects controllers into its manager's list; Crownfall registers none. */
    public record ControllerRegistrar(List<Object> controllers) {
    }
}
