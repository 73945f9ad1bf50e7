/*
 * Checks a list of Firebase components for dependency cycles and throws DependencyCycleException
 * when one exists; the list keeps its order. buildGraph wraps each component in a ComponentNode,
 * indexes the nodes by DependencyKey and links them along direct-injection dependencies.
 * sortComponents then repeatedly removes nodes that nothing depends on and counts the removals. If
 * the count falls short, it reports the nodes that still hold both kinds of edges.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Qualified;

import com.google.firebase.components.DependencyCycleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ComponentSorter {
    // Topological sort of the component graph; nodes left over form a dependency cycle.
    public static void sortComponents(List<Component<?>> list) {
        Set<ComponentNode> set = buildGraph(list);
        Set<ComponentNode> ready = collectReady(set);
        // i counts removed nodes and must reach the input size, so each component has to enter the
        // graph by providing at least one interface.
        int i = 0;

        while (!ready.isEmpty()) {
            ComponentNode node = ready.iterator().next();
            ready.remove(node);
            i++;
            // Removing node detaches it from everything it depends on, and a dependency left with
            // no dependents becomes ready. Example: A depends on B, so A starts ready; processing
            // A empties B's dependents, and i ends at 2.
            for (ComponentNode dependent : node.getDependencies()) {
                dependent.removeDependent(node);
                if (dependent.hasNoDependents()) ready.add(dependent);
            }
        }

        if (i == list.size()) return;

        List<Component<?>> cycle = new ArrayList<>();
        for (ComponentNode n : set) {
            // A node lacking either kind of edge cannot be on a cycle, so it is left out of the
            // report.
            if (n.hasNoDependents() || n.hasNoDependencies()) continue;
            cycle.add(n.getComponent());
        }
        throw new DependencyCycleException(cycle);
    }

    public static Set<ComponentNode> collectReady(Set<ComponentNode> initialComponents) {
        Set<ComponentNode> ready = new HashSet<>();
        for (ComponentNode component : initialComponents) {
            if (!component.hasNoDependents()) continue;
            ready.add(component);
        }
        return ready;
    }

    /**
     * All nodes are indexed before any edge is wired, so a dependency resolves whatever the order
     * of components in the list.
     */
    public static Set<ComponentNode> buildGraph(List<Component<?>> components) {
        Map<DependencyKey, Set<ComponentNode>> dependencyMap = new HashMap<>(components.size());

        for (Component<?> component : components) {
            ComponentNode node = new ComponentNode(component);
            for (Qualified<?> dependency : component.getProvidedInterfaces()) {
                DependencyKey key = new DependencyKey(dependency, !component.isValue());
                if (!dependencyMap.containsKey(key))
                    dependencyMap.put(key, new HashSet<>());

                Set<ComponentNode> prevSet = dependencyMap.get(key);

                // The key's flag is the negation of isValue, and a second provider under a key
                // whose flag is false throws. Example: two value components that provide the same
                // interface fail on the second one.
                if (!prevSet.isEmpty() && !DependencyKey.isDirect(key))
                    throw new IllegalArgumentException(String.format("Multiple components provide %s.", dependency));

                prevSet.add(node);
            }
        }

        for (Set<ComponentNode> nodeSet : dependencyMap.values()) {
            for (ComponentNode node : nodeSet) {
                for (Dependency dependency : node.getComponent().getDependencies()) {
                    if (!dependency.isDirectInjection()) continue;
                    // Only direct-injection dependencies become edges, looked up by interface and
                    // isSet; an interface nobody provides gives null and is skipped, not reported.
                    Set<ComponentNode> depNodes = dependencyMap.get(new DependencyKey(dependency.getInterface(), dependency.isSet()));
                    if (depNodes == null) continue;
                    for (ComponentNode depNode : depNodes) {
                        node.addDependency(depNode);
                        depNode.addDependent(node);
                    }
                }
            }
        }

        // A component provided under several keys is one node object, so the HashSet keeps it
        // once.
        Set<ComponentNode> graph = new HashSet<>();
        for (Set<ComponentNode> comp : dependencyMap.values()) {
            graph.addAll(comp);
        }

        return graph;
    }

    public static class ComponentNode {
        public final Set<ComponentNode> dependencies = new HashSet<>();
        public final Set<ComponentNode> dependents = new HashSet<>();
        public final Component<?> component;

        public ComponentNode(Component<?> component) {
            this.component = component;
        }

        public void addDependency(ComponentNode depNode) {
            this.dependencies.add(depNode);
        }

        public void addDependent(ComponentNode dependent) {
            this.dependents.add(dependent);
        }

        public Component<?> getComponent() {
            return component;
        }

        public Set<ComponentNode> getDependencies() {
            return dependencies;
        }

        public boolean hasNoDependencies() {
            return dependencies.isEmpty();
        }

        public boolean hasNoDependents() {
            return dependents.isEmpty();
        }

        public void removeDependent(ComponentNode node) {
            dependents.remove(node);
        }
    }

    /**
     * equals and hashCode both use the interface and the flag, so separately built keys for the
     * same pair reach the same map entry.
     */
    public static class DependencyKey {
        public final Qualified<?> dependency;
        public final boolean direct;

        public DependencyKey(Qualified<?> dependency, boolean direct) {
            this.dependency = dependency;
            this.direct = direct;
        }

        public static boolean isDirect(DependencyKey key) {
            return key.direct;
        }

        @Override
        public boolean equals(Object o) {
            return (o instanceof DependencyKey)
                    && ((DependencyKey) o).dependency.equals(dependency)
                    && ((DependencyKey) o).direct == direct;
        }

        @Override
        public int hashCode() {
            return ((dependency.hashCode() ^ 1000003) * 1000003)
                    ^ Boolean.valueOf(direct).hashCode();
        }
    }
}
