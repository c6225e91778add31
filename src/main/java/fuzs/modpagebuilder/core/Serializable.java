package fuzs.modpagebuilder.core;

public interface Serializable {

    String getSerializableName();

    static <T extends Enum<T>> T valueOf(Class<T> enumClazz, String name) {
        // Non-word characters become underscores before uppercasing, so "mod-list" matches
        // MOD_LIST.
        return Enum.valueOf(enumClazz, name.replaceAll("\\W", "_").toUpperCase());
    }
}
