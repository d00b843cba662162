// Stand-in for Forge's ModifiableBiomeInfo: only what Crownfall calls.
package net.minecraftforge.common.world;

public class ModifiableBiomeInfo {
    /**
     * Holds only the generation settings, where Forge's also holds climate, effects and mob spawn
     * settings.
     */
    public record BiomeInfo(BiomeGenerationSettingsBuilder generationSettings) {
        public static class Builder {
            private final BiomeGenerationSettingsBuilder generationSettings;

            public Builder(BiomeGenerationSettingsBuilder generationSettings) { this.generationSettings = generationSettings; }

            public BiomeGenerationSettingsBuilder getGenerationSettings() { return generationSettings; }

            public BiomeInfo build() { return new BiomeInfo(generationSettings); }
        }
    }
}
