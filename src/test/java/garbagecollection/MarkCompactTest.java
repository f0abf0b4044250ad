/*
 * Unit tests pinning down MarkCompact.clean: which heap entries survive a given root list, in what
 * order, at which packed addresses, and that reference lists stay unchanged. Each test builds
 * fresh objects.
 */
package garbagecollection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class MarkCompactTest {
    @Test
    public void cleanKeepsReachableObjectsAndSlidesThemDown() {
        HeapObject garbage = new HeapObject(0, 2, 0);
        HeapObject a = new HeapObject(3, 5, 0);
        HeapObject dead = new HeapObject(6, 6, 0);
        HeapObject b = new HeapObject(7, 10, 0);
        HeapObject c = new HeapObject(11, 11, 0);
        a.references.addAll(List.of(b, c));
        b.references.add(c);
        c.references.add(a);
        dead.references.add(b);
        ArrayList<HeapObject> heap = new ArrayList<>(List.of(garbage, a, dead, b, c));

        MarkCompact.clean(new ArrayList<>(List.of(a)), heap);

        assertEquals(List.of(a, b, c), heap);
        // Survivors are expected packed from address zero in heap order with sizes kept: a (3..5)
        // becomes 0..2, b (7..10) becomes 3..6, and single-cell c becomes 7..7.
        assertEquals(List.of(0, 2, 3, 6, 7, 7), List.of(a.starting_address, a.ending_address,
                b.starting_address, b.ending_address, c.starting_address, c.ending_address));
        assertEquals(List.of(b, c), a.references);
        assertEquals(List.of(c), b.references);
        assertEquals(List.of(a), c.references);

        HeapObject d = new HeapObject(12, 13, 0);
        heap.add(d);
        c.references.add(d);
        // Cutting a's edge to b leaves b unreachable, so after the second call a stays 0..2, c
        // moves to 3..3 and d follows at 4..5.
        a.references.remove(b);
        MarkCompact.clean(new ArrayList<>(List.of(a)), heap);

        assertEquals(List.of(a, c, d), heap);
        assertEquals(List.of(4, 5), List.of(d.starting_address, d.ending_address));
    }

    @Test
    public void rootAlreadyMarkedKeepsHeapAndReferences() {
        HeapObject a = new HeapObject(0, 1, 0);
        HeapObject garbage = new HeapObject(2, 3, 0);
        HeapObject b = new HeapObject(4, 4, 0);
        a.references.add(b);
        ArrayList<HeapObject> heap = new ArrayList<>(List.of(a, garbage, b));

        // The roots list a twice and also b, which a already reaches, so duplicate and
        // already-reached roots must leave the result unchanged.
        MarkCompact.clean(new ArrayList<>(List.of(a, b, a)), heap);

        assertEquals(List.of(a, b), heap);
        assertEquals(List.of(b), a.references);
    }

    @Test
    public void noRootsLeavesAnEmptyHeap() {
        ArrayList<HeapObject> heap = new ArrayList<>(List.of(new HeapObject(0, 3, 0)));

        MarkCompact.clean(new ArrayList<>(), heap);

        assertTrue(heap.isEmpty());
    }
}
