/*
 * Assigns 2D positions to skill nodes in place, in three passes. A breadth-first walk from
 * parentless nodes gives each node its longest-path depth. Nodes are then spread on rings of
 * radius depth times 110 around the origin. Finally, 100 steps of force simulation push all nodes
 * apart and pull each one toward its parents. A fixed-seed Random makes the result repeat for the
 * same nodes in the same order.
 */
package com.example.examplemod.skill;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.TreeMap;

public final class SkillLayoutEngine {
    
    public static void computeLayout(Collection<SkillNode> nodes) {
        if (nodes.isEmpty()) return;
        
        Map<String, SkillNode> nodeMap = new HashMap<>();
        for (SkillNode n : nodes) {
            nodeMap.put(n.getId(), n);
        }

        // 1. Calculate Depth (BFS from roots)
        Map<String, Integer> depths = new HashMap<>();
        Queue<SkillNode> queue = new ArrayDeque<>();
        
        // Find roots
        for (SkillNode n : nodes) {
            // Every node with no parents is a root at depth 0.
            if (n.getParents().isEmpty()) {
                depths.put(n.getId(), 0);
                queue.add(n);
            }
        }
        
        // The fallback root keeps its parents, so unlike true roots it is not held at the origin
        // during the simulation.
        if (queue.isEmpty()) { // E.g. cyclical or no clear roots, fallback to picking the first node
            SkillNode fallbackRoot = nodes.iterator().next();
            depths.put(fallbackRoot.getId(), 0);
            queue.add(fallbackRoot);
        }
        
        // Map parents to children for BFS
        Map<String, List<String>> childrenMap = new HashMap<>();
        // Built from parent lists; a parent id that matches no node gets an entry that the walk
        // never reaches.
        for (SkillNode n : nodes) {
            for (String p : n.getParents()) {
                childrenMap.computeIfAbsent(p, k -> new ArrayList<>()).add(n.getId());
            }
        }

        while (!queue.isEmpty()) {
            SkillNode curr = queue.poll();
            int curDepth = depths.get(curr.getId());
            // In an acyclic graph no depth reaches the node count; stop cycles from looping forever
            if (curDepth + 1 >= nodes.size()) continue;
            
            List<String> children = childrenMap.getOrDefault(curr.getId(), Collections.emptyList());
            for (String childId : children) {
                // A node is revisited whenever a longer path reaches it, so a child with parents
                // at depths 0 and 2 ends at depth 3.
                if (!depths.containsKey(childId) || depths.get(childId) < curDepth + 1) {
                    depths.put(childId, curDepth + 1);
                    SkillNode cNode = nodeMap.get(childId);
                    if (cNode != null) queue.add(cNode);
                }
            }
        }

        // 2. Radial Initialization
        Random rng = new Random(104375236039220L);
        Map<Integer, List<SkillNode>> depthGroups = new TreeMap<>();
        for (SkillNode n : nodes) {
            // Nodes the walk never reached fall into depth 0, so they start at the origin.
            int depth = depths.getOrDefault(n.getId(), 0);
            depthGroups.computeIfAbsent(depth, k -> new ArrayList<>()).add(n);
        }

        for (Map.Entry<Integer, List<SkillNode>> entry : depthGroups.entrySet()) {
            int depth = entry.getKey();
            List<SkillNode> group = entry.getValue();
            
            if (depth == 0) {
                for (SkillNode root : group) {
                    root.setPosition(0, 0);
                }
                continue;
            }
            
            // Example: four nodes at depth 2 sit on a ring of radius 220, a quarter turn apart,
            // each moved up to 15 in or out.
            float baseRadius = depth * 110.0f;
            float angleStep = (float) (2.0f * Math.PI / group.size());
            float angleOffset = rng.nextFloat() * 3.14f; // Random rotation offset for the ring

            for (int i = 0; i < group.size(); i++) {
                float angle = angleOffset + i * angleStep;
                // Add a bit of noise to radius so it's not perfectly rigid
                float dist = baseRadius + (rng.nextFloat() - 0.5f) * 30.0f;
                group.get(i).setPosition((float)(Math.cos(angle) * dist), (float)(Math.sin(angle) * dist));
            }
        }

        // 3. Force-Directed Simulation
        int iterations = 100;
        float idealSpringLength = 90.0f;
        float kRepel = 7500.0f;
        float kSpring = 0.05f;

        List<SkillNode> nodeList = new ArrayList<>(nodes);

        for (int step = 0; step < iterations; step++) {
            // Falls from 1 to 0.01 over the run and scales the largest move allowed in each step.
            float tempFactor = 1.0f - (float) step / iterations; // Anneal step movement

            for (int i = 0; i < nodeList.size(); i++) {
                SkillNode a = nodeList.get(i);
                // Roots still push other nodes away but never move themselves.
                if (a.getParents().isEmpty()) continue; // Keep roots anchored at (0,0) center

                float fx = 0, fy = 0;

                // Repulsion (from all other nodes)
                for (int j = 0; j < nodeList.size(); j++) {
                    if (i == j) continue;
                    SkillNode b = nodeList.get(j);
                    float dx = a.getX() - b.getX();
                    float dy = a.getY() - b.getY();
                    float distSq = dx*dx + dy*dy;
                    
                    // Jitter to drive overlapping nodes out of the exact same spot
                    if (distSq < 0.001f) {
                        dx = (rng.nextFloat() - 0.5f) * 5f;
                        dy = (rng.nextFloat() - 0.5f) * 5f;
                        distSq = dx*dx + dy*dy;
                    }

                    float dist = (float) Math.sqrt(distSq);
                    // Repulsion fades with squared distance. At 90 apart it is 7500 / 8200, about
                    // 0.91, and the added 100 caps it at 75 for touching nodes.
                    float force = kRepel / (distSq + 100.0f); // add stabilizer 100f

                    fx += (dx / dist) * force;
                    fy += (dy / dist) * force;
                }

                // Attraction (towards parents)
                for (String pId : a.getParents()) {
                    SkillNode p = nodeMap.get(pId);
                    if (p != null) {
                        float dx = p.getX() - a.getX();
                        float dy = p.getY() - a.getY();
                        float dist = (float) Math.hypot(dx, dy);
                        // Spring toward the parent: at distance 150 the excess is 60, which gives
                        // a pull of 3; closer than 90 it turns into a push away.
                        float delta = dist - idealSpringLength;
                        
                        // The max with 1 avoids dividing by zero when a node sits exactly on its
                        // parent.
                        fx += (dx / Math.max(1f, dist)) * delta * kSpring;
                        fy += (dy / Math.max(1f, dist)) * delta * kSpring;
                    }
                }

                // Clamp forces to avoid explosion
                float maxStep = 18.0f * tempFactor;
                // The combined move is capped at 18 times the temperature: 18 at the first step, 9
                // at step 50 and 0.18 at the last.
                float moveLen = (float) Math.hypot(fx, fy);
                if (moveLen > maxStep) {
                    fx = (fx / moveLen) * maxStep;
                    fy = (fy / moveLen) * maxStep;
                }

                // Positions are updated node by node within a step, so later nodes react to
                // earlier ones that have already moved.
                a.setPosition(a.getX() + fx, a.getY() + fy);
            }
        }
    }
}
