/*
 * Before each test, the example tree is copied into a fresh JUnit temporary folder, leaving out
 * its out/ folder. Tests then edit that copy with write and delete, run the whole program with
 * render, and read the result back with page. Because render reads only from the copy, every write
 * or delete has to happen before render is called. page finds the output as out/<id>/<serializable
 * distribution name>.html, and assertInOrder checks that markers appear in sequence within it.
 */
package fuzs.modpagebuilder;

import com.google.common.io.MoreFiles;
import com.google.common.io.RecursiveDeleteOption;

import fuzs.modpagebuilder.core.Distribution;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Each test starts on a copy of example/ in a temporary folder, rendered through Starter.main as
 * the program itself would be started.
 */
public abstract class ExampleRootTest {
    @TempDir
    public Path root;

    @BeforeEach
    void copyExample() throws IOException {
        Path example = Paths.get("example");
        // Files.walk visits a directory before its contents, so each directory is created as an
        // empty folder before its files are copied into it.
        try (Stream<Path> paths = Files.walk(example)) {
            // Skipping everything under out/ means that pages from an earlier run of the program
            // never reach the copy, so page only ever sees this test's own output.
            for (Path path : paths.filter(path -> !path.startsWith(example.resolve("out"))).toList()) {
                // The first path walked is example itself, which relativizes to an empty path and
                // maps onto the temporary root that already exists; REPLACE_EXISTING is what lets
                // that first copy succeed instead of failing.
                Files.copy(path, this.root.resolve(example.relativize(path).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    public ExampleRootTest write(String path, String content) throws IOException {
        // Parent folders are created first so that a file can be written under an id folder that
        // does not exist yet, such as data/unknown_mod/sections.yaml.
        Files.createDirectories(this.root.resolve(path).getParent());
        Files.writeString(this.root.resolve(path), content);
        return this;
    }

    public void delete(String path) throws IOException {
        // Guava refuses a recursive delete on file systems without secure directory streams unless
        // ALLOW_INSECURE is passed.
        MoreFiles.deleteRecursively(this.root.resolve(path), RecursiveDeleteOption.ALLOW_INSECURE);
    }

    public void render(String... args) {
        // The root always comes first and any flags follow it, so render("--all") passes [root,
        // "--all"].
        Starter.main(Stream.concat(Stream.of(this.root.toString()), Stream.of(args)).toArray(String[]::new));
    }

    public String page(String id, Distribution distribution) throws IOException {
        return Files.readString(this.root.resolve("out/%s/%s.html".formatted(id, distribution.getSerializableName())));
    }

    /**
     * Each marker is found in the page after the one before it.
     */
    public static void assertInOrder(String page, List<String> markers) {
        int index = 0;
        for (String marker : markers) {
            int next = page.indexOf(marker, index);
            assertTrue(next >= 0, "'%s' not found after index %s".formatted(marker, index));
            // The search resumes after the end of the match, so two markers can never share the
            // same characters; for markers [ab, ab] in "abab", the first match is at 0, the search
            // restarts at 2, and the second is found at 2.
            index = next + marker.length();
        }
    }
}
