package garbagecollection;

import java.util.ArrayList;

public class HeapObject {
    public ArrayList<HeapObject> references = new ArrayList<>();
    public int visited;
    public int starting_address;
    public int ending_address;

    public HeapObject(int starting_address, int ending_address, int visited) {
        this.starting_address = starting_address;
        this.ending_address = ending_address;
        this.visited = visited;
    }

    /**
     * An object is marked once the marking walk has reached it
     */
    public boolean isVisited() {
        return visited > 0;
    }
}
