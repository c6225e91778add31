/*
 * Checks how image sections are written. Each src is the remote base plus the file's path under
 * the root, and an image is wrapped in a link only where a URL is given. Every image must also
 * exist locally, and the social shields follow the order of their list, with an id's own list
 * replacing the shared one.
 */
package fuzs.modpagebuilder.section;

import fuzs.modpagebuilder.ExampleRootTest;
import fuzs.modpagebuilder.core.Distribution;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The image sections and the socials shields.
 */
class ImageSectionTest extends ExampleRootTest {
    /**
     * Every image src starts with this base, followed by data/<id>/ for an id's own files or
     * commons/ for shared ones.
     */
    private static final String REMOTE = "https://raw.githubusercontent.com/example-user/modresources/main/pages/";

    @Test
    void rendersRemoteImagesLinkedOnlyWhereUrlGiven() throws IOException {
        this.render();
        String page = this.page("lantern_lights", Distribution.CURSEFORGE);
        // The page opens with the id's banner at 854 by 240; no earlier section comes before it.
        assertTrue(page.startsWith("<p><img src=\"%sdata/lantern_lights/banner.png\" width=\"854\" height=\"240\" /></p>\n".formatted(REMOTE)));
        assertTrue(page.contains("<p><img src=\"%scommons/headers/about.png\" width=\"854\" height=\"32\" /></p>\n".formatted(REMOTE)));
        // Header images have no URL and are written without an anchor, while support and studio
        // images are wrapped in their links.
        assertTrue(page.contains("<p><a href=\"https://support.example/creator\"><img src=\"%scommons/support.png\" width=\"854\" height=\"240\" /></a></p>\n".formatted(REMOTE)));
        assertTrue(page.contains("<p><a href=\"https://studio.example/discord\"><img src=\"%scommons/studio.png\" width=\"854\" height=\"240\" /></a></p>\n".formatted(REMOTE)));
    }

    @Test
    void failsOnMissingLocalImage() throws IOException {
        this.delete("commons/headers/credits.png");
        // The src points to the remote copy, but a missing local file still fails the run with a
        // RuntimeException whose cause is a FileNotFoundException.
        RuntimeException exception = assertThrows(RuntimeException.class, this::render);
        assertInstanceOf(FileNotFoundException.class, exception.getCause());
    }

    @Test
    void rendersSocialShieldsInListOrder() throws IOException {
        this.render();
        // The & characters in the query string appear escaped as &amp; inside the attribute.
        String shield = "<img src=\"https://img.shields.io/static/v1?label=&amp;message=%s&amp;color=";
        String commons = this.page("lantern_lights", Distribution.MODRINTH);
        // Each shield sits inside its own link, and neighbouring shields are separated by &emsp;.
        assertInOrder(commons, List.of("<a href=\"https://www.curseforge.com/members/example-user/projects\">" + shield.formatted("CurseForge"), "</a>&emsp;<a href=\"https://modrinth.com/user/example-user\">" + shield.formatted("Modrinth"), "</a>&emsp;<a href=\"https://discord.example/invite\">" + shield.formatted("Discord")));
        // the id's own list, with a shield that has no link
        String own = this.page("crate_stacker", Distribution.MODRINTH);
        // A shield without a link is written bare, directly after the opening paragraph tag, and
        // is followed by the linked Discord shield.
        assertTrue(own.contains("<p style=\"text-align: center; line-height: 36px;\">" + shield.formatted("NeoForge") + "D7742F&amp;labelColor=2D2D2D&amp;style=for-the-badge&amp;logo=gradle&amp;logoColor=white\" width=\"130\" height=\"28\" />&emsp;<a href=\"https://discord.example/invite\">" + shield.formatted("Discord")));
        // An id's own list replaces the commons list entirely rather than adding to it, so the
        // CurseForge shield is gone.
        assertFalse(own.contains("message=CurseForge"));
    }
}
