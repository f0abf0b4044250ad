/*
 * Builds a small heap of five address ranges with a reference cycle, calls MarkCompact.clean with
 * a as the only root, then prints each remaining object's name and address range and how many
 * objects the call removed.
 */
import garbagecollection.HeapObject;
import garbagecollection.MarkCompact;

import java.util.ArrayList;
import java.util.List;

public class Example {
    public static void main(String[] args) {
        HeapObject garbage = new HeapObject(0, 4, 0);
        HeapObject a = new HeapObject(5, 8, 0);
        HeapObject b = new HeapObject(9, 14, 0);
        HeapObject c = new HeapObject(15, 16, 0);
        HeapObject unreachable = new HeapObject(17, 19, 0);
        a.references.addAll(List.of(b, c)); // c is reached from a and from b
        b.references.add(c);
        c.references.add(a); // a -> b -> c -> a is a cycle
        unreachable.references.add(a);
        String[] names = {"garbage", "a", "b", "c", "unreachable"};
        List<HeapObject> before = List.of(garbage, a, b, c, unreachable);
        ArrayList<HeapObject> heap = new ArrayList<>(before);

        MarkCompact.clean(new ArrayList<>(List.of(a)), heap);

        for (HeapObject heapObject : heap) {
            // names lines up with before by position, so indexOf on the unchanged before list
            // recovers each object's label after clean has changed heap.
            System.out.println(names[before.indexOf(heapObject)] + ": "
                    + heapObject.starting_address + ".." + heapObject.ending_address);
        }
        System.out.println("removed: " + (before.size() - heap.size()));
    }
}
