// Stand-in for Forge's IEventBus: only what Crownfall calls.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers every @SubscribeEvent method of a class (static methods) or of an object (instance methods). */
    void register(Object target);

    /** The event type comes from the consumer's parameter; see EventBus for how it is matched. */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Calls every listener whose event type matches; returns true when the event ended up canceled. */
    boolean post(Event event);
}
