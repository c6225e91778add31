/*
 * Describes where a resource lives as a path relative to Starter.root, using static factories that
 * return lambdas over the single abstract method resolve. File accessors resolve that path against
 * root, and remote accessors append it to a fixed URL prefix. The factories differ in layout: root
 * paths sit at top level and data paths under data/<args>. Commons paths ignore args, and fallback
 * picks data over commons depending on whether the data file exists.
 */
package fuzs.modpagebuilder.assets;

import fuzs.modpagebuilder.Starter;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Path;
import java.nio.file.Paths;

public interface ResourceType {

    static ResourceType root(String... resources) {
        // Args are appended after the resources, and normalize drops the '.' parts, so root("out")
        // with "abc" gives out/abc and with no args just out.
        return args -> Paths.get(".", resources)
                .resolve(Paths.get(".", args))
                .normalize();
    }

    static ResourceType commons(String... resources) {
        return args -> Paths.get(ResourceTypes.COMMONS_DIRECTORY, resources).normalize();
    }

    static ResourceType header(String resource) {
        return commons(ResourceTypes.HEADERS_DIRECTORY, resource);
    }

    static ResourceType data(String... resources) {
        // The args come before the file name, so data("logo.png") with "abc" gives
        // data/abc/logo.png.
        return args -> Paths.get(ResourceTypes.DATA_DIRECTORY)
                .resolve(Paths.get(".", args))
                .resolve(Paths.get(".", resources))
                .normalize();
    }

    static ResourceType fallback(String... resources) {
        return new ResourceType() {
            private final ResourceType data = data(resources);
            private final ResourceType commons = commons(resources);

            // prefers the mod specific data resource, otherwise uses the shared commons one
            @Override
            public Path resolve(String... args) {
                // Existence is checked under Starter.root, so the choice depends on the files
                // present at call time.
                return this.data.getFileResource(args).exists() ? this.data.resolve(args) : this.commons.resolve(args);
            }
        };
    }

    static ResourceType remote(String resource) {
        // Only the two remote accessors return a value for this type; every path and file accessor
        // throws.
        return new ResourceType() {
            @Override
            public Path resolve(String... args) {
                throw new UnsupportedOperationException();
            }

            @Override
            public File getFileResourceOrThrow(String... args) {
                throw new UnsupportedOperationException();
            }

            @Override
            public File getFileResource(String... args) {
                throw new UnsupportedOperationException();
            }

            @Override
            public String getRemoteResourceOrThrow(String... args) {
                return resource;
            }

            @Override
            public String getRemoteResource(String... args) {
                return resource;
            }
        };
    }

    Path resolve(String... args);

    default File getFileResourceOrThrow(String... args) {
        File file = getFileResource(args);
        if (!file.exists()) {
            throw new RuntimeException(new FileNotFoundException(file.toString()));
        } else {
            return file;
        }
    }

    default File getFileResource(String... args) {
        return getFileResource(this.resolve(args)).toFile();
    }

    static Path getFileResource(Path path) {
        return Starter.root.resolve(path);
    }

    default String getRemoteResourceOrThrow(String... args) {
        // Requires the local file at the same relative path to exist, then returns the remote URL
        // built from that path.
        File file = getFileResource(args);
        if (!file.exists()) {
            throw new RuntimeException(new FileNotFoundException(file.toString()));
        } else {
            return getRemoteResource(args);
        }
    }

    default String getRemoteResource(String... args) {
        return getRemoteResource(this.resolve(args));
    }

    static String getRemoteResource(Path path) {
        return ResourceTypes.REMOTE_ROOT + path;
    }
}
