package app.dispatch

import components.Component
import components.ComponentNode
import components.DependencyCycleException
import components.KeyRef
import java.util.Arrays

/**
 * Moved from [AppUtils] (app.dispatch): Firebase's component cycle detector (resolveDependencies), library code that R8 merged into AppUtils with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class ComponentCycleDetector {
    companion object {

        @JvmStatic
        fun resolveDependencies(components: ArrayList<Component>) {
            val nodes = HashMap<KeyRef, HashSet<ComponentNode>>(components.size)

            for (component in components) {
                val node = ComponentNode(component)
                for (key in component.provides) {
                    // With cardinality 0 a key allows only one provider. Other components are
                    // grouped under the set form of the key, where many providers may coexist.
                    val strict = component.cardinality == 0
                    val keyRef = KeyRef(key, !strict)

                    if (!nodes.containsKey(keyRef)) {
                        nodes[keyRef] = HashSet()
                    }

                    val providers = nodes[keyRef]!!
                    // A second provider for a key that allows only one throws.
                    if (providers.isNotEmpty() && strict) {
                        throw java.lang.IllegalArgumentException("Multiple components provide $key.")
                    } else {
                        providers.add(node)
                    }
                }
            }

            for (providers in nodes.values) {
                for (node in providers) {
                    // Populate the outEdges set for each component node from its dependencies
                    // of kind 0.
                    for (dependency in node.component.dependencies) {
                        // Only dependencies of kind 0 create ordering edges. A key with no
                        // provider is skipped rather than reported.
                        if (dependency.kind == 0) {
                            val dependencyProviders: HashSet<ComponentNode> =
                                nodes[KeyRef(dependency.key, dependency.cardinality == 2)]
                                    ?: continue

                            // Populate the inEdges set for each component node that this one relies on.
                            for (provider in dependencyProviders) {
                                node.outEdges.add(provider)
                                provider.inEdges.add(node)
                            }
                        }
                    }
                }
            }

            // Only components that provide at least one key appear here. A component with several
            // keys is counted once.
            val allNodes = HashSet<ComponentNode>()
            for (providers in nodes.values) {
                allNodes.addAll(providers)
            }

            // Repeatedly remove nodes that have no incoming edges.
            val pending = HashSet<ComponentNode>()
            for (node in allNodes) {
                if (node.inEdges.isEmpty()) {
                    pending.add(node)
                }
            }

            var removedCount = 0
            // This peels nodes off in topological order, but the order itself is not kept, so the
            // pass only validates.
            while (pending.isNotEmpty()) {
                val node = pending.iterator().next()
                pending.remove(node)
                removedCount++

                for (target in node.outEdges) {
                    target.inEdges.remove(node)
                    if (target.inEdges.isEmpty()) {
                        pending.add(target)
                    }
                }
            }

            // If we have not removed all nodes, then there is a cycle.
            if (removedCount != components.size) {
                val strings: ArrayList<Component> = ArrayList<Component>()
                for (node in allNodes) {
                    // Only nodes that still have both incoming and outgoing edges are listed.
                    if (!node.inEdges.isEmpty() && !node.outEdges.isEmpty()) {
                        strings.add(node.component)
                    }
                }
                throw DependencyCycleException(
                    "Dependency cycle detected: " + Arrays.toString(
                        strings.toTypedArray()
                    )
                )
            }
        }
    }
}
