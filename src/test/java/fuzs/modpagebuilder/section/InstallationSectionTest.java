/*
 * Checks the installation section for both distributions. The environments line comes first, then
 * each dependency with its link and the mod loaders it applies to. It also checks that forge maps
 * onto neoforge, that a missing Modrinth slug falls back to the CurseForge page, and which errors
 * bad installation data raises.
 */
package fuzs.modpagebuilder.section;

import fuzs.modpagebuilder.ExampleRootTest;
import fuzs.modpagebuilder.core.Distribution;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class InstallationSectionTest extends ExampleRootTest {
    /**
     * Each installation line starts with a bold arrow span and is followed by a bold text span.
     */
    private static final String LINE = "<p><strong><span style=\"font-size: 14px;\">\u23E9 </span></strong><strong><span style=\"font-size: 14px;\">%s</span></strong>";
    /**
     * This is the dependency link: the name in capitals inside the anchor, then the loaders it
     * applies to in parentheses, joined with &amp;, which closes the paragraph.
     */
    private static final String LINK = "<a href=\"%s\"><strong><span style=\"font-size: 14px;\">%s</span></strong></a><strong><span style=\"font-size: 14px;\"> TO BE INSTALLED (%s)</span></strong></p>\n";

    @Test
    void rendersEnvironmentsAndDependenciesForTheModLoaders() throws IOException {
        this.render();
        String commons = this.page("lantern_lights", Distribution.CURSEFORGE);
        // Required dependencies come before recommended ones, and a dependency used by both
        // loaders lists them as FABRIC &amp; NEOFORGE.
        assertInOrder(commons, List.of(LINE.formatted("INSTALLATION REQUIRED ON CLIENT &amp; REQUIRED ON SERVER") + "</p>\n",
                LINE.formatted("REQUIRES ") + LINK.formatted("https://www.curseforge.com/minecraft/mc-mods/example-lib", "EXAMPLE LIB", "FABRIC &amp; NEOFORGE"),
                LINE.formatted("REQUIRES ") + LINK.formatted("https://www.curseforge.com/minecraft/mc-mods/fabric-api", "FABRIC API", "FABRIC"),
                LINE.formatted("RECOMMENDS ") + LINK.formatted("https://www.curseforge.com/minecraft/mc-mods/settings-screen", "SETTINGS SCREEN", "NEOFORGE")));
        // forge counts as neoforge, so the fabric only dependency is left out; settings_screen
        // has no modrinth slug and falls back to its curseforge page
        String own = this.page("crate_stacker", Distribution.MODRINTH);
        assertInOrder(own, List.of(LINE.formatted("INSTALLATION REQUIRED ON CLIENT &amp; OPTIONAL ON SERVER") + "</p>\n",
                LINE.formatted("REQUIRES ") + LINK.formatted("https://modrinth.com/mod/example-lib", "EXAMPLE LIB", "NEOFORGE"),
                LINE.formatted("RECOMMENDS ") + LINK.formatted("https://www.curseforge.com/minecraft/mc-mods/settings-screen", "SETTINGS SCREEN", "NEOFORGE")));
        // No fabric text appears anywhere on crate_stacker's page, not even in the environments
        // line.
        assertFalse(own.contains("FABRIC"));
    }

    @Test
    void failsOnUnknownDependencyAndEmptyEnvironments() throws IOException {
        // A dependency id that is not known, missing_lib here, fails the run with an
        // IllegalArgumentException.
        this.write("commons/installation.yaml", "environments:\n  client: required\nloaders:\n  - fabric\ndependencies:\n  missing_lib: required\n");
        assertThrows(IllegalArgumentException.class, this::render);
        // An empty environments map fails the run with an IllegalStateException instead of
        // rendering an empty line.
        this.write("commons/installation.yaml", "environments: {}\nloaders:\n  - fabric\n");
        assertThrows(IllegalStateException.class, this::render);
    }
}
