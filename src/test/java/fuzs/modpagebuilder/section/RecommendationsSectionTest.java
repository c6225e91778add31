/*
 * Renders every data folder and checks the recommendations on each page. A CurseForge page should
 * show a table of ten recommended banners and a Modrinth page three paragraph banners. In each
 * case there are no repeats and never the page's own mod. An id that is missing from the mod data
 * should fail the run.
 */
package fuzs.modpagebuilder.section;

import fuzs.modpagebuilder.ExampleRootTest;
import fuzs.modpagebuilder.core.Distribution;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

class RecommendationsSectionTest extends ExampleRootTest {
    /**
     * Group 1 captures the recommended id from its banner path, so the ids can be counted and
     * compared; in a table the banners are half width, 410 by 115.
     */
    private static final Pattern TABLE_CELL = Pattern.compile("<td><a href=\"https://www.curseforge.com/minecraft/mc-mods/[\\w-]+\"><img src=\"[^\"]+/data/(\\w+)/banner.png\" width=\"410\" height=\"115\" /></a></td>");
    private static final Pattern PARAGRAPH = Pattern.compile("<p><a href=\"https://modrinth.com/mod/[\\w-]+\"><img src=\"[^\"]+/data/(\\w+)/banner.png\" width=\"854\" height=\"240\" /></a></p>");

    @Test
    void recommendsOtherModsAsTableOrParagraphs() throws IOException {
        // Using --all renders every id, so any pick of a page's own mod would show up on one of
        // the pages.
        this.render("--all");
        // every page, so that a pick of the page's own mod is all but certain to show
        for (File id : this.root.resolve("data").toFile().listFiles(File::isDirectory)) {
            String curseforge = this.page(id.getName(), Distribution.CURSEFORGE);
            assertRecommended(id.getName(), curseforge, TABLE_CELL, 10);
            // Along with the ten banner cells, the table holds exactly five spacer cells.
            assertEquals(5, curseforge.split("<td>&emsp;&emsp;</td>", -1).length - 1);
            assertRecommended(id.getName(), this.page(id.getName(), Distribution.MODRINTH), PARAGRAPH, 3);
        }
    }

    /**
     * Requires exactly the given number of recommendations, each one distinct and none of them the
     * page's own id.
     */
    private static void assertRecommended(String id, String page, Pattern pattern, int amount) {
        List<String> ids = pattern.matcher(page).results().map(result -> result.group(1)).toList();
        assertEquals(amount, ids.size());
        assertEquals(amount, ids.stream().distinct().count());
        assertFalse(ids.contains(id));
    }

    @Test
    void failsForIdMissingFromMods() throws IOException {
        // write returns the test, so both files are written before the run, which then fails with
        // an IllegalArgumentException for an id that has no entry in the mod data.
        this.write("input.yaml", "- unknown_mod\n").write("data/unknown_mod/sections.yaml", "- recommendations\n");
        assertThrows(IllegalArgumentException.class, this::render);
    }
}
