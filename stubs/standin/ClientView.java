// Stand-in host: the client's view of the integrated server's level (isClientSide true; reads the server's world, writes nothing).
package standin;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientView extends Level {
    private final ServerLevel server;

    public ClientView(ServerLevel server) {
        super(server.m_46472_(), true);
        this.server = server;
    }

    /**
     * Reads the server's state directly, with none of a real client's sync delay.
     */
    @Override public BlockState m_8055_(BlockPos pos) { return server.m_8055_(pos); }
    @Override public BlockEntity m_7702_(BlockPos pos) { return server.m_7702_(pos); }
    /** The client changes nothing in the shared world; the server's copy is the one that counts. */
    @Override public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return false; }
    @Override public boolean m_7967_(Entity entity) { return false; }
    @Override public List<Entity> standinEntities() { return server.standinEntities(); }
    @Override public long m_46467_() { return server.m_46467_(); }
    @Override public long m_46468_() { return server.m_46468_(); }
}
