/*
 * Builds a markdown bullet list of installation requirements for a mod and renders it as HTML
 * under the installation header. assemble must run before render. It first lazily loads the shared
 * dependency table into a static map. It then reads the mod's installation YAML and adds one line
 * for environments and one line for each dependency that shares a loader with the mod. The joined
 * markdown is stored, and renderMarkdown only parses that stored text.
 */
package fuzs.modpagebuilder.section;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import fuzs.modpagebuilder.assets.ResourceTypes;
import fuzs.modpagebuilder.core.Distribution;
import fuzs.modpagebuilder.core.Environment;
import fuzs.modpagebuilder.core.Installation;
import fuzs.modpagebuilder.core.ModLoader;
import fuzs.modpagebuilder.core.Serializable;
import fuzs.modpagebuilder.markdown.ListHtmlNodeRenderer;
import fuzs.modpagebuilder.markdown.MarkdownHelper;
import fuzs.modpagebuilder.yaml.YamlHelper;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.StringJoiner;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class InstallationSection extends MarkdownSection {
    /**
     * Filled once on the first assemble and shared by all instances; installation files may only
     * reference its keys.
     */
    private static Map<String, Dependency> allDependencies;
    private String markdown;

    public InstallationSection(String id) {
        // No markdown resource type is given because renderMarkdown is overridden to use the text
        // built in assemble.
        super(id, ResourceTypes.HEADER_INSTALLATION, null, ListHtmlNodeRenderer.uppercase("\u23E9"));
    }

    private static void loadDependencies() {
        if (allDependencies == null) {
            ImmutableMap.Builder<String, Dependency> builder = ImmutableMap.builder();
            File dependenciesFile = ResourceTypes.ROOT_DEPENDENCIES.getFileResourceOrThrow();
            Map<String, Object> dependencies = YamlHelper.readYamlAsMap(dependenciesFile);
            for (String id : dependencies.keySet()) {
                Map<String, Object> map = YamlHelper.getOrThrow(dependencies, id);
                String name = YamlHelper.getOrThrow(map, "name");
                // Dependencies keep their loaders as written; only the mod's own loaders go
                // through the supported-loader mapping in assemble.
                builder.put(id, new Dependency(name, assembleDistributions(map), assembleLoaders(map, UnaryOperator.identity())));
            }
            allDependencies = builder.build();
        }
    }

    /**
     * Converts each key of the "distributions" block with Serializable.valueOf and keeps its
     * string value. RecommendationsSection also uses this for its mod table. A missing block
     * throws through getOrThrow, and ImmutableMap.Builder rejects two keys that convert to the
     * same distribution.
     */
    static Map<Distribution, String> assembleDistributions(Map<String, Object> map) {
        Map<String, Object> distributions = YamlHelper.getOrThrow(map, "distributions");
        ImmutableMap.Builder<Distribution, String> distributionsBuilder = ImmutableMap.builder();
        for (String distribution : distributions.keySet()) {
            distributionsBuilder.put(Serializable.valueOf(Distribution.class, distribution), YamlHelper.getOrThrow(distributions, distribution));
        }
        return distributionsBuilder.build();
    }

    @Override
    public void assemble(Distribution distribution) {
        loadDependencies();
        List<String> lines = Lists.newArrayList();
        Map<String, Object> map = YamlHelper.readYamlAsMap(this.getInstallationFile());
        lines.add(assembleEnvironments(map));
        // The mod's loaders become the filter: a dependency is listed only for the loaders it
        // shares with this set.
        Set<ModLoader> loaders = assembleLoaders(map, ModLoader::getSupportedModLoader);
        assembleDependencies(map, distribution, lines::add, loaders::contains);
        // Each line gets a "+ " prefix so the joined text parses as a markdown bullet list, with
        // the environments line always as the first item.
        this.markdown = lines.stream().map(s -> "+ ".concat(s)).collect(Collectors.joining("\n"));
    }


    private static void assembleDependencies(Map<String, Object> map, Distribution distribution, Consumer<String> lines, Predicate<ModLoader> filter) {
        Optional<Map<String, Object>> dependencies = YamlHelper.getOptional(map, "dependencies");
        // A missing dependencies block is allowed and yields only the environments line.
        if (dependencies.isEmpty()) return;
        for (String dependencyKey : dependencies.get().keySet()) {
            // Unknown ids fail fast instead of being skipped.
            if (!allDependencies.containsKey(dependencyKey)) throw new IllegalArgumentException("'%s' is not a known dependency".formatted(dependencyKey));
            Dependency dependency = allDependencies.get(dependencyKey);
            // don't display dependencies which are not loaded for any of the specified mod loaders
            if (!dependency.anyLoadersPresent(filter)) continue;
            Installation installation = Serializable.valueOf(Installation.class, YamlHelper.getOrThrow(dependencies.get(), dependencyKey));
            // Only REQUIRED and OPTIONAL produce a line; any other value adds nothing. A required
            // dependency sharing two loaders gives "Requires <linked name> to be installed (a &
            // b)".
            if (installation == Installation.REQUIRED) {
                lines.accept("Requires " + dependency.getNameComponent(distribution) + " to be installed " + dependency.getLoadersString(filter));
            } else if (installation == Installation.OPTIONAL) {
                lines.accept("Recommends " + dependency.getNameComponent(distribution) + " to be installed " + dependency.getLoadersString(filter));
            }
        }
    }

    private static ImmutableSet<ModLoader> assembleLoaders(Map<String, Object> map, UnaryOperator<ModLoader> modLoaderConverter) {
        // The cast assumes "loaders" is a YAML list. Collecting into a set drops duplicates,
        // including two entries that the converter maps to the same loader.
        return ((List<Object>) YamlHelper.getOrThrow(map, "loaders")).stream()
                .map(loader -> Serializable.valueOf(ModLoader.class, loader))
                .map(modLoaderConverter)
                .collect(ImmutableSet.toImmutableSet());
    }

    private static String assembleEnvironments(Map<String, Object> map) {
        Map<String, Object> environments = YamlHelper.getOrThrow(map, "environments");
        // An empty block is rejected, so the first bullet never reads as a bare "Installation".
        if (environments.isEmpty()) {
            throw new IllegalStateException("environments cannot be empty");
        }
        StringJoiner joiner = new StringJoiner(" & ");
        for (String environmentKey : environments.keySet()) {
            Installation installation = Serializable.valueOf(Installation.class, YamlHelper.getOrThrow(environments, environmentKey));
            // Parts are joined with " & " in the map's key order, so two entries give
            // "Installation X on A & Y on B".
            joiner.add(installation.getSerializableName() + " on " + Serializable.valueOf(Environment.class, environmentKey).getSerializableName());
        }
        return "Installation " + joiner;
    }

    @Override
    protected void renderMarkdown(StringBuilder builder) {
        // Fails with a clear message if render is called before assemble.
        Objects.requireNonNull(this.markdown, "markdown is null");
        builder.append(this.parseMarkdown(this.markdown));
    }

    private File getInstallationFile() {
        // The mod's own installation file takes precedence over the shared one.
        File modInstallation = ResourceTypes.DATA_INSTALLATION.getFileResource(this.id);
        if (modInstallation.exists()) {
            return modInstallation;
        }
        return ResourceTypes.COMMONS_INSTALLATION.getFileResource();
    }

    private record Dependency(String name, Map<Distribution, String> distributions, Set<ModLoader> loaders) {

        public boolean anyLoadersPresent(Predicate<ModLoader> filter) {
            return this.getLoaders(filter).findAny().isPresent();
        }

        public Stream<ModLoader> getLoaders(Predicate<ModLoader> filter) {
            return this.loaders.stream().filter(filter);
        }

        public String getLoadersString(Predicate<ModLoader> filter) {
            StringJoiner joiner = new StringJoiner(" & ", "(", ")");
            // An empty filter result would give "()", but assembleDependencies skips such
            // dependencies first through anyLoadersPresent.
            this.getLoaders(filter).map(ModLoader::getSerializableName).forEach(joiner::add);
            return joiner.toString();
        }

        public String getNameComponent(Distribution distribution) {
            return MarkdownHelper.formatLink(this.name, this.getModUrl(distribution));
        }

        public String getModUrl(Distribution distribution) {
            // Falls back to any distribution the dependency has, so a link exists even off its own
            // site. The recursion ends after one step because the picked key is present. An empty
            // distributions map throws NoSuchElementException.
            if (!this.distributions.containsKey(distribution)) {
                return this.getModUrl(this.distributions.keySet().stream().findAny().orElseThrow());
            }
            return distribution.toModUrl(this.distributions.get(distribution));
        }
    }
}
