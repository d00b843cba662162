// Stand-in for Minecraft's GameTest: only what Crownfall calls.
package net.minecraft.gametest.framework;

@java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.RUNTIME)
@java.lang.annotation.Target(java.lang.annotation.ElementType.METHOD)
public @interface GameTest {
    String m_177046_() default ""; // template

    int m_177042_() default 100; // timeoutTicks
}
