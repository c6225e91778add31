/*
 * Checks the media section, which lists an id's numbered media files in numeric order and the
 * example's video between them. Names that are not numbers and files that are not PNGs are left
 * out. Without a media folder, the whole section, header included, is dropped.
 */
package fuzs.modpagebuilder.section;

import fuzs.modpagebuilder.ExampleRootTest;
import fuzs.modpagebuilder.core.Distribution;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MediaSectionTest extends ExampleRootTest {

    @Test
    void rendersNumberedMediaInNumericOrder() throws IOException {
        Path media = this.root.resolve("data/lantern_lights/media");
        // 10.png tests the ordering: sorted as text it would come before 2.png, so a numeric sort
        // must put it last.
        Files.copy(media.resolve("1.png"), media.resolve("10.png"));
        // cover.png has no numeric name and 4.jpg has the wrong extension, so neither should be
        // rendered.
        Files.copy(media.resolve("1.png"), media.resolve("cover.png"));
        Files.copy(media.resolve("1.png"), media.resolve("4.jpg"));
        this.render();
        String page = this.page("lantern_lights", Distribution.CURSEFORGE);
        String image = "<p><img src=\"https://raw.githubusercontent.com/example-user/modresources/main/pages/data/lantern_lights/media/%s.png\" width=\"854\" height=\"480\" /></p>\n";
        // Expected order: 1, 2, the video, then 10, with the strip closing the section right after
        // the last image.
        assertTrue(page.contains("headers/media.png\" width=\"854\" height=\"32\" /></p>\n" + image.formatted(1) + image.formatted(2) + "<p><iframe src=\"https://www.youtube.com/embed/example\" width=\"854\" height=\"480\"></iframe></p>\n" + image.formatted(10) + "<p><img src=\"https://raw.githubusercontent.com/example-user/modresources/main/pages/data/lantern_lights/strip.png\""));
        assertFalse(page.contains("cover.png") || page.contains("4.jpg"));
    }

    @Test
    void leavesOutSectionWithoutMedia() throws IOException {
        this.delete("data/lantern_lights/media");
        this.render();
        // Deleting the media folder removes the header as well, not just the images.
        assertFalse(this.page("lantern_lights", Distribution.CURSEFORGE).contains("headers/media.png"));
    }
}
