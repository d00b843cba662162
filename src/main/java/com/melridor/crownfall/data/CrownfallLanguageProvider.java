/*
 * Builds the mod's language file for one locale when the data generator runs. Each call site gives
 * a key with an English and a Turkish string. The constructor decides once whether this instance
 * is Turkish, and addBoth passes the chosen text on to LanguageProvider.add. addTranslations adds
 * most entries directly and builds the rest from string tables in loops: guide topics, heraldry
 * tinctures, divisions and charges, and artifacts. Guide topics take their Turkish text from two
 * switch helpers keyed by topic id. Keys must be unique within a run, and placeholder order must
 * match between the two languages.
 */
package com.melridor.crownfall.data;

import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.LanguageProvider;

/**
 * Bilingual data generator. Every key carries an English and a Turkish
 * form; the en_us locale receives the English text and tr_tr the Turkish.
 */
public final class CrownfallLanguageProvider extends LanguageProvider {

    /**
     * Set once in the constructor and read by addBoth on every call, so one instance only ever
     * writes one language. Producing both en_us and tr_tr needs two instances, each built with its
     * own locale string.
     */
    private final boolean turkish;

    /**
     * The locale string is used twice. LanguageProvider uses it to name the output language file,
     * and this class compares it to choose the text column. Both uses get the same value, so the
     * file name and its contents always agree.
     */
    public CrownfallLanguageProvider(PackOutput output, String locale) {
        super(output, "crownfall", locale);
        // The comparison is exact and case-sensitive. "tr_tr" selects Turkish, while "en_us",
        // "TR_TR" or a third locale such as "de_de" all fall back to the English strings. Because
        // the literal comes first, a null locale gives false here instead of throwing.
        this.turkish = "tr_tr".equals(locale);
    }

    /** Adds the English or Turkish form of a string, depending on this provider's locale. */
    private void addBoth(String key, String en, String tr) {
        // The caller evaluates both strings, but only the chosen one is stored under the key.
        // LanguageProvider.add throws IllegalStateException for a key that was already added, so
        // each key may appear once per run. Identical English or Turkish texts may repeat freely
        // under different keys.
        add(key, turkish ? tr : en);
    }

