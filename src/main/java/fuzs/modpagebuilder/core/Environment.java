/*
 * Client or server side, serialized as its lowercased constant name.
 */
package fuzs.modpagebuilder.core;

public enum Environment implements Serializable {
    CLIENT, SERVER;

    @Override
    public String getSerializableName() {
        return this.name().toLowerCase();
    }
}
