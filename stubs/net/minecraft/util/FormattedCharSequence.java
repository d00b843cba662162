// Stand-in for Minecraft's FormattedCharSequence: only what Crownfall calls.
package net.minecraft.util;

/** One line of display text; the stand-in keeps it as plain text. */
public interface FormattedCharSequence {
    String text();
}
