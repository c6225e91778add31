/*
 * Loaders serialized by lowercased name; getSupportedModLoader reports FORGE as NEOFORGE and every
 * other loader as itself.
 */
package fuzs.modpagebuilder.core;

public enum ModLoader implements Serializable {
    FABRIC, NEOFORGE, FORGE;

    @Override
    public String getSerializableName() {
        return this.name().toLowerCase();
    }

    public ModLoader getSupportedModLoader() {
        return this == FORGE ? NEOFORGE : this;
    }
}
