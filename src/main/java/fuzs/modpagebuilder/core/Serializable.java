/*
 * Gives enums a serialized name; valueOf casts the value to String and maps, for example,
 * "foo-bar" to FOO_BAR.
 */
package fuzs.modpagebuilder.core;

public interface Serializable {

    String getSerializableName();

    static <T extends Enum<T>> T valueOf(Class<T> enumClazz, Object name) {
        return Enum.valueOf(enumClazz, ((String) name).replaceAll("\\W", "_").toUpperCase());
    }
}
