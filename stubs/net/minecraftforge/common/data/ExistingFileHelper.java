// Stand-in for Forge's ExistingFileHelper: only what Crownfall calls.
package net.minecraftforge.common.data;

/** Forge checks referenced textures/models against existing resources; the stand-in checks nothing yet. */
public class ExistingFileHelper {
}
