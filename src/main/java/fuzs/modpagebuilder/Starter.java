/*
 * Renders HTML pages for mod ids. main sets the shared root path, then takes the ids either from
 * input.yaml or from every folder under data/. For each id it writes one HTML file per
 * Distribution into out/<id>/. Each page is built by reading the id's section list and turning
 * each entry into a Section. Each section is assembled for the distribution, and the ones that are
 * mandatory or included are rendered, with a strip image after each.
 */
package fuzs.modpagebuilder;

import fuzs.modpagebuilder.assets.ResourceTypes;
import fuzs.modpagebuilder.core.Distribution;
import fuzs.modpagebuilder.core.Serializable;
import fuzs.modpagebuilder.section.ImageSection;
import fuzs.modpagebuilder.section.Section;
import fuzs.modpagebuilder.section.SectionType;
import fuzs.modpagebuilder.yaml.YamlHelper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

public class Starter {
    /**
     * Base path that every ResourceType file lookup resolves against, so it must be set before any
     * resource is read.
     */
    public static Path root;

    public static void main(String[] args) {
        // Throws IndexOutOfBoundsException when no argument is given, before root is set.
        Objects.checkIndex(0, args.length);
        root = Paths.get(args[0]);
        // An optional second argument --all renders every folder under data/ instead of input.yaml.
        if (args.length > 1 && args[1].equals("--all")) {
            renderAllPages();
            return;
        }
        List<String> ids = YamlHelper.readYamlAsList(ResourceTypes.ROOT_INPUT.getFileResourceOrThrow());
        renderPages(ids);
    }

    private static void renderAllPages() {
        // listFiles returns null if the data path is not a readable directory, and the next line
        // turns that into an exception.
        File[] ids = ResourceTypes.ROOT_DATA.getFileResourceOrThrow().listFiles(File::isDirectory);
        Objects.requireNonNull(ids, "ids is null");
        renderPages(Stream.of(ids).map(File::getName).toList());
    }

    private static void renderPages(List<String> ids) {
        Objects.requireNonNull(ids, "ids is null");
        for (String id : ids) {
            File out = ResourceTypes.ROOT_OUT.getFileResource(id);
            // Creation is skipped when the folder already exists; otherwise the whole run stops if
            // mkdirs reports false.
            if (!out.exists() && !out.mkdirs()) {
                throw new RuntimeException("unable to create output directory for '%s'".formatted(id));
            }
            for (Distribution distribution : Distribution.values()) {
                try {
                    String sections = renderPageSections(id, distribution);
                    // The file name is the lowercased constant name, so each distribution writes
                    // its own file next to the others.
                    Path fileOutput = out.toPath().resolve(distribution.getSerializableName() + ".html");
                    Files.writeString(fileOutput, sections);
                    System.out.printf("Created page for id '%s' and distribution '%s' at '%s'%n", id, distribution, fileOutput);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    private static String renderPageSections(String id, Distribution distribution) {
        StringBuilder builder = new StringBuilder();
        List<Section> pageSections = getPageSections(id);
        // One strip instance is built per page and rendered again after each kept section.
        ImageSection strip = ImageSection.strip(id);
        for (Section section : pageSections) {
            section.assemble(distribution);
            if (section.mandatory() || section.include()) {
                section.render(builder);
                // The strip follows every rendered section, including the last, so it also ends
                // the page.
                strip.render(builder);
            }
        }
        return builder.toString();
    }

    private static List<Section> getPageSections(String id) {
        List<Section> sections = new ArrayList<>();
        File sectionsFile = ResourceTypes.FALLBACK_SECTIONS.getFileResource(id);
        List<Object> list = YamlHelper.readYamlAsList(sectionsFile);
        for (Object o : list) {
            SectionType sectionType = Serializable.valueOf(SectionType.class, o);
            sections.add(sectionType.build(id));
        }
        return sections;
    }
}
