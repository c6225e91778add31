/*
 * Checks how the markdown sections are rendered into HTML. Every text run is wrapped in a 14px
 * span, and the shared configuration text is followed by the id's own. Optional sections are left
 * out, header and all, when their file is missing, but simple_configuration fails the run instead.
 */
package fuzs.modpagebuilder.section;

import fuzs.modpagebuilder.ExampleRootTest;
import fuzs.modpagebuilder.core.Distribution;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * About, features, custom_features, credits, configuration and simple_configuration.
 */
class MarkdownSectionTest extends ExampleRootTest {
    /**
     * Each text run is wrapped in this span, including runs inside strong and code elements, so
     * one sentence can split into several spans.
     */
    private static final String SPAN = "<span style=\"font-size: 14px;\">%s</span>";

    @Test
    void rendersMarkdownSections() throws IOException {
        this.render();
        String page = this.page("lantern_lights", Distribution.CURSEFORGE);
        assertTrue(page.contains("<p>" + SPAN.formatted("Lantern Lights makes hanging lanterns ") + "<strong>" + SPAN.formatted("glow brighter") + "</strong>"));
        // A feature list item becomes a paragraph whose bullet marker and text are both bold
        // spans.
        assertTrue(page.contains("<p><strong>" + SPAN.formatted("\u25B6\uFE0F ") + "</strong><strong>" + SPAN.formatted("Lanterns sway when it rains") + "</strong></p>\n"));
        assertTrue(page.contains("<p>" + SPAN.formatted("\uD83C\uDF1F ") + SPAN.formatted("Textures by Example Artist") + "</p>\n"));
        // the common configuration text, then the id's own
        assertTrue(page.contains(SPAN.formatted(" folder of the game directory when the game is first started.") + "</p>\n<p>" + SPAN.formatted("Set ") + "<code>" + SPAN.formatted("swayStrength") + "</code>"));
        String custom = this.page("crate_stacker", Distribution.CURSEFORGE);
        // crate_stacker's custom features text follows straight after the features header.
        assertTrue(custom.contains("headers/features.png\" width=\"854\" height=\"32\" /></p>\n<p>" + SPAN.formatted("Sneak and use an empty hand on a crate to pick it up.") + "</p>\n"));
        assertTrue(custom.contains("headers/configuration.png\" width=\"854\" height=\"32\" /></p>\n<p>" + SPAN.formatted("Use ")));
    }

    @Test
    void leavesOutOptionalSectionsWithoutTheirFile() throws IOException {
        for (String file : new String[]{"lantern_lights/features.md", "lantern_lights/credits.md", "lantern_lights/configuration.md", "crate_stacker/features.md"}) {
            this.delete("data/" + file);
        }
        this.render();
        String page = this.page("lantern_lights", Distribution.CURSEFORGE);
        // Each optional section disappears along with its header, and the configuration section
        // loses the id's own part.
        assertFalse(page.contains("headers/features.png") || page.contains("headers/credits.png") || page.contains("swayStrength"));
        // The configuration header stays because the shared text still exists, which leaves only
        // the commons paragraph under it.
        assertTrue(page.contains("headers/configuration.png\" width=\"854\" height=\"32\" /></p>\n<p>" + SPAN.formatted("The configuration files are created in the ")));
        assertFalse(this.page("crate_stacker", Distribution.CURSEFORGE).contains("headers/features.png"));
    }

    @Test
    void simpleConfigurationFailsWithoutItsFile() throws IOException {
        this.delete("data/crate_stacker/configuration.md");
        RuntimeException exception = assertThrows(RuntimeException.class, this::render);
        // Unlike the optional sections, simple configuration needs its file, so the run fails with
        // a FileNotFoundException wrapped in a RuntimeException.
        assertInstanceOf(FileNotFoundException.class, exception.getCause());
    }
}
