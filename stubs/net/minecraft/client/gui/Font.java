// Stand-in for Minecraft's Font: only what Crownfall calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    /** Every glyph advances a fixed 6 pixels (5 wide plus 1 spacing), like most of the default font. */
    public static final int ADVANCE = 6;

    public int m_92895_(String text) { return text == null ? 0 : text.length() * ADVANCE; } // width(String)

    public int m_92852_(Component text) { return text == null ? 0 : m_92895_(text.getString()); } // width(FormattedText)

    /** Greedy word wrap at maxWidth; a word longer than a line is broken by characters. */
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) { // split
        List<FormattedCharSequence> lines = new ArrayList<>();
        int perLine = Math.max(1, maxWidth / ADVANCE);
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                while (word.length() > perLine) {
                    if (line.length() > 0) { add(lines, line.toString()); line.setLength(0); }
                    add(lines, word.substring(0, perLine));
                    word = word.substring(perLine);
                }
                if (line.length() > 0 && line.length() + 1 + word.length() > perLine) {
                    add(lines, line.toString());
                    line.setLength(0);
                }
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            add(lines, line.toString());
        }
        return lines;
    }

    private static void add(List<FormattedCharSequence> lines, String line) { lines.add(() -> line); }
}
