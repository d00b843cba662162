// Stand-in for Forge's RegistryObject: only what Crownfall calls.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/** A named entry of a DeferredRegister; its value is created once, on first get(). */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final Supplier<? extends T> factory;
    private T value;

    RegistryObject(ResourceLocation id, Supplier<? extends T> factory) {
        this.id = id;
        this.factory = factory;
    }

    @Override
    public T get() {
        // Built on first use; Forge's get throws before registration.
        if (value == null) {
            value = factory.get();
        }
        return value;
    }

    public ResourceLocation getId() { return id; }

    /** True once the value has been created (the host creates every entry when it fills the registries). */
    public boolean isPresent() { return value != null; }
}