    /**
     * LanguageProvider calls this when the data generator runs the provider, and writes the
     * collected entries to this instance's single locale file after it returns. The order of calls
     * does not set the order in the file, because the entries are kept in a key-sorted map.
     */
    @Override
    protected void addTranslations() {
        // Creative tabs & world presets
        addBoth("itemGroup.crownfall.main",
                "Crownfall: Medieval Kingdoms",
                "Crownfall: Orta Çağ Krallıkları");
        // Display name for the world preset whose id, crownfall:old_world, the oldworld guide
        // topic tells server owners to set as level-type.
        addBoth("generator.crownfall.old_world", "The Old World (Crownfall)", "Eski Dünya (Crownfall)");

        // Items
        addBoth("item.crownfall.copper_penny", "Copper Penny", "Bakır Mangır");
        addBoth("item.crownfall.silver_groat", "Silver Groat", "Gümüş Akçe");
        // The coin names are plain labels. Their exchange ratios (100 pennies to a groat, 100
        // groats to a crown) appear only in the coinage guide text, so if the ratios change, that
        // body must be edited in both languages to match.
        addBoth("item.crownfall.gold_crown", "Gold Crown", "Altın Kron");
        addBoth("item.crownfall.coin_purse", "Coin Purse", "Para Kesesi");
        addBoth("item.crownfall.raw_silver", "Raw Silver", "Ham Gümüş");
        addBoth("item.crownfall.silver_ingot", "Silver Ingot", "Gümüş Külçe");

        // Blocks & containers
        addBoth("block.crownfall.silver_ore", "Silver Ore", "Gümüş Cevheri");
        addBoth("block.crownfall.deepslate_silver_ore", "Deepslate Silver Ore", "Derintaşı Gümüş Cevheri");
        addBoth("block.crownfall.mint", "Mint", "Darphane");
        // Container titles have their own container.* keys with the same text as the matching
        // block or item. Renaming a block therefore means updating both keys, in both columns.
        addBoth("container.crownfall.coin_purse", "Coin Purse", "Para Kesesi");
        addBoth("container.crownfall.mint", "Mint", "Darphane");

        // Tooltips & UI
        addBoth("tooltip.crownfall.coin_purse.balance", "Balance: %s", "Bakiye: %s");
        // The tooltip and the purse screen show identical text under two separate keys. Each has
        // one slot, filled from the caller's single argument holding the balance.
        addBoth("gui.crownfall.purse.balance", "Balance: %s", "Bakiye: %s");
        addBoth("gui.crownfall.purse.deposit_all", "Deposit All Coins", "Tüm Sikkeleri Yatır");
        // The block at block.crownfall.mint and this button share the English word "Mint" but not
        // the Turkish. The block is the place, "Darphane", and the button is the verb, "Bas". That
        // is why each use has its own key.
        addBoth("gui.crownfall.mint.mint_button", "Mint", "Bas");
        // Unlike the other GUI strings near it, this one has no %s slot. The fee percentage is
        // fixed text in both languages, so a different fee rate has to be written here in both
        // columns.
        addBoth("gui.crownfall.mint.fee", "Minting fee: 10%", "Basım ücreti: %10");

        // Settlements
        addBoth("item.crownfall.charter", "Charter of Incorporation", "Kuruluş Fermanı");
        // Name of the Folk entity type, which is separate from vanilla villagers, as the
        // settlements guide body also says.
        addBoth("entity.crownfall.folk", "Folk", "Ahali");
        addBoth("msg.crownfall.charter.too_close", "Too close to an existing settlement.",
                "Mevcut bir yerleşime çok yakın.");
        // Positional %s slots are filled in the order the caller passes arguments, so both
        // language forms must keep the same order. Here the settlement name comes first and the
        // villager count second, in English and in Turkish.
        addBoth("msg.crownfall.charter.founded", "%s founded! %s villagers joined the Folk.",
                "%s kuruldu! %s köylü Ahali'ye katıldı.");
        addBoth("msg.crownfall.city.none", "No Crownfall city nearby.", "Yakında Crownfall şehri yok.");
        // Nine slots, filled in order: name, bracketed value, population, housing, grain,
        // buildings, sites, treasury, prosperity. The Turkish form keeps the same nine slots in
        // the same order. Adding or dropping a slot in only one language would shift every later
        // value into the wrong place.
        addBoth("msg.crownfall.city.info",
                "%s [%s] pop %s/%s housing, grain %s, buildings %s (+%s sites), treasury %s, prosperity %s",
                "%s [%s] nüfus %s/%s konut, tahıl %s, bina %s (+%s şantiye), hazine %s, refah %s");
        addBoth("msg.crownfall.debug.city_spawned", "Spawned city %s (pop %s).",
                "%s şehri oluşturuldu (nüfus %s).");
        addBoth("msg.crownfall.debug.stage_set", "%s is now stage %s.", "%s artık %s evresinde.");
        addBoth("msg.crownfall.debug.coins_given", "Deposited %s into your purse.", "Kesene %s yatırıldı.");
        // Takes no arguments, unlike the other debug messages around it.
        addBoth("msg.crownfall.debug.player_only", "Players only.", "Sadece oyuncular.");
        // Two slots, average first and peak second. They are filled with whatever text the
        // caller's arguments produce, so any rounding of the milliseconds happens before this
        // string is used.
        addBoth("msg.crownfall.debug.perf", "Strategic tick: avg %s ms, peak %s ms.",
                "Stratejik tik: ortalama %s ms, tepe %s ms.");
        addBoth("msg.crownfall.debug.company_spawned", "Spawned %s debug soldiers.", "%s deneme askeri oluşturuldu.");

        // Army
        addBoth("item.crownfall.marshals_baton", "Marshal's Baton", "Mareşal Asası");
        addBoth("item.crownfall.war_horn", "War Horn", "Savaş Boynuzu");
        addBoth("block.crownfall.barracks", "Barracks", "Kışla");
        addBoth("block.crownfall.muster_post", "Muster Post", "Toplanma Direği");
        addBoth("container.crownfall.barracks", "Barracks", "Kışla");
        addBoth("entity.crownfall.soldier", "Soldier", "Asker");
        addBoth("gui.crownfall.baton.title", "Marshal's Commands", "Mareşal Emirleri");
        // Unit names live under unit.crownfall.<id>. The man_at_arms entry appears again under
        // title.crownfall with the same text, and the different prefixes keep the two keys apart.
        addBoth("unit.crownfall.levy_spearman", "Levy Spearman", "Mızraklı Milis");
        addBoth("unit.crownfall.archer", "Archer", "Okçu");
        addBoth("unit.crownfall.swordsman", "Swordsman", "Kılıçlı");
        addBoth("unit.crownfall.pikeman", "Pikeman", "Kargılı");
        addBoth("unit.crownfall.crossbowman", "Crossbowman", "Arbaletçi");
        addBoth("unit.crownfall.man_at_arms", "Man-at-Arms", "Cebelü");
        addBoth("unit.crownfall.mounted_knight", "Mounted Knight", "Atlı Şövalye");
        addBoth("unit.crownfall.siege_engineer", "Siege Engineer", "Kuşatma Mühendisi");
        addBoth("command.crownfall.follow", "Follow", "Takip Et");
        addBoth("command.crownfall.hold", "Hold", "Bekle");
        addBoth("command.crownfall.patrol", "Patrol", "Devriye");
        addBoth("command.crownfall.garrison", "Garrison", "Garnizon");
        addBoth("command.crownfall.assault", "Assault", "Saldır");
        addBoth("command.crownfall.retreat", "Retreat", "Geri Çekil");
        addBoth("command.crownfall.move", "Move", "İlerle");
        addBoth("command.crownfall.line", "Line", "Hat");
        addBoth("command.crownfall.column", "Column", "Kol");
        addBoth("command.crownfall.wedge", "Wedge", "Kama");
        addBoth("command.crownfall.shield_wall", "Shield Wall", "Kalkan Duvarı");
        addBoth("command.crownfall.loose", "Loose", "Dağınık");
        addBoth("command.crownfall.aggressive", "Aggressive", "Saldırgan");
        addBoth("command.crownfall.defensive", "Defensive", "Savunmacı");
        addBoth("command.crownfall.hold_fire", "Hold Fire", "Ateş Kes");
        // These formation_ and stance_ keys repeat the text of the bare line, column, wedge,
        // shield_wall, loose, aggressive, defensive and hold_fire keys above. Only key strings
        // must be unique, so both sets coexist without triggering the duplicate-key exception.
        addBoth("command.crownfall.formation_line", "Line", "Hat");
        addBoth("command.crownfall.formation_column", "Column", "Kol");
        addBoth("command.crownfall.formation_wedge", "Wedge", "Kama");
        addBoth("command.crownfall.formation_shield_wall", "Shield Wall", "Kalkan Duvarı");
        addBoth("command.crownfall.formation_loose", "Loose", "Dağınık");
        addBoth("command.crownfall.stance_aggressive", "Aggressive", "Saldırgan");
        addBoth("command.crownfall.stance_defensive", "Defensive", "Savunmacı");
        addBoth("command.crownfall.stance_hold_fire", "Hold Fire", "Ateş Kes");
        addBoth("msg.crownfall.barracks.pool_empty", "No recruits available today — the pool refills each morning.",
                "Bugünlük asker adayı kalmadı — havuz her sabah yenilenir.");
        // One slot, holding the army cap as a count of active soldiers.
        addBoth("msg.crownfall.barracks.cap_reached", "Your army is at its cap (%s active soldiers).",
                "Ordun tavanda (%s aktif asker).");
        // The slot holds the price; the parenthetical tells the player that payment is drawn from
        // a Coin Purse.
        addBoth("msg.crownfall.barracks.cannot_pay", "You cannot pay %s (Coin Purse required).",
                "%s ödeyemiyorsun (Para Kesesi gerekli).");
        // One slot for the recruited unit's name. The em dash is stored as ordinary text in both
        // languages.
        addBoth("msg.crownfall.barracks.recruited", "%s hired — training begins.", "%s yazıldı — eğitim başlıyor.");
        addBoth("msg.crownfall.muster.restored", "%s soldiers reported for duty.", "%s asker göreve döndü.");
        addBoth("msg.crownfall.muster.empty", "No soldiers stored here for you.", "Burada sana ait asker yok.");
        // The 32-block radius is written into the text of both languages rather than passed as an
        // argument. The message reads 32 whatever distance the caller actually searched, and the
        // same holds for the 48-block and 12-block messages further down.
        addBoth("msg.crownfall.muster.none_nearby", "No Muster Post within 32 blocks.",
                "32 blok içinde Toplanma Direği yok.");
        // One slot, the number of soldiers rallied by the horn.
        addBoth("msg.crownfall.horn.rallied", "%s soldiers rallied!", "%s asker toplandı!");
        addBoth("msg.crownfall.command.no_soldiers", "No soldiers of this company within 48 blocks.",
                "48 blok içinde bu bölükten asker yok.");
        addBoth("msg.crownfall.command.applied", "%s — %s soldiers.", "%s — %s asker.");
        // Two slots in both forms: the amount needed first, then the days left before desertion.
        addBoth("msg.crownfall.wages.unpaid", "Wages unpaid (%s needed)! Desertion in %s days.",
                "Maaşlar ödenmedi (%s gerekli)! %s gün içinde firar.");
        addBoth("msg.crownfall.wages.deserted", "%s soldiers deserted over unpaid wages!",
                "%s asker maaş ödenmediği için firar etti!");

        // Key bindings
        addBoth("key.categories.crownfall", "Crownfall", "Crownfall");
        addBoth("key.crownfall.map", "Open Political Map", "Politik Haritayı Aç");

        // Overview map
        addBoth("gui.crownfall.map.title", "The Known World", "Bilinen Dünya");
        addBoth("gui.crownfall.map.day", "Day %s", "Gün %s");
        // Three slots: the two sides, then the score. The crossed-swords symbol is literal text in
        // both forms.
        addBoth("gui.crownfall.map.war", "⚔ %s vs %s (score %s)", "⚔ %s ile %s savaşta (skor %s)");
        addBoth("gui.crownfall.chronicle.title", "Chronicle", "Vakayiname");
        // Shown when the chronicle has no entries; it takes no arguments.
        addBoth("gui.crownfall.chronicle.empty", "Nothing has happened... yet.", "Henüz bir şey olmadı...");
        // The declaring nation comes first and the target second, in both languages.
        addBoth("chronicle.crownfall.war_declared", "%s declares war on %s!", "%s, %s'e savaş ilan etti!");
        addBoth("chronicle.crownfall.peace", "%s and %s make peace (%s).", "%s ile %s barış yaptı (%s).");
        // The coalition size comes first and the target nation second, in both forms.
        addBoth("chronicle.crownfall.coalition", "A coalition of %s nations rises against %s!",
                "%s devletten oluşan koalisyon %s'e karşı ayaklandı!");
        // The acting nation comes first and the province second, in both languages.
        addBoth("chronicle.crownfall.colonized", "%s settles province %s.", "%s, %s numaralı eyaleti kolonize etti.");
        addBoth("msg.crownfall.nation.line", "%s [%s] provinces %s, army %s, treasury %s %s",
                "%s [%s] eyalet %s, ordu %s, hazine %s %s");
        addBoth("msg.crownfall.war.none", "The world is at peace.", "Dünya barış içinde.");
        // Six slots in a fixed order: first side, its parenthesised value, second side, its
        // parenthesised value, score, day. The Turkish form uses the same sequence.
        addBoth("msg.crownfall.war.line", "%s (+%s) vs %s (+%s) — score %s, day %s",
                "%s (+%s) ile %s (+%s) — skor %s, gün %s");
        // Two slots: the days advanced, then the count of active wars.
        addBoth("msg.crownfall.debug.engine_ticked", "Advanced the world %s days (%s active wars).",
                "Dünya %s gün ilerletildi (%s aktif savaş).");

        // Estate claims
        addBoth("block.crownfall.claim_flag", "Estate Flag", "Malikâne Sancağı");
        // One slot, the protected radius around the flag in blocks.
        addBoth("msg.crownfall.claim.placed", "Estate claimed — %s blocks around this flag are protected.",
                "Malikâne ilan edildi — sancağın %s blok çevresi korumada.");
        // Takes no arguments; one text covers every reason a claim is refused.
        addBoth("msg.crownfall.claim.blocked", "You cannot claim here.", "Burayı sahiplenemezsin.");
        addBoth("chronicle.crownfall.siege_lifted", "The siege of %s runs out of supplies and lifts.",
                "%s kuşatması erzak bitince kalktı.");
        addBoth("chronicle.crownfall.siege_relieved", "A relief army breaks the siege of %s!",
                "Yardım ordusu %s kuşatmasını yardı!");
        addBoth("chronicle.crownfall.city_occupied", "%s falls and is occupied by %s!",
                "%s düştü, %s işgal etti!");
        addBoth("chronicle.crownfall.incursion_breach", "Monsters overrun %s and ravage it!",
                "Canavarlar %s'i istila edip yağmaladı!");
        // The target comes first and the attacker second. English reads "on %s by %s" and Turkish
        // "%s üzerine %s kuşatması", both in that order.
        addBoth("msg.crownfall.debug.siege_started", "Siege opened on %s by %s.",
                "%s üzerine %s kuşatması başladı.");

        // Siegecraft
        addBoth("entity.crownfall.siege_engine", "Siege Engine", "Kuşatma Makinesi");
        addBoth("entity.crownfall.siege_projectile", "Siege Stone", "Kuşatma Taşı");
        addBoth("entity.crownfall.remains", "Fallen Soldier", "Düşmüş Asker");
        // The trebuchet and mangonel kits share the Turkish base name "Mancınık Takımı". The
        // parenthetical on the trebuchet entry is what tells them apart in the Turkish file.
        addBoth("item.crownfall.trebuchet_kit", "Trebuchet Kit", "Mancınık Takımı (Trebuşe)");
        addBoth("item.crownfall.mangonel_kit", "Mangonel Kit", "Mancınık Takımı");
        addBoth("item.crownfall.ballista_kit", "Ballista Kit", "Balista Takımı");
        addBoth("item.crownfall.battering_ram_kit", "Battering Ram Kit", "Koçbaşı Takımı");
        addBoth("item.crownfall.siege_tower_kit", "Siege Tower Kit", "Kuşatma Kulesi Takımı");

        // Monsters, bounties & artifacts
        addBoth("block.crownfall.bounty_board", "Bounty Board", "Ödül Panosu");
        // One entity name covers the monster entity type, while each kind gets its own
        // monster.crownfall.<kind> label. A kind with no key here shows its raw key wherever the
        // label is looked up.
        addBoth("entity.crownfall.monster", "Beast of the Wild", "Yaban Canavarı");
        addBoth("monster.crownfall.troll", "Troll", "Trol");
        addBoth("monster.crownfall.werewolf", "Werewolf", "Kurt Adam");
        addBoth("monster.crownfall.wyvern", "Wyvern", "Viverna");
        addBoth("monster.crownfall.dragon", "Dragon", "Ejderha");
        addBoth("monster.crownfall.giant", "Giant", "Dev");
        addBoth("monster.crownfall.barrow_wight", "Barrow Wight", "Höyük Hortlağı");
        addBoth("monster.crownfall.basilisk", "Basilisk", "Basilisk");
        addBoth("monster.crownfall.sea_serpent", "Sea Serpent", "Deniz Yılanı");
        addBoth("monster.crownfall.elder_dragon", "Elder Dragon", "Kadim Ejderha");
        addBoth("monster.crownfall.barrow_lich", "Lich of the Barrows", "Höyükler Liçi");

        // Ranks
        addBoth("title.crownfall.freeman", "Freeman", "Özgür Köylü");
        addBoth("title.crownfall.man_at_arms", "Man-at-Arms", "Cebelü");
        addBoth("title.crownfall.knight", "Knight", "Şövalye");
        addBoth("title.crownfall.baron", "Baron", "Baron");
        addBoth("title.crownfall.count", "Count", "Kont");
        addBoth("title.crownfall.duke", "Duke", "Dük");
        addBoth("title.crownfall.king", "King", "Kral");
        addBoth("title.crownfall.emperor", "Emperor", "İmparator");

        // Two slots: the player's title text, then their renown.
        addBoth("msg.crownfall.board.header", "— Bounty Board — you are a %s (renown %s)",
                "— Ödül Panosu — unvanın: %s (nam %s)");
        addBoth("msg.crownfall.board.empty", "No open contracts. The land is quiet.",
                "Açık kontrat yok. Diyar sakin.");
        // Five slots in order: monster name, x, z, distance in blocks, bounty. Turkish keeps the
        // same order.
        addBoth("msg.crownfall.board.contract", "%s lair near x=%s z=%s (%s blocks away) — bounty %s",
                "%s ini: x=%s z=%s civarı (%s blok uzakta) — ödül %s");
        addBoth("msg.crownfall.bounty.paid", "Bounty collected: %s and %s renown!",
                "Ödül tahsil edildi: %s ve %s nam!");
        addBoth("chronicle.crownfall.lair_cleared", "A %s lair has been cleared — the province breathes again.",
                "Bir %s ini temizlendi — eyalet rahat bir nefes aldı.");
        // The book item and the guide screen title share the text "The Chronicle", while the
        // chronicle log screen title above is the shorter "Chronicle".
        addBoth("item.crownfall.chronicle_book", "The Chronicle", "Vakayiname");
        addBoth("gui.crownfall.guide.title", "The Chronicle", "Vakayiname");
        addBoth("gui.crownfall.guide.close", "Close", "Kapat");
        // Page indicator with the current and total page as its two slots; identical in both
        // languages.
        addBoth("gui.crownfall.guide.page", "%s / %s", "%s / %s");

        // Each row is {topic id, English title, English body}. The Turkish title and body are not
        // stored in the row; they are looked up by id in turkishTitle and turkishBody. A new topic
        // therefore needs a row here plus a case in both switches.
        String[][] topics = {
            {"intro", "Crownfall",
                "Europe, 1200 AD. Cities rise street by street, coins change hands, armies muster in minutes, "
                    + "and nations wage coalition wars across a real Earth — all while monsters haunt the wilds. "
                    + "You begin a Freeman; you may end an Emperor."},
            {"coinage", "Coin & Trade",
                "Copper pennies, silver groats (100 pennies) and gold crowns (100 groats) run every trade. "
                    + "Keep a Coin Purse — picked-up coins flow into it. Mint ingots into coins at a Mint "
                    + "(a 10% fee funds the city). Prices swing with supply, demand and war."},
            {"settlements", "Living Cities",
                "Folk are not villagers. Their cities found themselves, build street by street through five "
                    + "stages (Hamlet to Capital), and rebuild after war from the Repair Ledger. Charter a "
                    + "vanilla village into a Folk hamlet, or found your own with a Royal Charter."},
            {"armies", "Raising Armies",
                "At a Barracks, pick a unit, pay coins, and a soldier walks out — no villagers needed. "
                    + "Command with the Marshal's Baton (follow, hold, formations, stances) and rally with the "
                    + "War Horn. Pay daily wages or they desert. Your title caps your army."},
            {"nations", "Nations & Wars",
                "The world is carved into provinces owned by nations — AI or player-led. Diplomacy, casus "
                    + "belli, war score, sieges and peace deals decide borders. Grow too large and a coalition "
                    + "forms against you. Open the map with M, your realm with K."},
            {"oldworld", "The Old World",
                "The Old World preset is planet Earth at 1200 AD: real coastlines and mountains, 44 historic "
                    + "nations from England to Kamakura Japan. Choose a starting realm on first join. Servers: "
                    + "set level-type=crownfall:old_world."},
            {"sieges", "Siege & Ruin",
                "Build five engines — Trebuchet, Mangonel, Ballista, Ram, Siege Tower — to breach walls during "
                    + "a declared war. Break a city and occupy it for taxes, or raze it to a Ruin. Cities "
                    + "rebuild afterwards; peacetime protection guards the rest."},
            {"monsters", "Beasts of the Wild",
                "Trolls, werewolves, wyverns, dragons and more lair only in their home regions. An active lair "
                    + "infests its province, draining trade until cleared. Take contracts at a Bounty Board for "
                    + "coin and renown; rare artifacts drop from the mighty."},
            {"heraldry", "Arms & Titles",
                "Renown from battles, bounties and quests raises your title from Freeman to Emperor, "
                    + "lifting your army cap. Right-click a Banner to open the Heraldry Designer: choose a "
                    + "field, division and charge. Your soldiers march under your arms."},
            {"logistics", "Caravans & Ships",
                "Caravans carry goods between cities — escort one for coin, or raid it in war. Build a "
                    + "Docks to launch a Transport Cog or War Galley, load your soldiers aboard and cross "
                    + "the sea. Even island realms can be invaded from the water."},
        };
        // Each row produces two keys, guide.crownfall.<id>.title and guide.crownfall.<id>.body, so
        // the ten rows above give twenty keys. For the "coinage" row, the English file gets "Coin
        // & Trade" and the Turkish file gets "Sikke ve Ticaret" from turkishTitle.
        for (String[] t : topics) {
            // Both helpers run on every pass, whatever the locale. In the English run their
            // Turkish results are discarded; in the Turkish run the row's English text is
            // discarded instead.
            addBoth("guide.crownfall." + t[0] + ".title", t[1], turkishTitle(t[0]));
            addBoth("guide.crownfall." + t[0] + ".body", t[2], turkishBody(t[0]));
        }

        // Heraldry
        addBoth("item.crownfall.banner", "Heraldic Banner", "Hanedan Sancağı");
        addBoth("gui.crownfall.heraldry.title", "Heraldry Designer", "Arma Tasarımcısı");
        addBoth("gui.crownfall.heraldry.apply", "Apply", "Uygula");
        addBoth("gui.crownfall.heraldry.field", "Field", "Zemin");
        addBoth("gui.crownfall.heraldry.division", "Division", "Bölünme");
        addBoth("gui.crownfall.heraldry.division_color", "Division Tincture", "Bölünme Rengi");
        addBoth("gui.crownfall.heraldry.charge", "Charge", "Nişan");
        addBoth("gui.crownfall.heraldry.charge_color", "Charge Tincture", "Nişan Rengi");
        addBoth("tooltip.crownfall.heraldry.blazon", "%s field — %s %s", "%s zemin — %s %s");
        addBoth("msg.crownfall.heraldry.applied", "Arms emblazoned.", "Arma işlendi.");

        // Rows are {id, English, Turkish}, giving one key heraldry.crownfall.tincture.<id> per
        // row, eight in all.
        String[][] tinctures = {
            {"gules", "Gules", "Kızıl"}, {"azure", "Azure", "Lâcivert"}, {"vert", "Vert", "Yeşil"},
            {"purpure", "Purpure", "Mor"}, {"sable", "Sable", "Kara"}, {"argent", "Argent", "Gümüş"},
            {"or", "Or", "Altın"}, {"tenne", "Tenné", "Kızıl Kahve"},
        };
        for (String[] t : tinctures) {
            addBoth("heraldry.crownfall.tincture." + t[0], t[1], t[2]);
        }
        // "plain" appears here and again among the charges. The keys differ in their division or
        // charge segment, so they do not clash.
        String[][] divisions = {
            {"plain", "Plain", "Düz"}, {"per_fess", "Per Fess", "Yatay Bölünmüş"},
            {"per_pale", "Per Pale", "Dikey Bölünmüş"}, {"per_bend", "Per Bend", "Çapraz Bölünmüş"},
            {"quarterly", "Quarterly", "Dört Bölmeli"},
        };
        for (String[] d : divisions) {
            addBoth("heraldry.crownfall.division." + d[0], d[1], d[2]);
        }
        String[][] charges = {
            {"plain", "No Charge", "Nişansız"}, {"lion", "Lion", "Aslan"},
            {"eagle", "Eagle", "Kartal"}, {"cross", "Cross", "Haç"},
            {"crescent", "Crescent", "Hilal"}, {"star", "Star", "Yıldız"},
            {"wolf", "Wolf", "Kurt"}, {"tower", "Tower", "Kule"}, {"fleur", "Fleur-de-lis", "Zambak"},
        };
        // Nine rows, giving nine heraldry.crownfall.charge.<id> keys; a[1] is the English text and
        // a[2] the Turkish.
        for (String[] c : charges) {
            addBoth("heraldry.crownfall.charge." + c[0], c[1], c[2]);
        }

        // Keybinds & quests
        addBoth("key.crownfall.kingdom", "Open Kingdom Screen", "Krallık Ekranını Aç");
        // Six slots in the same order in both forms: two for the delivery, then the destination,
        // x, z and the reward. Reordering them in one language alone would place coordinates where
        // the reward belongs.
        addBoth("msg.crownfall.quest.accepted",
                "Contract: deliver %s x %s to %s (x=%s z=%s) — reward %s. Sneak-click their board.",
                "Kontrat: %s x %s teslim et, hedef %s (x=%s z=%s) — ödül %s. Oradaki panoya eğilerek tıkla.");
        addBoth("msg.crownfall.quest.status", "Deliver %s x %s to %s (x=%s z=%s).",
                "%s x %s teslim edilecek: %s (x=%s z=%s).");
        addBoth("msg.crownfall.quest.missing_items", "You still need %s x %s.", "Hâlâ %s x %s eksik.");
        addBoth("msg.crownfall.quest.completed", "Delivery complete! Paid %s and %s renown.",
                "Teslimat tamam! %s ve %s nam kazandın.");
        addBoth("msg.crownfall.quest.expired", "That contract is void.", "O kontrat geçersiz.");
        addBoth("msg.crownfall.quest.no_cities", "No destination city found.", "Hedef şehir bulunamadı.");
        // The amount comes first and the city second in both forms, even though Turkish puts the
        // city in parentheses after the verb.
        addBoth("msg.crownfall.quest.relief_paid",
                "The city pays you %s for breaking the siege of %s!",
                "Kuşatmayı yardığın için şehir sana %s ödedi (%s)!");

        // Logistics
        addBoth("block.crownfall.docks", "Docks", "İskele");
        // One entity name covers both ship kinds; the two kits below carry the distinguishing
        // names.
        addBoth("entity.crownfall.ship", "Ship", "Gemi");
        addBoth("item.crownfall.transport_cog_kit", "Transport Cog Kit", "Nakliye Kogu Takımı");
        addBoth("item.crownfall.war_galley_kit", "War Galley Kit", "Savaş Kadırgası Takımı");
        // Unlike the fixed radii in other messages, the launch range here is passed in as an
        // argument.
        addBoth("msg.crownfall.ship.needs_docks", "Ships launch within %s blocks of a Docks.",
                "Gemiler ancak bir İskele'nin %s blok yakınında denize iner.");
        addBoth("msg.crownfall.ship.embarked", "%s soldiers aboard (capacity %s).",
                "%s asker gemide (kapasite %s).");
        addBoth("msg.crownfall.ship.disembarked", "%s soldiers went ashore.", "%s asker karaya çıktı.");
        addBoth("msg.crownfall.ship.none_nearby", "No soldiers of yours within 12 blocks.",
                "12 blok içinde sana ait asker yok.");
        addBoth("chronicle.crownfall.naval_invasion", "%s lands an army on province %s from the sea!",
                "%s, %s numaralı eyalete denizden ordu çıkardı!");
        addBoth("entity.crownfall.caravan", "Trade Caravan", "Ticaret Kervanı");
        addBoth("msg.crownfall.caravan.escort_accepted",
                "Escort contract accepted — stay near until it reaches its city.",
                "Eskort kontratı kabul edildi — şehre varana dek yakınında kal.");
        addBoth("msg.crownfall.caravan.escort_taken", "This caravan already has an escort.",
                "Bu kervanın zaten eskortu var.");
        addBoth("msg.crownfall.caravan.escort_paid", "Escort pay received: %s.", "Eskort ücreti alındı: %s.");
        addBoth("chronicle.crownfall.caravan_lost", "A caravan out of %s is lost to the wilds!",
                "%s çıkışlı bir kervan yabanda kayboldu!");
        // Two slots: the goods, then the quantity after the literal "x".
        addBoth("chronicle.crownfall.caravan_raided", "A caravan carrying %s x%s was raided!",
                "%s x%s taşıyan bir kervan yağmalandı!");

        // Artifacts
        for (String[] a : new String[][]{
            {"wyrmfang_blade", "Wyrmfang Blade", "Ejder Dişi Kılıç", "Strikes kindle dragonfire.", "Vuruşları ejder ateşi tutuşturur."},
            {"dragonscale_aegis", "Dragonscale Aegis", "Ejder Pulu Kalkanı", "Flame cannot touch the bearer.", "Alev taşıyıcısına dokunamaz."},
            {"wolfsbane_charm", "Wolfsbane Charm", "Kurtboğan Tılsımı", "Werewolves cannot harm the bearer.", "Kurt adamlar taşıyıcısına zarar veremez."},
            {"barrow_crown", "Barrow Crown", "Höyük Tacı", "The restless dead ignore the bearer.", "Huzursuz ölüler taşıyıcısını görmezden gelir."},
            {"serpent_scale_cloak", "Serpent-scale Cloak", "Yılan Pulu Pelerini", "The sea parts before the bearer.", "Deniz taşıyıcısının önünde açılır."},
            {"giants_belt", "Giant's Belt", "Dev Kemeri", "No blow can stagger the bearer.", "Hiçbir darbe taşıyıcısını sarsamaz."},
            {"trolls_marrow", "Troll's Marrow", "Trol İliği", "Wounds knit themselves closed.", "Yaralar kendi kendine kapanır."},
            {"wyvern_talon", "Wyvern Talon", "Viverna Pençesi", "A venomous edge from the cliffs.", "Yamaçlardan gelen zehirli bir kenar."},
            {"basilisk_eye", "Basilisk Eye", "Basilisk Gözü", "Darkness holds no secrets.", "Karanlığın sırrı kalmaz."},
            {"wight_shroud", "Wight Shroud", "Hortlak Kefeni", "Grave-cold cloth turns aside blades.", "Mezar soğuğu kumaş, kılıçları savuşturur."},
            {"elder_sigil", "Elder Sigil", "Kadim Mühür", "A ward from the eldest of wyrms.", "Ejderlerin en kadiminden bir koruma."},
            {"elder_wing", "Elder Wing", "Kadim Kanat", "The bearer falls soft as ash.", "Taşıyıcısı kül gibi hafif süzülür."},
        }) {
            // The inline table has twelve rows of five columns: {id, English name, Turkish name,
            // English description, Turkish description}. Each row adds item.crownfall.<id> from
            // a[1]/a[2] and item.crownfall.<id>.desc from a[3]/a[4], twenty-four keys in all.
            addBoth("item.crownfall." + a[0], a[1], a[2]);
            addBoth("item.crownfall." + a[0] + ".desc", a[3], a[4]);
        }

        // Hospitality & workers
        addBoth("block.crownfall.tavern", "Tavern", "Meyhane");
        addBoth("container.crownfall.tavern", "Tavern", "Meyhane");
        // The three drink items take plain names with no slots.
        addBoth("item.crownfall.ale", "Ale", "Arpa Birası");
        addBoth("item.crownfall.mead", "Mead", "Bal Şarabı");
        addBoth("item.crownfall.wine", "Wine", "Şarap");
        // One entity name covers all hired workers; each trade has its own
        // worker.crownfall.<trade> label.
        addBoth("entity.crownfall.worker", "Hired Worker", "Ücretli İşçi");
        addBoth("worker.crownfall.farmer", "Farmer", "Çiftçi");
        addBoth("worker.crownfall.lumberjack", "Lumberjack", "Oduncu");
        addBoth("worker.crownfall.miner", "Miner", "Madenci");
        // The company size of five is literal text in both languages; the slot carries only the
        // unit.
        addBoth("gui.crownfall.tavern.company", "Company: 5x %s", "Bölük: 5x %s");
        addBoth("gui.crownfall.tavern.rumor", "Hear a rumor", "Rivayet dinle");
        // Two slots: the count first, then the unit name.
        addBoth("msg.crownfall.tavern.hired_company", "%s %s mercenaries march out!",
                "%s %s paralı asker yola koyuldu!");
        addBoth("msg.crownfall.tavern.gone", "That company has moved on.", "O bölük çoktan yola çıkmış.");
        // Three slots: creature kind, x, z. Turkish keeps the same order.
        addBoth("msg.crownfall.tavern.rumor", "They say a %s lairs near x=%s z=%s...",
                "Derler ki bir %s ini varmış, x=%s z=%s civarında...");
        addBoth("msg.crownfall.tavern.no_rumors", "Quiet nights lately. No rumors.",
                "Geceler sakin. Rivayet yok.");
        addBoth("msg.crownfall.worker.hired", "%s hired — right-click to set them to work.",
                "%s tutuldu — çalıştırmak için sağ tıkla.");
        addBoth("msg.crownfall.worker.working", "%s works here now.", "%s artık burada çalışıyor.");
        addBoth("msg.crownfall.worker.following", "%s follows you.", "%s seni takip ediyor.");
        // One slot, the repair cost already paid.
        addBoth("msg.crownfall.artifact.repaired", "Artifact restored for %s.",
                "Eser %s karşılığında onarıldı.");
        addBoth("msg.crownfall.artifact.cannot_pay", "Repair costs %s — purse too light.",
                "Onarım %s tutuyor — kese hafif.");
        addBoth("tooltip.crownfall.artifact.repair", "Right-click to repair for %s", "Onarmak için sağ tıkla: %s");

        // Spawn selection
        addBoth("gui.crownfall.spawn.title", "Choose your starting nation", "Başlangıç ulusunu seç");
        // The label for a random pick among nations; it takes no arguments.
        addBoth("gui.crownfall.spawn.random", "Random", "Rastgele");
        // One slot, the chosen nation's name.
        addBoth("msg.crownfall.spawn.welcome", "Welcome to %s. Your journey begins.",
                "%s topraklarına hoş geldin. Yolculuğun başlıyor.");

        // Mint and purse failure messages take no arguments.
        addBoth("msg.crownfall.mint.nothing", "Place copper, silver or gold ingots first.", "Önce bakır, gümüş veya altın külçe koy.");
        addBoth("msg.crownfall.mint.no_purse", "You need a Coin Purse to receive minted coins.", "Basılan sikkeleri almak için Para Kesesi gerekli.");
        addBoth("msg.crownfall.purse.full", "Your purse cannot hold more.", "Kesen daha fazlasını alamaz.");
    }

