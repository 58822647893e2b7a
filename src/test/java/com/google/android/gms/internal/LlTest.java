package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class LlTest {
    @Test
    public void stepMixesTheOwnersStateInPlace() {
        le owner = new le();
        owner.T = 0x0F0F1234;
        owner.D = 0x00FF5678;
        owner.ab = 0x33339ABC;
        owner.N = 0x12345678;
        owner.bU = 0x0A0A0A0A;
        owner.aI = 0x5A5A5A5A;
        // Saved so the effect of the call can be checked.
        int before = owner.T;
        lg step = new ll(owner);
        step.a(new byte[16], new byte[16]);
        assertNotEquals(before, owner.T);
        // The state field aI takes the mixed value too.
        assertNotEquals(0x5A5A5A5A, owner.aI);
        // The closing lines leave these combinations of the mixed T, D and ab.
        assertEquals(owner.T | owner.D, owner.aZ);
        assertEquals(owner.D ^ (owner.ab | owner.aZ), owner.bj);
        assertEquals(owner.T ^ (owner.ab | owner.T), owner.aL);
        assertEquals(owner.T & ~owner.ab, owner.cb);
        // A second instance on the same owner goes on from the state the first one left.
        int mixed = owner.T;
        new ll(owner).a(null, null);
        assertNotEquals(mixed, owner.T);
    }
}
