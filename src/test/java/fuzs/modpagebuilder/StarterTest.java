/*
 * Runs the whole program on the copied example tree and checks the results. It covers which ids
 * get pages, the order of sections on lantern_lights and crate_stacker, how --all widens the set
 * of rendered ids, and which bad input makes the run fail.
 */
package fuzs.modpagebuilder;

import fuzs.modpagebuilder.core.Distribution;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StarterTest extends ExampleRootTest {
    /**
     * Formatted with an id, this is the strip image that closes every section on that id's page.
     */
    private static final String STRIP = "data/%s/strip.png\" width=\"854\" height=\"14\" /></p>\n";
    private static final String RECOMMENDATION = "/banner.png\" width=";

    @Test
    void rendersInputIdsWithSectionsInOrder() throws IOException {
        this.render();
        for (Distribution distribution : Distribution.values()) {
            String page = this.page("lantern_lights", distribution);
            assertInOrder(page, List.of("lantern_lights/banner.png", STRIP.formatted("lantern_lights"), "img.shields.io", "headers/about.png", "headers/features.png", "headers/media.png", "headers/installation.png", "headers/configuration.png", "headers/credits.png", "support.png", RECOMMENDATION, "studio.png"));
            // all eleven sections render, each followed by the strip, which also ends the page
            assertEquals(11, page.split(STRIP.formatted("lantern_lights"), -1).length - 1);
            assertTrue(page.endsWith(STRIP.formatted("lantern_lights")));
            // the id's own sections.yaml is used over the one in commons
            assertInOrder(this.page("crate_stacker", distribution), List.of("headers/features.png", "headers/installation.png", "headers/configuration.png", "headers/media.png", "headers/credits.png", RECOMMENDATION, "support.png", "studio.png"));
        }
        // Without --all, only the ids listed in the input are rendered, so calm_mobs gets no
        // output folder even though it has a data folder.
        assertFalse(Files.exists(this.root.resolve("out/calm_mobs")));
    }

    @Test
    void rendersEveryDataFolderWithAll() throws IOException {
        // input.yaml is cut down to a single id, yet all eleven data folders are rendered, so
        // --all does not rely on that list.
        this.write("input.yaml", "- lantern_lights\n").render("--all");
        File[] ids = this.root.resolve("data").toFile().listFiles(File::isDirectory);
        assertEquals(11, ids.length);
        for (File id : ids) {
            for (Distribution distribution : Distribution.values()) {
                assertTrue(this.page(id.getName(), distribution).contains("data/%s/banner.png".formatted(id.getName())));
            }
        }
    }

    @Test
    void rejectsBadInput() throws IOException {
        // With no arguments there is no root path to read, and the program fails with an
        // IndexOutOfBoundsException before it renders anything.
        assertThrows(IndexOutOfBoundsException.class, () -> Starter.main(new String[0]));
        // The unknown section name contact makes the run fail with an IllegalArgumentException.
        this.write("data/crate_stacker/sections.yaml", "- banner\n- contact\n");
        assertThrows(IllegalArgumentException.class, this::render);
    }
}
