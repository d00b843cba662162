// Stand-in for Minecraft's ModelManager: only what Crownfall calls.
package net.minecraft.client.resources.model;

public class ModelManager {
}
