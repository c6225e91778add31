/*
 * Loads YAML files through one shared SnakeYAML instance and gives typed lookups on the loaded
 * maps. All casts are unchecked, so a type mismatch only surfaces where the caller assigns the
 * result.
 */
package fuzs.modpagebuilder.yaml;

import fuzs.modpagebuilder.core.Serializable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.yaml.snakeyaml.Yaml;

public class YamlHelper {
    public static final Yaml YAML = new Yaml();

    public static <T> List<T> readYamlAsList(File file) {
        return readYaml(file);
    }

    public static Map<String, Object> readYamlAsMap(File file) {
        return readYaml(file);
    }

    /**
     * An IOException from opening or reading the file is rethrown unchecked, wrapped in a
     * RuntimeException.
     */
    private static <T> T readYaml(File file) {
        try (FileInputStream inputStream = new FileInputStream(file)) {
            return YAML.load(inputStream);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A present value is converted through `Serializable.valueOf` for the given enum class; an
     * absent or null value stays empty.
     */
    public static <T extends Enum<T> & Serializable> Optional<T> getOptionalSerializable(Map<String, Object> map, String key, Class<T> enumClazz) {
        return getOptional(map, key).map(o -> Serializable.valueOf(enumClazz, o));
    }

    public static <T> Optional<T> getOptional(Map<String, Object> map, String key) {
        return Optional.ofNullable((T) map.get(key));
    }

    public static <T> T getOrThrow(Map<String, Object> map, String key) {
        // Fails with a NullPointerException naming the key when the key is absent or mapped to
        // null.
        return (T) Objects.requireNonNull(map.get(key), "'%s' is null".formatted(key));
    }

    public static <T> T getOrDefault(Map<String, Object> map, String key, T defaultValue) {
        // Unlike `getOptional`, a key that is present but mapped to null returns null rather than
        // the default.
        return map.containsKey(key) ? (T) map.get(key) : defaultValue;
    }
}
