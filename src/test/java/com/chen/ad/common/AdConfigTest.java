/*
 * Checks how AdQueue turns a comma list into id and index entries.
 */
package com.chen.ad.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AdConfigTest {

    @Test
    public void queueKeepsIdAndIndexEntriesInOrderAndDropsBlankAndBadOnes() {
        // "4-2" gives id 4 and index 2, and " 1 " gives id 1 and index 0; the blanks, "x", "3-y"
        // and "-5" are dropped, which leaves 2 entries.
        AdConfig.AdQueue queue = new AdConfig.AdQueue("4-2, ,x,3-y,, 1 ,-5");
        assertEquals(2, queue.getVecQueueSize());
        assertEquals(4, queue.getVecQueue(0).mID);
        assertEquals(2, queue.getVecQueue(0).mIndex);
        assertEquals(1, queue.getVecQueue(1).mID);
        assertEquals(0, queue.getVecQueue(1).mIndex);
        assertEquals(0, new AdConfig.AdQueue("").getVecQueueSize());
    }
}
