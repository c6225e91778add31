/*
 * Required or optional, serialized as its lowercased constant name.
 */
package fuzs.modpagebuilder.core;

public enum Installation implements Serializable {
    REQUIRED, OPTIONAL;

    @Override
    public String getSerializableName() {
        return this.name().toLowerCase();
    }
}
