/*
 * Keeps undo and redo stacks of whole skill-tree snapshots taken from SkillRegistry.NODES. Call
 * pushSnapshot before each edit. Undo and redo each save the current tree onto the opposite stack,
 * then clear the registry and re-register the nodes from the popped snapshot.
 */
package com.example.examplemod.skill;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class SkillHistoryManager {
    /**
     * pushSnapshot keeps only the 40 most recent undo snapshots.
     */
    private static final int MAX_HISTORY = 40;
    private final Deque<List<SkillNodeData>> undoStack = new ArrayDeque<>();
    private final Deque<List<SkillNodeData>> redoStack = new ArrayDeque<>();

    public void pushSnapshot() {
        List<SkillNodeData> snapshot = new ArrayList<>();
        for (SkillNode node : SkillRegistry.NODES.values()) {
            snapshot.add(SkillNodeData.fromNode(node));
        }
        undoStack.push(snapshot);
        // push adds to the front, so removeLast drops the oldest snapshot.
        if (undoStack.size() > MAX_HISTORY) {
            undoStack.removeLast();
        }
        // A new edit starts a fresh branch, so states that were undone can no longer be redone.
        redoStack.clear();
    }

    public boolean canUndo() {
        return !undoStack.isEmpty();
    }

    public boolean canRedo() {
        return !redoStack.isEmpty();
    }

    public boolean undo() {
        if (undoStack.isEmpty()) return false;
        // Push current state to redo
        List<SkillNodeData> current = new ArrayList<>();
        for (SkillNode node : SkillRegistry.NODES.values()) {
            current.add(SkillNodeData.fromNode(node));
        }
        redoStack.push(current);
        
        // Pop previous state
        List<SkillNodeData> prev = undoStack.pop();
        restore(prev);
        return true;
    }

    public boolean redo() {
        if (redoStack.isEmpty()) return false;
        // Push current state to undo
        List<SkillNodeData> current = new ArrayList<>();
        for (SkillNode node : SkillRegistry.NODES.values()) {
            current.add(SkillNodeData.fromNode(node));
        }
        undoStack.push(current);
        
        // Pop next state
        List<SkillNodeData> next = redoStack.pop();
        restore(next);
        return true;
    }

    private void restore(List<SkillNodeData> snapshot) {
        // Clears first so that nodes absent from the snapshot disappear instead of surviving from
        // the current tree.
        SkillRegistry.clear();
        for (SkillNodeData data : snapshot) {
            SkillRegistry.register(SkillNodeData.toNode(data));
        }
    }
}