    /**
     * A switch expression over the topic id from the topics table. Each known id maps to its
     * Turkish title, and "intro" keeps "Crownfall" unchanged. An unknown id falls to the default
     * branch and returns the id itself, so a topic "foo" with no case would show "foo" as its
     * Turkish title.
     */
    private String turkishTitle(String topic) {
        return switch (topic) {
            case "intro" -> "Crownfall";
            case "coinage" -> "Sikke ve Ticaret";
            case "settlements" -> "Yaşayan Şehirler";
            case "armies" -> "Ordu Toplama";
            case "nations" -> "Uluslar ve Savaşlar";
            case "oldworld" -> "Eski Dünya";
            case "sieges" -> "Kuşatma ve Yıkım";
            case "monsters" -> "Yaban Canavarları";
            case "heraldry" -> "Armalar ve Unvanlar";
            case "logistics" -> "Kervanlar ve Gemiler";
            default -> topic;
        };
    }

    /**
     * Covers the same ten ids as turkishTitle and returns each Turkish body joined from string
     * pieces. An id with no case returns the id itself as the body. The English bodies in the
     * topics table are never read here, so an edit to one language has to be repeated in the other
     * by hand.
     */
    private String turkishBody(String topic) {
        return switch (topic) {
            case "intro" -> "Avrupa, 1200. Şehirler sokak sokak yükselir, sikkeler el değiştirir, ordular "
                + "dakikalar içinde toplanır, uluslar gerçek bir Dünya haritasında koalisyon savaşları verir "
                + "— yabanda canavarlar dolaşırken. Özgür Köylü başlar, İmparator biterisin.";
            case "coinage" -> "Bakır mangır, gümüş akçe (100 mangır) ve altın kron (100 akçe) tüm ticareti "
                + "yürütür. Bir Para Kesesi taşı — toplanan sikkeler ona akar. Külçeleri Darphane'de sikkeye "
                + "çevir (%10 ücret şehri fonlar). Fiyatlar arz, talep ve savaşla oynar.";
            case "settlements" -> "Ahali köylü değildir. Şehirleri kendini kurar, beş evrede (Mezradan "
                + "Başkente) sokak sokak inşa eder ve savaştan sonra Onarım Defteri'nden yeniden yapılır. "
                + "Bir köyü Kuruluş Fermanı ile Ahali mezrasına çevir ya da kendi şehrini kur.";
            case "armies" -> "Kışlada birim seç, para öde, asker kapıdan çıkar — köylü gerekmez. Mareşal "
                + "Asası ile komuta et (takip, bekle, düzenler, tavırlar), Savaş Boynuzu ile topla. Günlük "
                + "maaş öde yoksa firar ederler. Unvanın ordunu sınırlar.";
            case "nations" -> "Dünya, uluslara (yapay zekâ ya da oyuncu) ait eyaletlere bölünmüştür. "
                + "Diplomasi, savaş sebebi, savaş skoru, kuşatmalar ve barış anlaşmaları sınırları belirler. "
                + "Fazla büyürsen sana karşı koalisyon kurulur. Haritayı M, realm'ini K ile aç.";
            case "oldworld" -> "Eski Dünya ön ayarı 1200 yılının Dünya'sıdır: gerçek kıyılar ve dağlar, "
                + "İngiltere'den Kamakura Japonyası'na 44 tarihi ulus. İlk girişte başlangıç realm'i seç. "
                + "Sunucular: level-type=crownfall:old_world ayarla.";
            case "sieges" -> "Beş makine kur — Trebuşe, Mancınık, Balista, Koçbaşı, Kuşatma Kulesi — "
                + "ilan edilmiş savaşta duvarları yar. Bir şehri kır ve vergi için işgal et ya da Harabeye "
                + "çevir. Şehirler sonradan onarılır; barış koruması gerisini kollar.";
            case "monsters" -> "Troller, kurt adamlar, vivernalar, ejderhalar ve dahası yalnız kendi "
                + "bölgelerinde yuvalanır. Aktif bir yuva eyaletini istila eder, temizlenene dek ticareti "
                + "kurutur. Ödül Panosu'ndan kontrat al; güçlülerden nadir eserler düşer.";
            case "heraldry" -> "Savaş, ödül ve görevlerden gelen nam, unvanını Özgür Köylü'den İmparator'a "
                + "yükseltir ve ordu tavanını açar. Bir Sancağa sağ tıkla, Arma Tasarımcısı'nı aç: zemin, "
                + "bölünme ve nişan seç. Askerlerin senin arman altında yürür.";
            case "logistics" -> "Kervanlar şehirler arası mal taşır — birine eşlik et ya da savaşta yağmala. "
                + "Bir İskele kur, Nakliye Kogu ya da Savaş Kadırgası indir, askerlerini yükle ve denizi "
                + "geç. Ada realm'leri bile denizden istila edilebilir.";
            default -> topic;
        };
    }
}
