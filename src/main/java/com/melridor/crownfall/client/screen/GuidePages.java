package com.melridor.crownfall.client.screen;

import java.util.List;

/**
 * The content list for the in-game book. Pages are an ordered list of a
 * title key plus a body key.
 */
public final class GuidePages {

    /** One book page: a pair of translation keys. */
    public record Page(String titleKey, String bodyKey) {}

    /**
     * List order is the page order, and the page counter reads its size.
     */
    public static final List<Page> PAGES = List.of(
            page("intro"),
            page("coinage"),
            page("settlements"),
            page("armies"),
            page("nations"),
            page("oldworld"),
            page("sieges"),
            page("monsters"),
            page("heraldry"),
            page("logistics")
    );

    private static Page page(String id) {
        // For "coinage" this gives guide.crownfall.coinage.title and guide.crownfall.coinage.body.
        return new Page("guide.crownfall." + id + ".title",
                "guide.crownfall." + id + ".body");
    }

    private GuidePages() {
    }
}
