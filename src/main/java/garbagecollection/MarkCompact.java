package garbagecollection;

import java.util.ArrayList;
import java.util.Iterator;

public class MarkCompact {
    /**
     * Implementation of the Deutsch-Schorr-Waite algorithm, used to traverse tree data structures in place
     * @param stackArray
     */
    private static void mark(ArrayList<HeapObject> stackArray) {
        HeapObject vroot = new HeapObject(0, -1, 0);
        vroot.references = stackArray;
        for (HeapObject rootObject : stackArray) {

            HeapObject p_current, p_parent = vroot;
            HeapObject p_child = rootObject;
            p_current = p_child;
            do {
                p_current.visited++;
                // visited counts the reference slots already entered. Once it exceeds
                // references.size(), every child is done and the walk retreats.
                if (p_current.visited <= p_current.references.size()) {
                    //  push a heap object to queue and update
                    if (p_current.references.get(p_current.visited - 1).visited == 0) {
                        p_child = p_current.references.get(p_current.visited - 1);
                        // Pointer reversal: the slot being followed temporarily stores the parent
                        // link, so no explicit stack is needed. The retreat branch below restores it.
                        p_current.references.set(p_current.visited - 1, p_parent);
                        p_parent = p_current;
                        p_current = p_child;
                    }
                } else {
                    // pop last heap object in the queue of references and swap
                    p_child = p_current;
                    p_current = p_parent;
                    // vroot is the sentinel parent. Reaching it ends the walk without touching its
                    // references.
                    if (p_current != vroot) {
                        // The slot at visited-1 still holds the reversed link, so read the
                        // grandparent before putting the child back.
                        p_parent = p_current.references.get(p_current.visited - 1);
                        p_current.references.set(p_current.visited - 1, p_child);
                    }
                }
            } while (p_current != vroot);
        }

    }

    /**
     * Scan the heap for unmarked objects and recalculate the locations
     */
    private static void calculateAndMove(ArrayList<HeapObject> heapArray) {
        int free_pointer = 0;
        Iterator<HeapObject> itr = heapArray.iterator();
        while (itr.hasNext()){
            HeapObject heapObject = itr.next();
            if (heapObject.isVisited()) {
                int size = heapObject.ending_address - heapObject.starting_address;
                heapObject.starting_address = free_pointer;
                heapObject.ending_address = free_pointer + size;
                // ending_address is inclusive, so 10..14 moves to 0..4 and the next free slot is
                // 5.
                free_pointer = free_pointer + size + 1;
                // Clear the mark so the next clean walks this object again.
                heapObject.visited = 0;
            } else {
                // Removing through the iterator avoids ConcurrentModificationException.
                itr.remove();
            }
        }
    }

    public static void clean(ArrayList<HeapObject> stackArray, ArrayList<HeapObject> heapArray) {
        mark(stackArray);
        calculateAndMove(heapArray);
    }
}
