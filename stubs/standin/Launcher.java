// Stand-in host: the launcher (client, gametest and data modes).
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * Picks a mode from the first argument, defaulting to client, which runs the integrated server
 * with one player driven by console lines instead of a game window.
 */
public final class Launcher {
    private Launcher() {}

    public static void main(String[] args) throws Exception {
        String mode = args.length > 0 && !args[0].startsWith("--") ? args[0] : "client";
        String[] rest = mode.equals("client") && (args.length == 0 || args[0].startsWith("--")) ? args : Arrays.copyOfRange(args, 1, args.length);
        switch (mode) {
            case "client" -> client(rest);
            case "data" -> DataRunner.main(rest);
            case "gametest" -> GameTestRunner.main(rest);
            default -> throw new IllegalArgumentException("unknown mode " + mode + " (client, gametest, data)");
        }
    }

    /** The integrated server with one local player; console lines until quit or end of input (which saves too). */
    private static void client(String[] args) throws IOException {
        Path world = ModLoader.runDir().resolve("world");
        String preset = null;
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--world")) world = Path.of(args[i + 1]);
            if (args[i].equals("--preset")) preset = args[i + 1];
        }
        HostClient client = HostClient.start(world, preset, System.out);
        System.out.println("Crownfall stand-in: world " + world + ", playing as " + HostClient.PLAYER_NAME
                + " (operator) at " + client.player().m_20183_().m_123341_() + " " + client.player().m_20183_().m_123342_()
                + " " + client.player().m_20183_().m_123343_() + ". Commands start with /; verbs: tick N, use, inv, entities, screen, save, quit.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!client.handle(line)) { System.out.flush(); return; }
        }
        client.handle("quit");
    }
}
